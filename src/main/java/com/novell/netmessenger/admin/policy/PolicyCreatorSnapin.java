/*
 * Creator snap-in that opens the policy creation dialog and also serves as that dialog's
 * ObjectInfo. It supplies the class nnmPolicy, the naming attribute CN, the title and the help ID.
 * initSnapin stores the parent entry from the creator context, and execute passes it to the
 * dialog, so initSnapin has to run before execute.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.ns.NSObject;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.ObjectInfo;

public class PolicyCreatorSnapin implements ExternalCreatorSnapin, ObjectInfo
{
	private ObjectEntry m_oeParent;


	public PolicyCreatorSnapin()
	{
	}

	//+++++++++++++++++++++++++++++++
	// ExternalCreatorSnapin Interface
	//+++++++++++++++++++++++++++++++

    public void execute()
	{
		BaseDlg dlg = null;
		try
		{
			// If the dialog constructor throws, execute returns quietly and no dialog is shown.
			dlg = new PolicyCreateDlg(this, m_oeParent);
		}
		catch (Exception ex)
		{
			return;
		}
		dlg.show();
	}

	//+++++++++++++++++++++++
	// Administration Methods
	//+++++++++++++++++++++++

    public String getObjectClass()
    {
    	return "nnmPolicy";
    }

    public String getNamedBy()
    {
    	return "CN";
    }

    public String getDialogTitle()
    {
    	return PolicyResource.get("PolicyCreateTitle");
    }

    public String getHelpID()
    {
    	return "policycreate";
    }

	//++++++++++++++++++
	// ObjectInfo Method
	//++++++++++++++++++

    public void initDefaults(NSObject nso)
   	{


		// Defaults are set on a fresh PolicyNSObject and saved into the given object: services and
		// query on, archive off, 100 contacts and 50 folders.
		PolicyNSObject   obj = new PolicyNSObject();
		obj.setServices(true);
		obj.setArchive(false);
		obj.setQuery(true);
		obj.setMaxContacts(100);
		obj.setMaxFolders(50);
		obj.save(nso);
   	}

	//+++++++++++++++++++
	// Snapin Init Methods
	//+++++++++++++++++++

    public String getSnapinDescription()
	{
		return "Policy Desc";

	}

	public String getSnapinName()
	{
		return "Policy";

	}

    public boolean initSnapin(InitSnapinInfo info)
	{
	    // The context is cast to CreatorSnapinContext, so this snap-in works only when it is
	    // started by a creator.
	    m_oeParent = ((CreatorSnapinContext)info.getSnapinContext()).getObjectEntry();
	    return true;
	}

    public void shutdownSnapin()
	{
	}
}
