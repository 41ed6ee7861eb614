/*
 * Information-list property-page snapin. After base initialization it sets its tab, menu, name and
 * description from UserResource, sets the "userinformationlist" help ID, and builds a
 * UserPanelInformationList from info and nsObj.
 */
package com.novell.netmessenger.admin.user;

import com.novell.application.console.snapin.InitSnapinInfo;

public class UserSnapinInformationList 
    extends UserAdminPageSnapin
{
    public boolean initSnapin( InitSnapinInfo info )
    {
        super.initSnapin( info );

        tabName = UserResource.get("UserTabName");
        menuName = UserResource.get("UserMenuNameInformationList");
        snapin_name = UserResource.get("UserSnapinInformationListName");
        snapin_description = UserResource.get("UserSnapinInformationListDesc");
	helpID = "userinformationlist";
        thePanel = new UserPanelInformationList( info, this, nsObj );
        return true;
    }
}
