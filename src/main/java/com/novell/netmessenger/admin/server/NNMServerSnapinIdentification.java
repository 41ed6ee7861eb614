/*
 * Sets up the Identification server page. After super.initSnapin, it reads the tab, menu, name and
 * description texts from resources, sets its help ID and builds an NNMServerPanelIdentification
 * with nsObj. It always returns true.
 */
package com.novell.netmessenger.admin.server;

import com.novell.application.console.snapin.InitSnapinInfo;

public class NNMServerSnapinIdentification extends NNMServerPageSnapin
{
	public boolean initSnapin(InitSnapinInfo info) 
	{
		super.initSnapin(info);
		tabName = NNMServerResource.get("ServerTabName");
		menuName = NNMServerResource.get("ServerMenuNameIdentification");
		snapin_name = NNMServerResource.get("ServerSnapinIdentificationName");
		snapin_description = NNMServerResource.get("ServerSnapinIdentificationDesc");
		helpID = "serveridentification";
		thePanel = new NNMServerPanelIdentification(info, this, nsObj);
		return true;
	}
}
