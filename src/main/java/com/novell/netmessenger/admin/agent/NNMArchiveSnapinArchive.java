/*
 * Runs the base snapin setup first and then sets the tab, menu, name, description and help labels
 * for the archive page. It then builds the NNMArchivePanelArchive panel on the current nsObj.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.application.console.snapin.InitSnapinInfo;

public class NNMArchiveSnapinArchive extends NNMArchivePageSnapin
{
public boolean initSnapin(InitSnapinInfo isi)
	{
	super.initSnapin( isi);
	tabName = NNMAgentResource.get("AgentTabName");
	menuName = NNMAgentResource.get("AgentMenuNameArchive");
	snapin_name = NNMAgentResource.get("AgentSnapinArchiveName");
	snapin_description = NNMAgentResource.get("AgentSnapinArchiveDesc");
	helpID = "agentarchive";
	thePanel = new NNMArchivePanelArchive(isi, this, nsObj);
	return true;
	}
}
