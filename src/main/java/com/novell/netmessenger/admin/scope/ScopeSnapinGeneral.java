package com.novell.netmessenger.admin.scope;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * ScopeSnapinGeneral is the snapin page used to support the scope general page.
 * 
 * This snapin extends ScopeAdminPageSnapin which extends the AdminPageSnapin.
 * 
 * @see com.novell.admin.common.snapins.AdminPageSnapin
 *
 */
public class ScopeSnapinGeneral extends ScopeAdminPageSnapin
{

	/**
	 * Returns the initialized snapin of the scope general page.
	 * 
	 * @param iSnapinInfo Object containing information about the snapin and other
	 *                    interfaces.
	 * @return True, the snapin was initialized successfully; false on error.
	 */
	public boolean initSnapin(InitSnapinInfo iSnapinInfo)
	{
		
		// initialize the super class
		super.initSnapin(iSnapinInfo);
		
		// set the snapin properties
		tabName = ScopeResource.get("ScopeTabName");
		menuName = ScopeResource.get("ScopeMenuNameGeneral");
		snapin_name = ScopeResource.get("ScopeSnapinGeneral");
		snapin_description = ScopeResource.get("ScopeSnapinGeneralDescription");
		// Read by showHelp in ScopeAdminPageSnapin.
		helpID = "scopeprofilegeneral";
		
		// create the new page
		thePanel = new ScopePanelGeneral(info, this, nsObj);
		
		// Always true, whatever the superclass initialization returned.
		return true;
		
	}
	
}
