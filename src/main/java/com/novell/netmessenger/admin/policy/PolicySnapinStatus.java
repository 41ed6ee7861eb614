/*
 * Registers the custom status page of a policy: initSnapin sets the inherited tab, menu, name,
 * description and help fields, then creates the PolicyPanelStatus shown on the page.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
*	Class used to hold the snapin code for the status page
*/
public class PolicySnapinStatus extends PolicyAdminPageSnapin
{
    /**
    *	Implementation of the initSnapin method for the snapin
    */
    public boolean initSnapin(InitSnapinInfo info)
	{
		super.initSnapin(info);

		tabName = PolicyResource.get("PolicyTabName");
		menuName = PolicyResource.get("PolicyMenuNameStatus");
		snapin_name = PolicyResource.get("PolicySnapinStatus");
		snapin_description = PolicyResource.get("PolicySnapinStatusDescription");
		helpID = "policycustomstatus";
		// The panel reads this.info and nsObj, so it is created only after super.initSnapin.
		thePanel = new PolicyPanelStatus(this.info, this, nsObj);
		return true;
	}
}
