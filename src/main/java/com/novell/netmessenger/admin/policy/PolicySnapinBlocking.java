/*
 * Registers the blocking page of a policy: initSnapin fills the inherited tab, menu, name,
 * description and help fields, then creates the PolicyPanelBlocking the page displays.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
*	Class used to hold the snapin code for the blocking page
*/
public class PolicySnapinBlocking extends PolicyAdminPageSnapin
{
    /**
    *	Implementation of the initSnapin method for the snapin
    */
    public boolean initSnapin(InitSnapinInfo info)
	{
		// Comes first because the panel below is built from this.info and nsObj.
		super.initSnapin(info);

		tabName = PolicyResource.get("PolicyTabName");
		menuName = PolicyResource.get("PolicyMenuNameBlocking");
		snapin_name = PolicyResource.get("PolicySnapinBlocking");
		snapin_description = PolicyResource.get("PolicySnapinBlockingDescription");
		helpID = "policyblocking";
		thePanel = new PolicyPanelBlocking(this.info, this, nsObj);
		return true;
	}
}
