package com.novell.netmessenger.admin.ldap;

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
public class LDAPContainerCreatorSnapin implements ExternalCreatorSnapin, ObjectInfo
{
    /**
     * Null until initSnapin runs. execute passes it to CreateDlg as the parent entry.
     */
    private ObjectEntry m_oeParent = null;

    public LDAPContainerCreatorSnapin()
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
        	// If the dialog cannot be built, a console line is printed and nothing is shown to the
        	// user.
        	createDlg = new CreateDlg(this, m_oeParent);
        }
        catch (Exception ex)
        {
        	System.out.println("ObjectInfo is null for LDAPContainerCreatorSnapin");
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
		// Directory class created by the dialog. It must match the schema name of the LDAP profile
		// container.
		return ("nnmLDAPProfileContainer");
	}

	/**
     * This method will be called from the CreateDlg box when it needs to know the
     * name attribute of the object to be created
     * @param none
     * @return String
     */
	public String getNamedBy()
	{
		// Containers are named by OU.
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
		// The title comes from the LDAP resource bundle. The name and description below are fixed
		// literals.
		return (Resource.get("LDAPContainerCreateTitle"));
	}

	/**
     * This method will be called from the helpCreateDlg box when it needs to know
     * the helpID
     * @param none
     * @return String
     */
	public String getHelpID()
	{
		// Help topic key used by the create dialog.
		return ("ldapprofilecontainercreate");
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
    	return ("LDAPContainer Desc");
    }

	/**
    *This entry point method is called by the NW framework to get
    * the name of this snapin. 
    *@return string name of snapin
    */
    public String getSnapinName()
    {
    	return ("LDAPContainer");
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
		// The cast requires a CreatorSnapinContext. The selected entry becomes the parent of the
		// new LDAP profile container.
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
