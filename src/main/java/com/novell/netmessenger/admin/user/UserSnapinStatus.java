/*
 * Custom-status property-page snapin. After base initialization it sets its tab, menu, name and
 * description from UserResource, sets the "usercustomstatus" help ID, and builds a UserPanelStatus
 * from this.info and nsObj.
 */
package com.novell.netmessenger.admin.user;

import com.novell.application.console.snapin.InitSnapinInfo;

public class UserSnapinStatus
    extends UserAdminPageSnapin
{
    public boolean initSnapin( InitSnapinInfo info )
    {
        super.initSnapin( info );

        tabName = UserResource.get("UserTabName");
        menuName = UserResource.get("UserMenuNameStatus");
        snapin_name = UserResource.get("UserSnapinStatus");
        snapin_description = UserResource.get("UserSnapinStatusDescription");
	helpID = "usercustomstatus";

        thePanel = new UserPanelStatus( this.info, this, nsObj );
        return true;
    }
}
