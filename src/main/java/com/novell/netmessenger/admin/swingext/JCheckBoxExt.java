package com.novell.netmessenger.admin.swingext;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JCheckBox;

/**
 * JCheckBox that knows whether it was changed after its page added an item listener.
 */
public class JCheckBoxExt extends JCheckBox
{
	private final ChangeTracker	m_tracker = new ChangeTracker();

	public JCheckBoxExt(String text)
	{
		super(text);
	}

	public void addItemListener(ItemListener l)
	{
		super.addItemListener(l);
		m_tracker.listenerAdded(l);
	}

	public void removeItemListener(ItemListener l)
	{
		super.removeItemListener(l);
		m_tracker.listenerRemoved(l);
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
