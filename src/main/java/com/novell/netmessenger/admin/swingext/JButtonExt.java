package com.novell.netmessenger.admin.swingext;

import javax.swing.Icon;
import javax.swing.JButton;

/**
 * JButton with a text, or an icon with a tool tip (which may be null).
 */
public class JButtonExt extends JButton
{
	public JButtonExt(String text)
	{
		super(text);
	}

	public JButtonExt(Icon icon, String sToolTip)
	{
		super(icon);
		setToolTipText(sToolTip);
	}

	public void setIcon(Icon icon, String sToolTip)
	{
		setIcon(icon);
		setToolTipText(sToolTip);
	}
}
