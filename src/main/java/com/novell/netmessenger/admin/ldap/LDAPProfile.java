/*
 * Maps the nnmLDAPProfile directory class to its snapins, with two SNAPIN_PAGE items, general and
 * connections, registered under the same scope.
 */
package com.novell.netmessenger.admin.ldap;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

public class LDAPProfile implements Registration
{
	/**
	 * Every call builds a new array of four items; the class names are strings the compiler never
	 * checks, so a moved or renamed snapin must be updated here.
	 */
	public RegistrationItem[] getRegistration()
	{
		// Registers creator, page and icon snapins for the nnmLDAPProfile class in the NDS namespace.
		return new RegistrationItem[]
		{
			new RegistrationItem(
					new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmLDAPProfile"),
					"com.novell.netmessenger.admin.ldap.LDAPCreatorSnapin"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmLDAPProfile"),
					"com.novell.netmessenger.admin.ldap.LDAPSnapinGeneral"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmLDAPProfile"),
					"com.novell.netmessenger.admin.ldap.LDAPSnapinConnections"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmLDAPProfile"),
					"com.novell.netmessenger.admin.common.DisplayIcon")
		};
	}
}
