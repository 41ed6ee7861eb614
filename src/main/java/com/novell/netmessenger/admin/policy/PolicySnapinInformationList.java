/*
 * Registers the information list page of a policy: initSnapin sets the inherited tab, menu, name,
 * description and help fields, then creates the PolicyPanelInformationList shown on the page.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
*	Class used to hold the snapin code for the information list page
*/
public class PolicySnapinInformationList extends PolicyAdminPageSnapin
{
    /**
    *	Implementation of the initSnapin method for the snapin
    */
    public boolean initSnapin(InitSnapinInfo info)
	{
		super.initSnapin(info);

		tabName = PolicyResource.get("PolicyTabName");
		menuName = PolicyResource.get("PolicyMenuNameInformationList");
		snapin_name = PolicyResource.get("PolicySnapinInformationListName");
		snapin_description = PolicyResource.get("PolicySnapinInformationListDesc");
		helpID = "policyinformationlist";
		// Uses the method's info argument directly; the superclass call above still runs first.
		thePanel = new PolicyPanelInformationList( info, this, nsObj );
		return true;
	}
}
