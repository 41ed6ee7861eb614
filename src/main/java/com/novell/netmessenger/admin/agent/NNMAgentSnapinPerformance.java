package com.novell.netmessenger.admin.agent;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * This is the Network Messenger Agent Performance Snapin
 */

public class NNMAgentSnapinPerformance extends NNMAgentPageSnapin
{
	public NNMAgentSnapinPerformance()
	{
		super();
	}

	/**
	 * Sets up the names, help id and panel of the snapin.
	 * 
	 * @param snapinInfo
	 * @return boolean value to let us go on or not
	 */
	public boolean initSnapin( InitSnapinInfo snapinInfo )
	{
		// Base setup runs before the names, help id and panel are assigned below. The panel
		// receives this.nsObj as it stands after that call.
		super.initSnapin( snapinInfo );
		// Initiate the snapin
		this.tabName = NNMAgentResource.get( "AgentTabName" );
		this.menuName = NNMAgentResource.get( "AgentMenuNamePerformance" );
		this.snapin_name = NNMAgentResource.get( "AgentSnapinPerformanceName" );
		this.snapin_description = NNMAgentResource
				.get( "AgentSnapinPerformanceDesc" );
		// Help id is a literal key, unlike the resource-based names; initSnapin always returns
		// true.
		this.helpID = "agentperformance";
		this.thePanel = new NNMAgentPanelPerformance( snapinInfo, this,
				this.nsObj );
		return true; //let everyone know we are happy
	}

}
