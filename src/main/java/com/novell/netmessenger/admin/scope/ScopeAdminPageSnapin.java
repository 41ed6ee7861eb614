package com.novell.netmessenger.admin.scope;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

/**
 * ScopeAdminPageSnapin is the base class for all scope management snapins
 *
 */
public abstract class ScopeAdminPageSnapin extends AdminPageSnapin
{
	
	// member variables
	protected String helpID;
	
	
	
	/**
	 * Called to initialized the snapin and it's panel
	 * 
	 * @param iSnapinInfo Object containing information about the snapin and other
	 *                    interfaces
	 * @return True, if the snapin was initialized successfully; false otherwise
	 */
	public boolean initSnapin(InitSnapinInfo iSnapinInfo)
	{
		
		super.initSnapin(iSnapinInfo);
		
		// Returns true whatever the superclass initialization returned.
		return true;
		
	}
	
	/**
	 * Determines if the snapin panels can be saved
	 * 
	 * @return True, the snap-in can be saved; false otherwise
	 */
	public boolean canSave()
	{
		
		return true;
		
	}
	
	/**
	 * Saves user data to NDS
	 * 
	 * @return True, if the data saved successfully; false on error
	 */
	public boolean saveData()
	{
		
		// The page must be a ScopeAdminPage or this throws ClassCastException.
		return ((ScopeAdminPage)getPage()).saveNDSData();
		
	}
	
	/**
	 * Shows the help page for this snapin's help ID
	 */
	public void showHelp()
	{
		// helpID is set by the subclass in its initSnapin; it stays null if none sets it.
		StaticUtilities.showHelp(helpID);
	}

}
