/*
 * Registers the contact list page of a policy: initSnapin sets the inherited tab, menu, name,
 * description and help fields, then creates the PolicyPanelContactList shown on the page.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
*	Class used to hold the snapin code for the contact list page
*/
public class PolicySnapinContactList extends PolicyAdminPageSnapin
{
    /**
    *	Implementation of the initSnapin method for the snapin
    */
    public boolean initSnapin(InitSnapinInfo info)
	{
		super.initSnapin(info);

		tabName = PolicyResource.get("PolicyTabName");
		menuName = PolicyResource.get("PolicyMenuNameContactList");
		snapin_name = PolicyResource.get("PolicySnapinContactListName");
		snapin_description = PolicyResource.get("PolicySnapinContactListDesc");
		helpID = "policycontactlist";
		// Passes the method's own info argument rather than this.info, unlike most sibling
		// snapins.
		thePanel = new PolicyPanelContactList( info, this, nsObj );
		return true;
	}
}
