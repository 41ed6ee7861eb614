package com.novell.netmessenger.admin.agent;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * This is the Network Messenger Agent Log Snapin
 */

public class NNMAgentSnapinLog extends NNMAgentPageSnapin
{
	public NNMAgentSnapinLog()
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
		this.menuName = NNMAgentResource.get( "AgentMenuNameLog" );
		this.snapin_name = NNMAgentResource.get( "AgentSnapinLogName" );
		this.snapin_description = NNMAgentResource.get( "AgentSnapinLogDesc" );
		// Help id is a literal key, not a resource lookup like the names above.
		this.helpID = "agentlogsettings";
		this.thePanel = new NNMAgentPanelLog( snapinInfo, this, this.nsObj );
		return true; //let everyone know we are happy
	}

}
