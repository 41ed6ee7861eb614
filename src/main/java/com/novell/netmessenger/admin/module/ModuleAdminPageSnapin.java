package com.novell.netmessenger.admin.module;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

/**
 * Base snapin for module pages. Saving goes through the page's shared ModuleNSObject.
 */
public abstract class ModuleAdminPageSnapin
    extends AdminPageSnapin {
	protected String helpID;
    public boolean initSnapin(InitSnapinInfo initsInfo)	{
		super. initSnapin(initsInfo);

		return true;
	}
	/**
	 * Return true to enable the save button.
	 */
	public boolean canSave()
	{
		return true;
	}
	/**
	 * Saves the data of the current page
	 */
	public boolean saveData()	{
		// A page that is not a ModuleAdminPage throws ClassCastException here.
		ModuleAdminPage singlePage = (ModuleAdminPage) getPage();
		return(singlePage. saveNDSData());
	}
	/**
	 * Invokes the help subsystem
	 */
	public void showHelp() {
        StaticUtilities.showHelp(helpID);
	}
}
