package com.novell.netmessenger.admin.swingext;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;

/**
 * JComboBox that knows whether its selection was changed after its page added an item listener.
 */
public class JComboBoxExt extends JComboBox
{
	private final ChangeTracker	m_tracker = new ChangeTracker();

	public JComboBoxExt(Object[] items)
	{
		super(items);
	}

	public JComboBoxExt(Vector items)
	{
		super(items);
	}

	public void addItemListener(ItemListener l)
	{
		super.addItemListener(l);
		m_tracker.listenerAdded(l);
	}

	protected void fireItemStateChanged(ItemEvent e)
	{
		m_tracker.changed();
		super.fireItemStateChanged(e);
	}

	public boolean isModified()
	{
		return m_tracker.isModified();
	}
}
