/*
 * General property-page snapin. After base initialization it sets its tab, menu, name and
 * description from UserResource, sets the "usergeneral" help ID, and builds a UserPanelGeneral
 * from this.info and nsObj.
 */
package com.novell.netmessenger.admin.user;

import com.novell.application.console.snapin.InitSnapinInfo;

public class UserSnapinGeneral
    extends UserAdminPageSnapin
{
    public boolean initSnapin( InitSnapinInfo info )
    {
        super.initSnapin( info );

        tabName = UserResource.get("UserTabName");
        menuName = UserResource.get("UserMenuNameGeneral");
        snapin_name = UserResource.get("UserSnapinGeneralName");
        snapin_description = UserResource.get("UserSnapinGeneralDesc");
	helpID = "usergeneral";
        thePanel = new UserPanelGeneral( this.info, this, nsObj );
        return true;
    }
}
