/*
 * Registers console snapins for the nnmPoliciesContainer NDS class: a creator snapin that opens
 * the creation dialog, a page snapin and a shared display icon class. Each entry pairs a
 * namespace-type scope with the class name the console loads for it.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

public class PoliciesContainer
implements Registration 
{
	public RegistrationItem[] getRegistration() 
	{
		// Class names are plain strings, so renaming or moving a snapin class must be mirrored
		// here.
		return new RegistrationItem[] 
		{
			new RegistrationItem(
					new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, "nnmPoliciesContainer"),
					"com.novell.netmessenger.admin.policy.PoliciesContainerCreatorSnapin"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, "nnmPoliciesContainer"),
					"com.novell.netmessenger.admin.policy.PoliciesContainerDynamicSnapin"),

			new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, "nnmPoliciesContainer"),
					"com.novell.netmessenger.admin.common.DisplayIcon") 
		};
	}
}
