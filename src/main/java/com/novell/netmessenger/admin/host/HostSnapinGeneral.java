package com.novell.netmessenger.admin.host;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * This class contains the host details object for a general tab.
*/
public class HostSnapinGeneral extends HostAdminPageSnapin
{

	/**
	 * The entry point method for the Admin Page Snapin general tab to be initialized.
	 * TThis method is called once the Admin Page is created.
	 *
	 * @param info INIT framework snapin context info type
	 * @return true if the snapin has been successfully initialized; otherwise false
	 */
	public boolean initSnapin (InitSnapinInfo info) 
	{
		// Call super class for standard initialization
		super.initSnapin (info);
		
		// These fields are set after super.initSnapin, so they are not replaced by the superclass
		// defaults.
		tabName = HostResource.get("HostTabName");
		menuName = HostResource.get("HostMenuNameGeneral");
		snapin_name = HostResource.get("HostSnapinGeneral");
		snapin_description = HostResource.get("HostSnapinGeneralDescription");
		// Required by showHelp in HostAdminPageSnapin.
		helpID = "hostprofilegeneral";
		
		// The panel is created last and receives info and nsObj as they stand after
		// super.initSnapin.
		thePanel = new HostPanelGeneral(info, this, nsObj);
		
		return true;
	}
}
