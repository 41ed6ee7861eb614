package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

/**
 * Represents the snapin list in the Novell Administrator snapins tree. 
 */
public abstract class PolicyAdminPageSnapin 
extends AdminPageSnapin 
{
	protected String helpID;
	/**
	 * Initializes the snapin.
	 */
	public boolean initSnapin(InitSnapinInfo initInfo) 
	{
		super.initSnapin(initInfo);

		return true;
	}

	/**
	 * Indicates that this snapin can save itself.
	 */
	public boolean canSave() 
	{
		return true;
	}

	/**
	 * Saves the data of the policy page associated with this snapin.
	 */
	public boolean saveData() 
	{
		// Assumes the page is a PolicyAdminPage; any other page type throws ClassCastException.
		return ((PolicyAdminPage)getPage()).saveNDSData();
	}

	public void showHelp() 
	{
		StaticUtilities.showHelp(helpID);
	}
}
