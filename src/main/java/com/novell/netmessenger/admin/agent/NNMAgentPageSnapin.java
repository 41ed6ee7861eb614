/*
 * Base page snapin whose saveData hands off to its page's saveNDSData, so getPage must return an
 * NNMAgentPage; showHelp opens whatever helpID holds.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

abstract public class NNMAgentPageSnapin extends AdminPageSnapin
{
	protected String helpID;

	public boolean initSnapin(InitSnapinInfo info)
	{
		super.initSnapin(info);

		return true;
	}

	public boolean canSave()
	{
		return true;
	}

	public boolean saveData()
	{
		return ((NNMAgentPage) getPage()).saveNDSData();
	}

	public void showHelp()
	{
		StaticUtilities.showHelp(helpID);
	}
}
