package com.novell.netmessenger.admin.policy;

import com.novell.admin.ns.NSObject;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.CreateDlg;
import com.novell.netmessenger.admin.common.ObjectInfo;

public class PoliciesContainerCreatorSnapin implements ExternalCreatorSnapin, ObjectInfo 
{
	/**
	 * Set by initSnapin and used by execute as the parent of the new object, so initSnapin must
	 * run first.
	 */
	private ObjectEntry m_oeParent = null;

	public void execute() 
	{
		BaseDlg dlgTool;

		try 
		{
			dlgTool = new CreateDlg(this, m_oeParent);
		} 
		catch(Exception ex) 
		{
			// If the dialog cannot be built, execute returns silently and nothing is shown.
			return;
		}

		dlgTool.show();
	}

	/**
	 * Return the name of the class that is being
	 * created.
	 */
	public String getObjectClass() 
	{
		return "nnmPoliciesContainer";
	}

	/**
	 * Return the class name of the object to be used as the "named by" entry
	 * in the NameBox.
	 */
	public String getNamedBy() 
	{
		return "OU";
	}

	/**
	 * Return the title of the creation dialog.
	 */
	public String getDialogTitle() 
	{
		return PolicyResource.get("PolicyContainerCreateTitle");     
	}
	
	public String getHelpID() 
	{
		return "policycontainercreate";   
	}


	/**
	 * Handler for any fields provided by the NamesBox that 
	 * need to have some initial value for creation.
	 */
	public void initDefaults(NSObject parent) 
	{
	}

	public String getSnapinDescription() 
	{
		return "PoliciesContainer Desc";
	}

	public String getSnapinName() 
	{
		return "PoliciesContainer";
	}

	public boolean initSnapin(InitSnapinInfo info) 
	{
		CreatorSnapinContext csc = (CreatorSnapinContext)info.getSnapinContext();
		// The context is cast to CreatorSnapinContext; any other context type throws
		// ClassCastException.
		m_oeParent = csc.getObjectEntry();
		return true;
	}

	public void shutdownSnapin() 
	{
	}
}
