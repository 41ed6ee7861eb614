package com.novell.netmessenger.admin.swingext;

import javax.swing.JTree;
import javax.swing.event.TreeModelListener;
import javax.swing.tree.TreeModel;

/**
 * JTree that knows whether its model was changed after its page added a tree model listener.
 */
public class JTreeExt extends JTree
{
	private final ChangeTracker	m_tracker = new ChangeTracker();

	public JTreeExt(TreeModel model)
	{
		super(model);
		model.addTreeModelListener(m_tracker);
	}

	public void addTreeModelListener(TreeModelListener l)
	{
		getModel().addTreeModelListener(l);
		m_tracker.listenerAdded(l);
	}

	public void removeTreeModelListener(TreeModelListener l)
	{
		getModel().removeTreeModelListener(l);
		m_tracker.listenerRemoved(l);
	}

	public boolean isModified()
	{
		return m_tracker.isModified();
	}

	public void setModified(boolean bModified)
	{
		m_tracker.setModified(bModified);
	}
}
