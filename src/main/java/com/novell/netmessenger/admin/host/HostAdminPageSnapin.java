package com.novell.netmessenger.admin.host;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

/**
 * AdminPageSnapin abstract class.
 */
public abstract class HostAdminPageSnapin extends AdminPageSnapin
{
	/**
     * Helpt file name
	 * <B>Subclass must initialize this variable</B>
	 */
	protected String helpID;

	/**
	 * The entry point method for the Admin Page Snapin to be initialized. This method is called
	 * once the Admin Page is created.
	 *
	 * @param info INIT framework snapin context info type
	 * @return true if the snapin has been successfully initialized; otherwise false
	 */
	public boolean initSnapin (InitSnapinInfo info)
	{
		// The result of the superclass init is not checked; this method always reports success.
		super.initSnapin (info);
		
		return true;
	}

	/**
	 * Is modals save enabled?
	 */
	public boolean canSave()
	{
		return true;
	}
	
	/**
	 * Calls the Admin Page saveData method.
	 */
	public boolean saveData()
	{        
        // The cast requires the page to be a HostAdminPage; any other page type throws
        // ClassCastException here.
        HostAdminPage propPage = (HostAdminPage)getPage();
        return propPage.saveNDSData();
	}

	/**
	 * Display on help
	 *
	 */
	public void showHelp()
	{
		// helpID stays null unless a subclass sets it in its initSnapin.
		StaticUtilities.showHelp(helpID);
	}
}
