package com.novell.netmessenger.admin.common;

import java.awt.Component;

import javax.swing.JOptionPane;

/**
 * Developer tracing. Everything is silent unless trace is true.
 */
public class Debug
{
	public static boolean trace = false;

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  trace - prints the message in trace mode
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static void trace(String sMessage)
	{
		if(trace)
		{
			System.out.println(sMessage);
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  traceDlg - shows the message in a box in trace mode
	////////////////////////////////////////////////////////////////////////////////////////////////
	public static void traceDlg(String sMessage)
	{
		traceDlg(null, sMessage);
	}

	public static void traceDlg(Component parent, String sMessage)
	{
		if(trace)
		{
			JOptionPane.showMessageDialog(parent, sMessage, "Debug", JOptionPane.INFORMATION_MESSAGE);
		}
	}
}
