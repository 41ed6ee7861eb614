package com.novell.netmessenger.admin.system;

import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;

/**
 * Creator snap-in for the nnmSystem class: opens NNMSystemCreateDlg on the container the host
 * hands to initSnapin.
 */
public class NNMSystemCreatorSnapin implements ExternalCreatorSnapin
{
	private ObjectEntry m_oeParent;

	public void execute()
	{
		NNMSystemCreateDlg dlg = new NNMSystemCreateDlg(MainShell.getInstance(), m_oeParent);
		// The dialog's constructor lays out nothing, so its controls are built here.
		dlg.layoutControls();
		dlg.show();
	}

	public String getSnapinName()
	{
		return "System";
	}

	public String getSnapinDescription()
	{
		return "System Desc";
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		m_oeParent = ((CreatorSnapinContext)info.getSnapinContext()).getObjectEntry();
		return true;
	}

	public void shutdownSnapin()
	{
	}
}
