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
		// The look and feel adds its own listener while the constructor of the base runs.
		if(m_tracker != null)
		{
			m_tracker.listenerAdded(l);
		}
	}

	protected void fireItemStateChanged(ItemEvent e)
	{
		if(m_tracker != null)
		{
			m_tracker.changed();
		}
		super.fireItemStateChanged(e);
	}

	public boolean isModified()
	{
		return m_tracker.isModified();
	}
}
