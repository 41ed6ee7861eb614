package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

public class PoliciesContainerDynamicSnapin implements DynamicSnapin 
{
	/**
	 * Return true if sub snapins for this type should be searched.
	 */
	public boolean doSnapinsExist(Scope scope, SnapinContext snapinContext) 
	{
		return true;
	}

	/**
	 * Short (single line) description of the snapin.
	 */
	public String getSnapinDescription() 
	{
		// Returned as is, not looked up in the resource bundle.
		return "PoliciesContainerProfileDesc";   
	}

	/**
	 * Unique snapin name for within the console.
	 */
	public String getSnapinName() 
	{
		return "PoliciesContainerProfile";   
	}

	/**
	 * Return an array of snapins to be added into the console for display
	 * of this type.
	 */
	public Snapin[] getSnapins(Scope scope, SnapinContext snapinContext) 
	{
		// Returns null rather than an empty array, so this class contributes no snapins.
		return null;
	}

	/**
	 * Handler for initializing the class instance.
	 */
	public boolean initSnapin(InitSnapinInfo initInfo) 
	{
		return true;
	}

	/**
	 * Handler for resources needed to be cleared up in class instance
	 * before being garbage collected.
	 */
	public void shutdownSnapin() 
	{
	}

}
