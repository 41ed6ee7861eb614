/*
 * Runs the base snapin setup first and then sets the tab, menu, name, description and help labels
 * for the agent web console page. It then builds that page's NNMAgentPanelWeb panel on the current
 * nsObj.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.application.console.snapin.InitSnapinInfo;

public class NNMAgentSnapinWeb extends NNMAgentPageSnapin
{
public boolean initSnapin(InitSnapinInfo isi)
	{
	super.initSnapin( isi);
	tabName = NNMAgentResource.get("AgentTabName");
	menuName = NNMAgentResource.get("AgentMenuNameWeb");
	snapin_name = NNMAgentResource.get("AgentSnapinWebName");
	snapin_description = NNMAgentResource.get("AgentSnapinWebDesc");
	helpID = "agentwebconsole";
	thePanel = new NNMAgentPanelWeb(isi, this, nsObj);
	return true;
	}
}
