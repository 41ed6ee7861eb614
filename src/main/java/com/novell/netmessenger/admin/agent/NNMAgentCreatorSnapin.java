/*
 * Base for creator snapins that pass the console's create request to NNMAgentCreateDlg and serve
 * as its ObjectInfoExt. initSnapin must run before execute, because it stores the parent entry the
 * dialog creates under. Subclasses supply the class name, title, help ID and snapin texts.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.ns.NSObject;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.BaseDlg;

public abstract class NNMAgentCreatorSnapin implements ExternalCreatorSnapin, ObjectInfoExt
{
	protected ObjectEntry m_oeParent;

	//=============================================
	// ObjectInfoExt methods
	//=============================================
	public abstract String getObjectClass();
	public abstract String getDialogTitle();
	public abstract String getHelpID();
	public abstract String getSnapinName();
	public abstract String getSnapinDescription();

	//=============================================
	// ExternalCreatorSnapin methods
	//=============================================
	public void execute()
	{
		BaseDlg createDlg = null;
		
		try
		{
			// If the dialog cannot be built, the stack trace is printed and no dialog is shown.
			createDlg = new NNMAgentCreateDlg(MainShell.getInstance(), this, m_oeParent);
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return;
		}

		// The dialog is modal, so this blocks until the dialog is disposed.
		createDlg.show();
	}

	public String getNamedBy()
	{
		return "CN";
	}
	
	// This method is used by the Create Dialog
	public String[] getVersionAttributes()
	{
		// Builds a new array on each call, with the attribute name at index 0 and its initial
		// value at index 1.
		String[] attributes = new String[2];
		
		attributes[0] = "nnmVersion";
		attributes[1] = "1.0";
		
		return attributes;
	}
	
	// This method sets the default values for a new object
	public void initDefaults(NSObject agentNSO)
	{
		NNMAgentNSObject initialValues = new NNMAgentNSObject();
		
		initialValues.setLogToDisk(true);
		initialValues.setLogLevel(0);
		initialValues.setLogMaxAge(14);
		initialValues.setLogMaxSize(128);

		initialValues.setDiskCheckInterval(10);
		initialValues.setDiskCheckDelay(1);
		
		// Writes the values set above into the given NSObject; the create dialog calls this right
		// after the object is created.
		initialValues.save(agentNSO);
	}

	//=============================================
	// SnapinObject methods
	//=============================================
	public void shutdownSnapin()
	{
	}

	public boolean initSnapin( InitSnapinInfo info )
	{
		// Assumes the snapin context is a CreatorSnapinContext; its entry becomes the parent for
		// new objects.
		m_oeParent	= ((CreatorSnapinContext)info.getSnapinContext()).getObjectEntry();

		return true;
	}
}
