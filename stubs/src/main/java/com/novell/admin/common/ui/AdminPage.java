// Stand-in for the console's AdminPage: the base of a property page (a tab of the property book).
package com.novell.admin.common.ui;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Shell;
import java.awt.Frame;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import javax.swing.JPanel;

public abstract class AdminPage extends JPanel implements PropertyChangeListener
{
	public PropertyBook propertyBook;
	public AdminPageSnapin pageSnapin;
	public NSObject nsObj;
	public Shell shell;
	public Frame parentFrame;

	public AdminPage(InitSnapinInfo info, AdminPageSnapin snapin, NSObject nso)
	{
		propertyBook = info.getPropertyBook();
		pageSnapin = snapin;
		nsObj = nso;
		shell = info.getShell();
		parentFrame = shell.getShellFrame();
	}

	/** Builds the controls; the host calls it once, before readData. */
	public abstract void layoutControls();

	public abstract void readData();

	public abstract boolean saveData();

	/** False keeps the page (and the book) open. */
	public boolean killActive()
	{
		return true;
	}

	protected void fixFocus()
	{
	}

	protected void checkRights() throws SPIException
	{
	}

	public String[] getHandledAttributeNames()
	{
		return new String[0];
	}

	public void propertyChange(PropertyChangeEvent e)
	{
	}
}
