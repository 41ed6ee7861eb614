/*
 * Tells the console which snapin classes serve the nnmScopeProfileContainer directory class: one
 * that creates it and the shared display icon. No property page is registered, so the container
 * gets no messenger page of its own. The class names are plain strings that the compiler does not
 * check.
 */
package com.novell.netmessenger.admin.scope;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

public class ScopeProfileContainer implements Registration
{
	public RegistrationItem[] getRegistration()
	{
		// Registers creator and icon snapins for the nnmScopeProfileContainer class in the NDS namespace.
		return new RegistrationItem[]
		{
			new RegistrationItem(
					new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmScopeProfileContainer"),
					"com.novell.netmessenger.admin.scope.ScopeContainerCreatorSnapin"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmScopeProfileContainer"),
					"com.novell.netmessenger.admin.common.DisplayIcon")
		};
	}
}
