package com.novell.netmessenger.admin.swingext;

import javax.swing.DefaultListModel;
import javax.swing.JList;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * JList on a DefaultListModel that knows whether its model was changed after its page added a
 * list data listener.
 */
public class JListExt extends JList
{
	private final ChangeTracker	m_tracker = new ChangeTracker();

	public JListExt()
	{
		this(new DefaultListModel(), null);
	}

	public JListExt(ListModel model, String sName)
	{
		super(model);
		// The name is the text of the list's label; it becomes the accessible name.
		getAccessibleContext().setAccessibleName(sName);
		model.addListDataListener(m_tracker);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  removeAllElements - empties the DefaultListModel
	////////////////////////////////////////////////////////////////////////////////////////////////
	public void removeAllElements()
	{
		((DefaultListModel) getModel()).removeAllElements();
	}

	public void addListDataListener(ListDataListener l)
	{
		getModel().addListDataListener(l);
		m_tracker.listenerAdded(l);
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
