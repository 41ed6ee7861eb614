package com.novell.netmessenger.admin.module;

import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Creator snapin for nnmModule objects. ModuleCreateDlg finds the parent container in the current
 * selection itself, so the creator context is not kept.
 */
public class ModuleCreatorSnapin implements ExternalCreatorSnapin
{
	public void execute()
	{
		ModuleCreateDlg dlg = new ModuleCreateDlg();

		// The dialog's constructor lays out nothing, so the controls are built here before show.
		dlg.layoutControls();
		dlg.show();
	}

	public String getSnapinDescription()
	{
		return "Module Desc";
	}

	public String getSnapinName()
	{
		return "Module";
	}

	public boolean initSnapin(InitSnapinInfo isi)
	{
		return true;
	}

	public void shutdownSnapin(){}
}
