/*
 * Blocking property-page snapin. After base initialization it sets its tab, menu, name and
 * description from UserResource, sets the "userblocking" help ID, and builds a UserPanelBlocking
 * from this.info and nsObj.
 */
package com.novell.netmessenger.admin.user;

import com.novell.application.console.snapin.InitSnapinInfo;

public class UserSnapinBlocking
    extends UserAdminPageSnapin
{
    public boolean initSnapin( InitSnapinInfo info )
    {
        super.initSnapin( info );

        tabName = UserResource.get("UserTabName");
        menuName = UserResource.get("UserMenuNameBlocking");
        snapin_name = UserResource.get("UserSnapinBlockingName");
        snapin_description = UserResource.get("UserSnapinBlockingDesc");
	helpID = "userblocking";
        thePanel = new UserPanelBlocking( this.info, this, nsObj );
        return true;
    }
}
