/*
 * Abstract snapin for the messaging pages. canSave always returns true, and saveData passes the
 * save to the page's saveNDSData, which writes the shared NNMMessagingNSObject.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.application.console.snapin.InitSnapinInfo;

public abstract class NNMMessagingPageSnapin extends NNMAgentPageSnapin
{
private static boolean g_m_bSavedAgentData = false;

	public NNMMessagingPageSnapin()
	{
	// constructor
	}

	public boolean initSnapin(InitSnapinInfo p_init)
	{
	super.initSnapin(p_init);
	return true;
	}

	public boolean canSave() {
		return true;
	}

	public boolean saveData()
	{
	return ((NNMMessagingPage) getPage()).saveNDSData();
	}
}
