// Stand-in for the console's AdminPageSnapin: the base of a property-page snap-in. initSnapin
// keeps the info and the property book's NSObject; the subclass sets the other fields and thePanel.
package com.novell.admin.common.snapins;

import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Snapin;

public abstract class AdminPageSnapin implements Snapin
{
	public String tabName;
	public String menuName;
	public String snapin_name;
	public String snapin_description;
	public AdminPage thePanel;
	public NSObject nsObj;
	public InitSnapinInfo info;

	public boolean initSnapin(InitSnapinInfo info)
	{
		this.info = info;
		nsObj = info.getPropertyBook() == null ? null : info.getPropertyBook().getNSObject();
		return true;
	}

	public AdminPage getPage()
	{
		return thePanel;
	}

	public String getSnapinName()
	{
		return snapin_name;
	}

	public String getSnapinDescription()
	{
		return snapin_description;
	}

	public void shutdownSnapin()
	{
	}

	public boolean canSave()
	{
		return true;
	}

	/** Writes the page's data to the directory (after every page's saveData). */
	public boolean saveData()
	{
		return true;
	}

	public void showHelp()
	{
	}
}
