package com.novell.netmessenger.admin.agent;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * This is the Network Messenger Agent Identification Snapin
 */
public class NNMAgentSnapinIdentification extends NNMAgentPageSnapin
{

	public NNMAgentSnapinIdentification()
	{
		super();
	}
	
	/**
	 * Sets up the names, help id and panel of the snapin.
	 * 
	 * @param snapinInfo - snapin information given from initSnapin method.
	 * @return boolean value to let us go on or not
	 */
	public boolean initSnapin( InitSnapinInfo snapinInfo )
	{
		// Base setup runs first; the tab, menu, snapin name and description all come from the
		// agent resources.
		super.initSnapin( snapinInfo );
		this.tabName = NNMAgentResource.get( "AgentTabName" );
		this.menuName = NNMAgentResource.get( "AgentMenuNameIdentification" );
		this.snapin_name = NNMAgentResource.get( "AgentSnapinIdentificationName" );
		this.snapin_description = NNMAgentResource.get( "AgentSnapinIdentificationDesc" );
		// The help id is a literal key and the panel gets this.nsObj; initSnapin always returns
		// true.
		this.helpID = "agentidentification";
		this.thePanel = new NNMAgentPanelIdentification( snapinInfo, this, this.nsObj );
		return true; //let everyone know we are happy
	}
	
}
