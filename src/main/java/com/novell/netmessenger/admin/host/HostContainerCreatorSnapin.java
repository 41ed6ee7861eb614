package com.novell.netmessenger.admin.host;

import com.novell.admin.ns.NSObject;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.CreateDlg;
import com.novell.netmessenger.admin.common.ObjectInfo;

/**
 * This class implements the external snapin creator. It is a jar module separate from the snapin.
 * When an existing object is right-clicked, and the "New" menu is selected, the NW framework will
 * query the current context for the new menu list. For each new menu list item, the NW framework
 * will instantiate this class and call the init and execute entry points. In this case, the code
 * in the execute method calls a generic container create dialog box. Notice how the getDialogTitle
 * returns the specific string that will be the title for the dialog box.
 */
public class HostContainerCreatorSnapin implements ExternalCreatorSnapin, ObjectInfo
{
    /**
     * Stays null until initSnapin runs, so execute must only be called after initSnapin.
     */
    private ObjectEntry m_oeParent = null;

    public HostContainerCreatorSnapin()
    {
    }

    /**
     * This method will be called from the NW framework when the user selects this menu.
     * @param none
     * @return void
     */
    public void execute()
    {
    	BaseDlg createDlg = null;
        try
        {
        	// If the dialog cannot be built, nothing is shown and no message is given.
        	createDlg = new CreateDlg(this, m_oeParent);
        }
        catch (Exception ex)
        {
        	return;
        }
		createDlg.show();
    }

    /**
     * This method will be called from the CreateDlg box when it needs to know the
     * class of the object to be created
     * @param none
     * @return String
     */
	public String getObjectClass()
	{
		// The directory class of the object the dialog creates. It must match the name used in the
		// schema.
		return ("nnmHostContainer");
	}

	/**
     * This method will be called from the CreateDlg box when it needs to know the
     * name attribute of the object to be created
     * @param none
     * @return String
     */
	public String getNamedBy()
	{
		// Containers are named by OU, unlike hosts, which use CN.
		return ("OU");
	}

	/**
     * This method will be called from the CreateDlg box when it needs to know the
     * title to be used in the creation dialog box
     * @param none
     * @return String
     */
	public String getDialogTitle()
	{
		// Only the title comes from the resource bundle. The snapin name and description below are
		// fixed literals.
		return (HostResource.get("HostContainerCreateTitle"));
	}

	/**
     * This method will be called from the helpCreateDlg box when it needs to know
     * the helpID
     * @param none
     * @return String
     */
	public String getHelpID()
	{
		// Help topic key passed on by the create dialog.
		return ("hostcontainercreate");
	}

	/**
     * This method will be called from the CreateDlg box when it needs to know the
     * defaults needed by the object to be created
     * @param none
     * @return String
     */
	public void initDefaults(NSObject obj)
	{
	}

    /**
    *This entry point method is called by the NW framework to get
    * the description of this snapin. 
    *@return name of snapin
    */
    public String getSnapinDescription() 
    { 
    	return ("HostContainer Desc");
    }

	/**
    *This entry point method is called by the NW framework to get
    * the name of this snapin. 
    *@return string name of snapin
    */
    public String getSnapinName()
    {
    	return ("HostContainer");
    }

	/**
     * The entry point method for the Creator Snapin to be initialized. This method is called
     * once the Creator Snapin is created.
     *
     * @param info INIT framework snapin context info type
     * @return true if the snapin has been successfully initialized; otherwise false
     */
    public boolean initSnapin(InitSnapinInfo info) 
    {
		// The cast requires the framework to supply a CreatorSnapinContext. The selected entry
		// becomes the parent for the new container.
		CreatorSnapinContext context = (CreatorSnapinContext)info.getSnapinContext();
		m_oeParent = context.getObjectEntry();
		
		return true;
    }
    
	/**
	 * The entry point method for the Snnapin to be shutdown.
	 */
	public void shutdownSnapin()
	{
	}
}
