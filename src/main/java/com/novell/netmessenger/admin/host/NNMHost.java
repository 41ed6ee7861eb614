/*
 * Maps the nnmHost directory class to its snapin classes, each item pairing a scope of snapin
 * type, NDS namespace and class name with a full class name.
 */
package com.novell.netmessenger.admin.host;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

public class NNMHost implements Registration
{
	/**
	 * The class names are plain strings the compiler never checks, so a moved or renamed snapin
	 * must be updated here.
	 */
	public RegistrationItem[] getRegistration()
	{
		// Registers creator, page and icon snapins for the nnmHost class in the NDS namespace.
		return new RegistrationItem[]
		{
			new RegistrationItem(
					new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmHost"),
					"com.novell.netmessenger.admin.host.HostCreatorSnapin"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmHost"),
					"com.novell.netmessenger.admin.host.HostSnapinGeneral"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmHost"),
					"com.novell.netmessenger.admin.common.DisplayIcon")
		};
	}
}
