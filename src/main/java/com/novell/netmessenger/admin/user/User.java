/*
 * Adds messenger property pages and an assign-policy snapin to the directory's User class. Unlike
 * the nnm classes, no creator or display icon is registered here, so User objects keep their own
 * creation and icon.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * Each item pairs a namespace-type scope for User with a class name held as a plain string, which
 * the compiler does not check.
 */
public class User implements Registration
{
	/**
	 * UserSnapinPolicy is registered twice with the same class name, once for each menu scope.
	 * Removing either item drops only that menu entry. The five page items share one scope, so
	 * their order in the array is their tab order.
	 */
	public RegistrationItem[] getRegistration() 
	{
		// Registers the messenger pages of the User class in the NDS namespace, in tab order, and
		// the assign-policy snapin for the Tools menu and the popup menu.
		return new RegistrationItem[] 
		{
			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "User"),
					"com.novell.netmessenger.admin.user.UserSnapinGeneral"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "User"),
					"com.novell.netmessenger.admin.user.UserSnapinContactList"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "User"),
					"com.novell.netmessenger.admin.user.UserSnapinBlocking"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "User"),
					"com.novell.netmessenger.admin.user.UserSnapinInformationList"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "User"),
					"com.novell.netmessenger.admin.user.UserSnapinStatus"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_MENU, NDSNamespace.name, "User"),
					"com.novell.netmessenger.admin.user.UserSnapinPolicy"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_POPUPMENU, NDSNamespace.name, "User"),
					"com.novell.netmessenger.admin.user.UserSnapinPolicy") 
		};
	}
}
