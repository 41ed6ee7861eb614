/*
 * Sets up the Connections page of the LDAP profile snap-in. After the base class initialises, it
 * sets tab, menu, name and description text from Resource plus a help ID, then builds an
 * LDAPPanelConnections over this snap-in and nsObj.
 */
package com.novell.netmessenger.admin.ldap;

import com.novell.application.console.snapin.InitSnapinInfo;

public
class
LDAPSnapinConnections
extends
   LDAPAdminPageSnapin
{
   public
   boolean
   initSnapin(InitSnapinInfo info)
   {
      super.initSnapin(info);
      tabName = Resource.get("LDAPTabName");
      menuName = Resource.get("LDAPMenuNameConnections");
      snapin_name = Resource.get("LDAPSnapinConnections");
      snapin_description = Resource.get("LDAPSnapinConnectionsDescription");
      helpID = "ldapprofileconnections";
      thePanel = new LDAPPanelConnections(this.info,
                                        this,
                                        nsObj);

      // Always reports success; the result of super.initSnapin is not checked.
      return(true);
   }
}
