package com.novell.netmessenger.admin.agent;

/**
 * Registration of the nnmArchiveAgent class: the agent pages plus the Archive page.
 */
public class ArchiveAgent extends AgentRegistration
{
	public ArchiveAgent()
	{
		super("nnmArchiveAgent", "NNMArchiveAgentCreatorSnapin", "NNMArchiveSnapinArchive");
	}
}
