/*
 * Contact-list property-page snapin. After base initialization it sets its tab, menu, name and
 * description from UserResource, sets the "usercontactlist" help ID, and builds a
 * UserPanelContactList from info and nsObj.
 */
package com.novell.netmessenger.admin.user;

import com.novell.application.console.snapin.InitSnapinInfo;

public class UserSnapinContactList
    extends UserAdminPageSnapin
{
    public boolean initSnapin( InitSnapinInfo info )
    {
        super.initSnapin( info );

        tabName = UserResource.get("UserTabName");
        menuName = UserResource.get("UserMenuNameContactList");
        snapin_name = UserResource.get("UserSnapinContactListName");
        snapin_description = UserResource.get("UserSnapinContactListDesc");
	helpID = "usercontactlist";
	thePanel = new UserPanelContactList( info, this, nsObj );
        return true;
    }
}
