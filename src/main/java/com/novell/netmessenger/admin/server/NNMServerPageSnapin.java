/*
 * Base snapin for server pages. saveData delegates to the page's saveNDSData, which requires
 * getPage() to return an NNMServerPage, and showHelp passes helpID to StaticUtilities.showHelp.
 */
package com.novell.netmessenger.admin.server;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

public abstract class NNMServerPageSnapin extends AdminPageSnapin 
{
  protected String helpID;

	public boolean initSnapin(InitSnapinInfo pageSnapinInfo) 
	{
		super.initSnapin(pageSnapinInfo);
		return true;
	}

  public boolean canSave()
  {
  	return true;
  }

  public boolean saveData()
  {
    return ((NNMServerPage)getPage()).saveNDSData();
  }

	public void showHelp()
	{
		StaticUtilities.showHelp(helpID);
	}
}
