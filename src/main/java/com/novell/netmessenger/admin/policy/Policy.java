/*
 * Registers the same three snapin kinds as the policies container (creator, page and display icon)
 * for the nnmPolicy NDS class. The creator and page classes are policy-specific, while the icon
 * class is shared with the container registration.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

public class Policy implements Registration
{
	public RegistrationItem[] getRegistration() 
	{
		return new RegistrationItem[] 
		{
			new RegistrationItem(
					new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmPolicy"),
					"com.novell.netmessenger.admin.policy.PolicyCreatorSnapin"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmPolicy"),
					"com.novell.netmessenger.admin.policy.PolicyDynamicSnapin"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmPolicy"),
					"com.novell.netmessenger.admin.common.DisplayIcon") 
		};
	}
}
