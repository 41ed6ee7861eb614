/*
 * Registers the general page of a policy: initSnapin sets the inherited tab, menu, name,
 * description and help fields, then creates the PolicyPanelGeneral shown on the page.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
*	Class used to hold the snapin code for the general page
*/
public class PolicySnapinGeneral extends PolicyAdminPageSnapin
{
    /**
    *	Implementation of the initSnapin method for the snapin
    */
    public boolean initSnapin(InitSnapinInfo info)
	{
		super.initSnapin(info);

		// Every policy snapin uses the same PolicyTabName label, so their pages share one tab
		// name.
		tabName = PolicyResource.get("PolicyTabName");
		menuName = PolicyResource.get("PolicyMenuNameGeneral");
		snapin_name = PolicyResource.get("PolicySnapinGeneral");
		snapin_description = PolicyResource.get("PolicySnapinGeneralDescription");
		helpID = "policygeneral";
		thePanel = new PolicyPanelGeneral(this.info, this, nsObj);
		return true;
	}
}
