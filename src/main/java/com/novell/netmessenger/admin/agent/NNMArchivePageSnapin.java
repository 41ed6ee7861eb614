/*
 * Abstract snapin for the archive pages. canSave always reports that saving is possible, and
 * saveData hands the save to the page's saveNDSData, which writes the shared NNMArchiveNSObject.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.application.console.snapin.InitSnapinInfo;

public abstract class NNMArchivePageSnapin extends NNMAgentPageSnapin
{
private static boolean g_m_bSavedAgentData = false;

	public NNMArchivePageSnapin()
	{
	// constructor
	}

	public boolean initSnapin(InitSnapinInfo p_init)
	{
	super.initSnapin(p_init);
	return true;
	}

	public boolean canSave()
	{
	return true;
	}

	public boolean saveData()
	{
	return ((NNMArchivePage) getPage()).saveNDSData();
	}
}
