/*
 * Sets up the General server page. After super.initSnapin, it reads the tab, menu, name and
 * description texts from resources, sets its help ID and builds an NNMServerPanelGeneral with
 * nsObj. It always returns true.
 */
package com.novell.netmessenger.admin.server;

import com.novell.application.console.snapin.InitSnapinInfo;

public class NNMServerSnapinGeneral extends NNMServerPageSnapin
{
	public boolean initSnapin(InitSnapinInfo info) 
	{
		super.initSnapin(info);
		tabName = NNMServerResource.get("ServerTabName");
		menuName = NNMServerResource.get("ServerMenuNameGeneral");
		snapin_name = NNMServerResource.get("ServerSnapinGeneralName");
		snapin_description = NNMServerResource.get("ServerSnapinGeneralDesc");
		helpID = "servergeneral";
		thePanel = new NNMServerPanelGeneral(info, this, nsObj);
		return true;
	}

}
