package com.novell.netmessenger.admin.swingext;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;

/**
 * JLabel that names the control it labels and can show an icon with a tool tip.
 */
public class JLabelExt extends JLabel
{
	public JLabelExt()
	{
		super();
	}

	public JLabelExt(String text)
	{
		super(text);
	}

	public JLabelExt(Icon icon, String sToolTip)
	{
		super(icon);
		setToolTipText(sToolTip);
	}

	public JLabelExt(String text, Component labelFor)
	{
		super(text);
		setLabelFor(labelFor);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  setIcon - sets the icon and the tool tip that explains it
	////////////////////////////////////////////////////////////////////////////////////////////////
	public void setIcon(Icon icon, String sToolTip)
	{
		setIcon(icon);
		setToolTipText(sToolTip);
	}
}
