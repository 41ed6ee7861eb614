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
		// The look and feel adds its own listener while the constructor of the base runs.
		if(m_tracker != null)
		{
			m_tracker.listenerAdded(l);
		}
	}

	public void removeItemListener(ItemListener l)
	{
		super.removeItemListener(l);
		if(m_tracker != null)
		{
			m_tracker.listenerRemoved(l);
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

	public void setModified(boolean bModified)
	{
		m_tracker.setModified(bModified);
	}
}
