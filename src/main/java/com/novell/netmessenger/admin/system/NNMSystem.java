/*
 * Tells the console which snapin classes serve the nnmSystem directory class: a creator, four
 * property pages and the shared display icon. Each item pairs a namespace-type scope with a class
 * name held as a plain string, so a renamed class is not caught at compile time.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * NNMSystemCreatorSnapin, named in the first item, opens the dialog that creates an nnmSystem
 * object under a container.
 */
public class NNMSystem implements Registration
{
	/**
	 * The four page items share one scope and differ only in class name. Moving an item in the
	 * array moves its tab, so the archive ACL page follows the archive page only because of where
	 * it sits.
	 */
	public RegistrationItem[] getRegistration()
	{
		// Registers the creator, the four pages (in tab order) and the icon for the nnmSystem
		// class in the NDS namespace.
		return new RegistrationItem[]
		{
			new RegistrationItem(
					new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmSystem"),
					"com.novell.netmessenger.admin.system.NNMSystemCreatorSnapin"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmSystem"),
					"com.novell.netmessenger.admin.system.NNMSystemSnapinGeneral"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmSystem"),
					"com.novell.netmessenger.admin.system.NNMSystemSnapinClient"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmSystem"),
					"com.novell.netmessenger.admin.system.NNMSystemSnapinArchive"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmSystem"),
					"com.novell.netmessenger.admin.system.NNMSystemSnapinArchiveACL"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmSystem"),
					"com.novell.netmessenger.admin.common.DisplayIcon")
		};
	}
}
