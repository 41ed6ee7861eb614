package com.novell.netmessenger.admin.swingext;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * The "modified" flag of the Ext controls. A page fills its controls first and only then adds its
 * listeners, so a change counts only while at least one listener of the page is attached through
 * the control's own add method. Listeners that Swing itself attaches (look and feel,
 * accessibility) do not count.
 */
class ChangeTracker implements DocumentListener, ListDataListener, TreeModelListener
{
	private int			m_iListeners = 0;
	private boolean		m_bModified = false;

	void listenerAdded(Object listener)
	{
		if(isExternal(listener))
		{
			m_iListeners++;
		}
	}

	void listenerRemoved(Object listener)
	{
		if(isExternal(listener) && m_iListeners > 0)
		{
			m_iListeners--;
		}
	}

	private static boolean isExternal(Object listener)
	{
		return (listener != null) && !listener.getClass().getName().startsWith("javax.swing.");
	}

	void changed()
	{
		if(m_iListeners > 0)
		{
			m_bModified = true;
		}
	}

	boolean isModified()
	{
		return m_bModified;
	}

	void setModified(boolean bModified)
	{
		m_bModified = bModified;
	}

	public void insertUpdate(DocumentEvent e)			{ changed(); }
	public void removeUpdate(DocumentEvent e)			{ changed(); }
	public void changedUpdate(DocumentEvent e)			{ changed(); }
	public void intervalAdded(ListDataEvent e)			{ changed(); }
	public void intervalRemoved(ListDataEvent e)		{ changed(); }
	public void contentsChanged(ListDataEvent e)		{ changed(); }
	public void treeNodesChanged(TreeModelEvent e)		{ changed(); }
	public void treeNodesInserted(TreeModelEvent e)		{ changed(); }
	public void treeNodesRemoved(TreeModelEvent e)		{ changed(); }
	public void treeStructureChanged(TreeModelEvent e)	{ changed(); }
}
