package com.novell.netmessenger.admin.agent;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * This is the Network Messenger Agent General Snapin
 */

public class NNMAgentSnapinGeneral extends NNMAgentPageSnapin
{
	public NNMAgentSnapinGeneral()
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
		this.menuName = NNMAgentResource.get( "AgentMenuNameGeneral" );
		this.snapin_name = NNMAgentResource.get( "AgentSnapinGeneralName" );
		this.snapin_description = NNMAgentResource.get( "AgentSnapinGeneralDesc" );
		// Help id is a literal key, not a resource lookup like the names above.
		this.helpID = "agentgeneral";
		this.thePanel = new NNMAgentPanelGeneral( snapinInfo, this, this.nsObj );
		return true; //let everyone know we are happy
	}

}
