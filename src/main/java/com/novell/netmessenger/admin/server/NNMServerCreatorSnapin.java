/*
 * Registers a creator for "nnmServer" directory objects. initSnapin captures the parent object
 * entry from the creator context. execute builds a CreateDlg that uses this snapin as its
 * object-info source and shows it. The dialog can then call back for the class name, naming
 * attribute, title, help ID and initDefaults, which fills a fresh NNMServerNSObject with defaults
 * and saves it into the new object.
 */
package com.novell.netmessenger.admin.server;

import com.novell.admin.ns.NSObject;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.CreateDlg;
import com.novell.netmessenger.admin.common.ObjectInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

public class NNMServerCreatorSnapin implements ExternalCreatorSnapin, ObjectInfo
{
	/**
	 * Parent container taken from the creator context in initSnapin; it stays null until then, so
	 * execute must run after initSnapin.
	 */
	private ObjectEntry m_oeParent;


	public NNMServerCreatorSnapin()
	{
	}


	public void execute()
	{
		BaseDlg dialog = null;

		try
		{	
			// If the dialog constructor throws, execute returns without showing anything and
			// without reporting the exception.
			dialog = new CreateDlg(this, m_oeParent);
		}
		catch(Exception ex)
		{
			return;
		}
		
		dialog.show();
	}
	
	
	public String getObjectClass()
	{
		return "nnmServer";
	}

	
	public String getNamedBy()
	{
		return "OU";
	}

	
	public String getDialogTitle()
	{
		return NNMServerResource.get("ServerCreateTitle");
	}

	
	public String getHelpID()
	{
		return "servercreate";
	}
	
	
	public void initDefaults(NSObject obj)
	{
		String workPath = NNMServerNSObject.S_DEFAULT_WORK_PATH;
		String softwarePath = NNMServerNSObject.S_DEFAULT_SOFTWARE_PATH;
		// platform 3 uses the Unix default paths
		if (StaticUtilities.getPlatform() == 3)
		{
			workPath = NNMServerNSObject.S_UNIX_DEFAULT_WORK_PATH;
			softwarePath = NNMServerNSObject.S_UNIX_DEFAULT_SOFTWARE_PATH;
		}

		// Only the five fields set below get dirty bits, so save writes just those five
		// attributes, commits them with update and, on success, reloads.
		NNMServerNSObject nsObj = new NNMServerNSObject();
		nsObj.setServices(NNMServerNSObject.B_DEFAULT_SERVICES);
		nsObj.setDiskCheckInterval(NNMServerNSObject.I_DEFAULT_DISK_CHECK_INTERVAL);
		nsObj.setDiskCheckDelay(NNMServerNSObject.I_DEFAULT_DISK_CHECK_DELAY);
		nsObj.setWorkPath(workPath);
		nsObj.setSoftwarePath(softwarePath);
		nsObj.save(obj);
	} 


	public String getSnapinDescription()
	{
		return NNMServerResource.get("ServerSnapinDesc");
	}

	
	public String getSnapinName()
	{
		return NNMServerResource.get("ServerSnapinName");
	}

	
	public boolean initSnapin(InitSnapinInfo snapinInfo)
	{
		m_oeParent = ((CreatorSnapinContext)snapinInfo.getSnapinContext()).getObjectEntry();
		return true;
	}

	
	public void shutdownSnapin() {}
}
