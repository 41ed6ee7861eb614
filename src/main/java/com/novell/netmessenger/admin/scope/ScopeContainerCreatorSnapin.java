package com.novell.netmessenger.admin.scope;

import com.novell.admin.ns.NSObject;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.CreateDlg;
import com.novell.netmessenger.admin.common.ObjectInfo;

/**
 * ScopeContainerCreatorSnapin is the class used to create ScopeContainer objects.
 * 
 * This snapin implements ExternalCreatorSnapin and ObjectInfo.
 *
 */
public class ScopeContainerCreatorSnapin implements ExternalCreatorSnapin, ObjectInfo
{
	
	// member variables
	private ObjectEntry m_oeParent;
	
	
	
	/**
	 * Requires initSnapin to have run first, since m_oeParent is the parent entry passed to the
	 * dialog.
	 */
	public void execute()
	{
		// local variables
		BaseDlg createDlg;
		
		// initialize local variables
		try
		{
			createDlg = new CreateDlg(this, m_oeParent);
		}
		catch(Exception e)
		{
			// If the dialog cannot be built, creation ends without showing anything or reporting
			// an error.
			return;
		}
		createDlg.show();
		
	}

	/**
	 * Gets the ndsClass for this snapin
	 */
	public String getObjectClass()
	{
		
		// Directory class of the created object. It must match the schema class name exactly.
		return "nnmScopeProfileContainer";
		
	}

	/**
	 * Gets the named-by attribute to use for this object
	 * 
	 * @return String containing the named-by attribute to use for this object
	 */
	public String getNamedBy()
	{
		
		// Containers are named by OU, while scope profiles use CN.
		return "OU";
		
	}
	
	/**
	 * A title for the dialog if using a DetailsDlg
	 */
	public String getDialogTitle()
	{
		
		return ScopeResource.get("ScopeContainerCreateTitle");
		
	}

	/**
	 * Gets this snapin's help ID
	 */
	public String getHelpID()
	{
		
		return "scopecontainercreate";
		
	}
	
	/**
	 * Used to get default parameter values from container
	 */
	public void initDefaults(NSObject nsParentContainer)
	{
	}

	/**
	 * Used to get description snapin displays in console1 page.
	 */
	public String getSnapinDescription()
	{
		
		// Literal text, not looked up through ScopeResource.
		return "ScopeContainer Desc";
		
	}

	/**
	 * Used to get name snapin displays in console1 page.
	 */
	public String getSnapinName()
	{
		
		return "ScopeContainer";
		
	}

	/**
	 * The snapin context must be a CreatorSnapinContext, or the cast throws.
	 */
	public boolean initSnapin(InitSnapinInfo initSnapinInfo)
	{
		
		// initialize the snapin
		m_oeParent = ((CreatorSnapinContext)initSnapinInfo.getSnapinContext()).getObjectEntry();
		
		return true;
		
	}

	public void shutdownSnapin()
	{
	}

}
