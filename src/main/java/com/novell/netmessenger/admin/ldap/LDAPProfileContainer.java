/*
 * Maps the nnmLDAPProfileContainer directory class to its creator snapin and the DisplayIcon class
 * shared with hosts, modules and profiles; no property page is registered.
 */
package com.novell.netmessenger.admin.ldap;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

public class LDAPProfileContainer implements Registration
{
	/**
	 * The creator scope type is a literal string, not a Shell constant, and the snapin class names
	 * are strings the compiler never checks.
	 */
	public RegistrationItem[] getRegistration()
	{
		// Registers creator and icon snapins for the nnmLDAPProfileContainer class in the NDS namespace.
		return new RegistrationItem[]
		{
			new RegistrationItem(
					new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmLDAPProfileContainer"),
					"com.novell.netmessenger.admin.ldap.LDAPContainerCreatorSnapin"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmLDAPProfileContainer"),
					"com.novell.netmessenger.admin.common.DisplayIcon")
		};
	}
}
