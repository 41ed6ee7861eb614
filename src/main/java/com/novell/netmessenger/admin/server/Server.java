/*
 * Tells the console which snapin classes serve the nnmServer directory class: a creator, three
 * property pages and the shared display icon. Each item pairs a namespace-type scope with a class
 * name held as a plain string.
 */
package com.novell.netmessenger.admin.server;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

public class Server implements Registration
{
	/**
	 * The three page items share the same scope and differ only in class name, so the position of
	 * each item in the array is the only thing that sets its place among the tabs.
	 */
	public RegistrationItem[] getRegistration() 
	{
		// Registers the creator, the three pages (in tab order) and the icon for the nnmServer
		// class in the NDS namespace.
		return new RegistrationItem[] 
		{
			new RegistrationItem(
					new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmServer"),
					"com.novell.netmessenger.admin.server.NNMServerCreatorSnapin"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmServer"),
					"com.novell.netmessenger.admin.server.NNMServerSnapinGeneral"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmServer"),
					"com.novell.netmessenger.admin.server.NNMServerSnapinIdentification"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmServer"),
					"com.novell.netmessenger.admin.server.NNMServerSnapinSecurity"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmServer"),
					"com.novell.netmessenger.admin.common.DisplayIcon") 
		};
	}
}
