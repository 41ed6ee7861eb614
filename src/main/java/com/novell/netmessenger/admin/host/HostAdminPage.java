package com.novell.netmessenger.admin.host;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.beans.PropertyChangeEvent;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * AdminPage class is useful if handling NDS attributes is involved.
 * The AdminPage takes care of registering for and handling NDS reads and write to NDS objects.
 * This class can be extended directly or the default implementation called.
 */
public abstract class HostAdminPage extends AdminPage implements DocumentListener
{
	/**
	 * The structure to store the Host profile attributes.
	 */
	protected HostNSObject m_hostNSObject;

	/**
	 * Caches the Host profile attributes per object.
	 */
	protected static Hashtable sm_appDataHash = new Hashtable();
    
	/**
	 * Init AdminPage
	 *
	 */
	HostAdminPage (InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject obj)
	{
		// All pages opened for the same directory object share one HostNSObject through this
		// static cache, so edits made on one tab are kept in the object that saveNDSData writes.
		// Attributes are loaded from the directory only when no cached entry exists for obj.
		super (info, pageSnapin, obj);
		m_hostNSObject = (HostNSObject)sm_appDataHash.get (obj);
		if (m_hostNSObject == null)
		{
			m_hostNSObject = new HostNSObject ();
			m_hostNSObject.load (obj);
			sm_appDataHash.put (obj, m_hostNSObject);
		}
	}

	/**
	 * Left empty, so this page adds no rights check of its own.
	 */
	protected void checkRights() throws SPIException
	{
		// No rights check is done here.
	}

	/**
	 * Method called to get the attributes this AdminPage handles.
	 * @return String[] - all attributes handled by this page
	 */	
    public String[] getHandledAttributeNames ()
    {
        return HostNSObject.SA_HOST_ATTRIBUTES;
    }
    
	/**
	 * Method called when the associated components' values change.
	 */	
    public void propertyChange (PropertyChangeEvent evt)
    {
    }

	/**
	 * This class implements the the AdminPageSnapin dosave(). It is responsible
	 * for saving the user attributes to NDS.  This method should only be called
	 * by the AdminPageSnapin class.
	 */	
	public boolean saveNDSData()
	{
		// Writes the shared cached object, so values set by any page for this object go out in
		// this one save.
		return m_hostNSObject.save(super.nsObj);
	}
	
	/**
	 * Any text change marks the property book modified for this snapin, which lets the framework
	 * offer a save.
	 */
	public void changedUpdate (DocumentEvent e)
    {
        super.propertyBook.setModified (true, super.pageSnapin);
    }

	public void insertUpdate (DocumentEvent e)
    {
        super.propertyBook.setModified (true, super.pageSnapin);
    }
    
    public void removeUpdate (DocumentEvent e)
    {
        super.propertyBook.setModified (true, super.pageSnapin);
    }
}
