/*
 * Maps the nnmModule directory class to its creator snapin, a store property page and the shared
 * DisplayIcon, each keyed by snapin type, NDS namespace and class name.
 */
package com.novell.netmessenger.admin.module;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

public class NNMModule implements Registration
{
	/**
	 * Each call returns a new array; the snapin class names are strings the compiler never checks,
	 * so a moved or renamed class must be updated here.
	 */
	public RegistrationItem[] getRegistration()
	{
		// Registers creator, page and icon snapins for the nnmModule class in the NDS namespace.
		return new RegistrationItem[]
		{
			new RegistrationItem(
					new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmModule"),
					"com.novell.netmessenger.admin.module.ModuleCreatorSnapin"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmModule"),
					"com.novell.netmessenger.admin.module.ModuleSnapinStore"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmModule"),
					"com.novell.netmessenger.admin.common.DisplayIcon")
		};
	}
}
