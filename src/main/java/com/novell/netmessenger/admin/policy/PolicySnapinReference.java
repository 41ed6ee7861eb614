/*
 * Registers the reference page of a policy: initSnapin sets the inherited tab, menu, name,
 * description and help fields, then creates the PolicyPanelReference shown on the page.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
*	Class used to hold the snapin code for the reference page
*/
public class PolicySnapinReference extends PolicyAdminPageSnapin
{
    /**
    *	Implementation of the initSnapin method for the snapin
    */
    public boolean initSnapin(InitSnapinInfo info)
	{
		super.initSnapin(info);

		tabName = PolicyResource.get("PolicyTabName");
		menuName = PolicyResource.get("PolicyMenuNameReference");
		snapin_name = PolicyResource.get("PolicySnapinReference");
		snapin_description = PolicyResource.get("PolicySnapinReferenceDescription");
		// Help ID differs from the class name; it is used exactly as written.
		helpID = "policyusedby";
		thePanel = new PolicyPanelReference(this.info, this, nsObj);
		return true;
	}
}
