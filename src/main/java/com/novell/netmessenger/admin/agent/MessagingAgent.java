package com.novell.netmessenger.admin.agent;

/**
 * Registration of the nnmMessagingAgent class: the agent pages plus the Messaging page.
 */
public class MessagingAgent extends AgentRegistration
{
	public MessagingAgent()
	{
		super("nnmMessagingAgent", "NNMMessagingAgentCreatorSnapin", "NNMMessagingSnapinMessaging");
	}
}
