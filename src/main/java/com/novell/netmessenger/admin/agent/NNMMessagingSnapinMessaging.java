/*
 * Runs the base snapin setup first and then sets the tab, menu, name, description and help labels
 * for the messaging page. It then builds the NNMMessagingPanelMessaging panel on the current
 * nsObj.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.application.console.snapin.InitSnapinInfo;

public class NNMMessagingSnapinMessaging extends NNMMessagingPageSnapin
{
public boolean initSnapin(InitSnapinInfo isi)
	{
	super.initSnapin( isi);
	tabName = NNMAgentResource.get("AgentTabName");
	menuName = NNMAgentResource.get("AgentMenuNameMessaging");
	snapin_name = NNMAgentResource.get("AgentSnapinMessagingName");
	snapin_description = NNMAgentResource.get("AgentSnapinMessagingDesc");
	helpID = "agentmessaging";
	thePanel = new NNMMessagingPanelMessaging(isi, this, nsObj);
	return true;
	}
}
