/*
 * Sets up the General page of the LDAP profile snap-in. After base initialisation, it fills in the
 * Resource-based tab, menu, name and description text and the help ID, then builds an
 * LDAPPanelGeneral over this snap-in and nsObj.
 */
package com.novell.netmessenger.admin.ldap;

import com.novell.application.console.snapin.InitSnapinInfo;

public
class
LDAPSnapinGeneral
extends
   LDAPAdminPageSnapin
{
   public
   boolean
   initSnapin(InitSnapinInfo info)
   {
      super.initSnapin(info);
      tabName = Resource.get("LDAPTabName");
      menuName = Resource.get("LDAPMenuNameGeneral");
      snapin_name = Resource.get("LDAPSnapinGeneral");
      snapin_description = Resource.get("LDAPSnapinGeneralDescription");
      helpID = "ldapprofilegeneral";
      thePanel = new LDAPPanelGeneral(this.info,
                                      this,
                                      nsObj);

      // Always reports success; the result of super.initSnapin is not checked.
      return(true);
   }
}
