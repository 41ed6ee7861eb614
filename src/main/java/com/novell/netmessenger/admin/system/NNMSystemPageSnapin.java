package com.novell.netmessenger.admin.system;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

/**
* This abstract class provides the basic interface for
* the system page snapins in the messenger nds snapin.
*/
public abstract class NNMSystemPageSnapin extends AdminPageSnapin
{
	// provide data members

	protected String helpID;

	// provide functions

	public boolean initSnapin(InitSnapinInfo initIn)
	{
		super.initSnapin(initIn);
		return true;
	}

	public boolean canSave()
	{
		return true;
	}

	public boolean saveData()
	{
		// getPage() must return an NNMSystemPage, or the cast throws ClassCastException.
		NNMSystemPage systemPage = (NNMSystemPage)getPage();
		return systemPage.saveNDSData();
	}

	public void showHelp()
	{
		// helpID is never assigned here, so each subclass has to set it.
		StaticUtilities.showHelp(helpID);
	}
}
