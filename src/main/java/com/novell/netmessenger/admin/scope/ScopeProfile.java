/*
 * Tells the console which snapin classes serve the nnmScopeProfile directory class: one that
 * creates it, one property page, and the shared display icon. The class names are plain strings,
 * so the compiler does not check them against the real classes.
 */
package com.novell.netmessenger.admin.scope;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * The creator scope uses a literal type string, while the page and icon scopes use Shell
 * constants.
 */
public class ScopeProfile implements Registration
{
	public RegistrationItem[] getRegistration()
	{
		// Registers creator, page and icon snapins for the nnmScopeProfile class in the NDS namespace.
		return new RegistrationItem[]
		{
			new RegistrationItem(
					new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmScopeProfile"),
					"com.novell.netmessenger.admin.scope.ScopeCreatorSnapin"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmScopeProfile"),
					"com.novell.netmessenger.admin.scope.ScopeSnapinGeneral"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmScopeProfile"),
					"com.novell.netmessenger.admin.common.DisplayIcon")
		};
	}
}
