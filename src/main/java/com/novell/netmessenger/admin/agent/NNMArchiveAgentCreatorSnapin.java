/*
 * Gives the shared agent creator the archive agent's class name, its help ID, and its dialog
 * title, snapin name and description from the agent string bundle.
 */
package com.novell.netmessenger.admin.agent;

/**
 * Creator snapin for nnmArchiveAgent objects.
 */
public class NNMArchiveAgentCreatorSnapin extends NNMAgentCreatorSnapin
{
	public String getObjectClass()
	{
		return "nnmArchiveAgent";
	}

	public String getDialogTitle()
	{
		return NNMAgentResource.get("AgentArchiveCreateTitle");
	}

	public String getHelpID()
	{
		return "archiveagentcreate";
	}

	public String getSnapinName()
	{
		return NNMAgentResource.get("AgentArchiveSnapinName");
	}

	public String getSnapinDescription()
	{
		return NNMAgentResource.get("AgentArchiveSnapinDesc");
	}
}
