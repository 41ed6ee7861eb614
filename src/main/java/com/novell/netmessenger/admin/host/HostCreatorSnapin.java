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
 * This class implements the external snapin creator.  It is a jar module separate from the snapin.
 * When an existing object is right clicked and the  "New" is menu is selected, the netware framework
 * will querry the current context for the new menu list.  For each new menu list item, the netware framework 
 * will instantiate this class and call the intsnapin()  and execute() methods.   In this
 * case, the code in the execute() method pops up a Host creation dailog.
 */
public class HostCreatorSnapin implements ExternalCreatorSnapin, ObjectInfo
{
    /**
     * Stays null until initSnapin runs, so execute depends on initSnapin having run first.
     */
    private ObjectEntry m_oeParent = null;
    /**
     * This method will be called from the netware framework when the user selects this menu.
     */
    public void execute()
    {
    	BaseDlg createDlg = null;
        try
        {
        	// If the dialog cannot be built, execute returns without showing anything or reporting
        	// the error.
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
     * class of the object to be created/
     * @param none
     * @return String
     */
	public String getObjectClass()
	{
		// Directory class name of the created object. It must match the schema class.
		return ("nnmHost");
	}

	/**
     * This method will be called from the CreateDlg box when it needs to know the
     * name attribute of the object to be created/
     * @param none
     * @return String
     */
	public String getNamedBy()
	{
		// Host objects are named by CN, while the host container uses OU.
		return ("CN");
	}

	/**
     * This method will be called from the CreateDlg box when it needs the to know the
     * title to be used in the creation dailog box
     * @param none
     * @return String
     */
	public String getDialogTitle()
	{
		// Localized title. The snapin name and description below are not localized.
		return (HostResource.get("HostCreateTitle"));
	}

	/**
     * This method will be called from the helpCreateDlg box when it needs
     * the helpID
     * @param none
     * @return String
     */
	public String getHelpID()
	{
		return ("hostcreate");
	}

	/**
     * This method will be called from the CreateDlg box when it needs the to know the
     * defaults needed by the object to be created/
     * @param none
     * @return String
     */
	public void initDefaults(NSObject obj)
	{
	}

    /**
    *This entry point method is called by the netware framework to get
    * the description of this snapin. 
    *@return description of snapin
    */
    public String getSnapinDescription() 
    { 
    	return ("Host Desc");
    }

	/**
    *This entry point method is called by the netware framework to get
    * the name of this snapin. 
    *@return name of snapin
    */
    public String getSnapinName()
    {
    	return ("Host");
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
		// The cast requires a CreatorSnapinContext. Its object entry is the parent under which the
		// host is created.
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
