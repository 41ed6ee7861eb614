/*
 * Sets up the Security server page. After super.initSnapin, it reads the tab, menu, name and
 * description texts from resources, sets its help ID and builds an NNMServerPanelSecurity with
 * nsObj. It always returns true.
 */
package com.novell.netmessenger.admin.server;

import com.novell.application.console.snapin.InitSnapinInfo;

public class NNMServerSnapinSecurity extends NNMServerPageSnapin 
{
	public boolean initSnapin(InitSnapinInfo info) 
	{
		super.initSnapin(info);
		tabName = NNMServerResource.get("ServerTabName");
		menuName = NNMServerResource.get("ServerMenuNameSecurity");
		snapin_name = NNMServerResource.get("ServerSnapinSecurityName");
		snapin_description = NNMServerResource.get("ServerSnapinSecurityDesc");
		helpID = "serversecurity";
		thePanel = new NNMServerPanelSecurity(info, this, nsObj);
		return true;
	}
}
