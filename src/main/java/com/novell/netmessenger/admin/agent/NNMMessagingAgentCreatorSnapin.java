/*
 * Gives the shared agent creator the messaging agent's class name, help ID, title, name and
 * description. After the shared defaults are written, it adds the messaging defaults to the new
 * object: the default services flag, and log, queue and file-transfer paths chosen for the
 * platform.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.common.StaticUtilities;

/**
 * Creator snapin for nnmMessagingAgent objects. Besides the agent defaults it writes the
 * messaging agent's default paths for the platform.
 */
public class NNMMessagingAgentCreatorSnapin extends NNMAgentCreatorSnapin
{
	public String getObjectClass()
	{
		return "nnmMessagingAgent";
	}

	public String getDialogTitle()
	{
		return NNMAgentResource.get("AgentMessagingCreateTitle");
	}

	public String getHelpID()
	{
		return "messagingagentcreate";
	}

	public String getSnapinName()
	{
		return NNMAgentResource.get("AgentMessagingSnapinName");
	}

	public String getSnapinDescription()
	{
		return NNMAgentResource.get("AgentMessagingSnapinDesc");
	}

	public void initDefaults(NSObject agentNSO)
	{
		// The shared agent defaults are written first, and the messaging values are added after
		// them.
		super.initDefaults(agentNSO);

		// A fresh object that was never loaded, so only the values set below are marked for
		// writing.
		NNMMessagingNSObject initialValues = new NNMMessagingNSObject();
		// platform 3 uses the Unix default paths
		boolean bUnix = StaticUtilities.getPlatform() == 3;

		initialValues.setServices(NNMMessagingNSObject.B_DEFAULT_SERVICES);
		initialValues.setLogPath(bUnix ? NNMMessagingNSObject.S_UNIX_DEFAULT_LOG_PATH : NNMMessagingNSObject.S_DEFAULT_LOG_PATH);
		initialValues.setQueuePath(bUnix ? NNMMessagingNSObject.S_UNIX_DEFAULT_QUEUE_PATH : NNMMessagingNSObject.S_DEFAULT_QUEUE_PATH);
		initialValues.setFileTransferPath(bUnix ? NNMMessagingNSObject.S_UNIX_DEFAULT_FILE_TRANSFER_PATH : NNMMessagingNSObject.S_DEFAULT_FILE_TRANSFER_PATH);
		// Writes the staged defaults onto the object being created.
		initialValues.save(agentNSO);
	}
}
