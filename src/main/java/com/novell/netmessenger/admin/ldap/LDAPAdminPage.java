package com.novell.netmessenger.admin.ldap;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * AdminPage class is useful if handling NDS attributes is involved.
 * The AdminPage takes care of registering for and handling NDS reads and write to NDS objects.
 * This class can be extended directly or the default implementation called.
 */
public abstract class LDAPAdminPage extends AdminPage implements DocumentListener, ItemListener, KeyListener, ListDataListener
{
	/**
	 * The structure to store the LDAP profile attributes.
	 */
	protected LDAPProfileNSObject m_ldapNSObject;

	/**
	 * Caches the LDAP profile attributes per object.
	 */
	protected static Hashtable sm_appDataHash = new Hashtable();
    
	/**
	 * Initializes the page; implemented by subclasses.
	 */
	protected abstract void init ();
    
	/**
	 * Init AdminPage
	 *
	 */
	LDAPAdminPage (InitSnapinInfo info, AdminPageSnapin pageSnapin, NSObject obj)
	{
		// As with host pages, one LDAPProfileNSObject is cached per directory object and shared by
		// every LDAP page for it. It is loaded only on the first lookup.
		super (info, pageSnapin, obj);

		m_ldapNSObject = (LDAPProfileNSObject)sm_appDataHash.get (obj);

		if (m_ldapNSObject == null)
		{
			m_ldapNSObject = new LDAPProfileNSObject ();
			m_ldapNSObject.load (obj);
			sm_appDataHash.put (obj, m_ldapNSObject);
		}
	}

	/**
	 * Left empty, so no rights check is made for this page.
	 */
	protected void checkRights() throws SPIException
	{
		// No rights check is done here.
	}

	/**
	 * Sets only grid position, span, fill and weights. Insets and anchor keep whatever values gbc
	 * already has.
	 */
	protected void setGBC(GridBagConstraints gbc, int x, int y, int width, int height, int fill, double weightx, double weighty)
	{
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = width;
		gbc.gridheight = height;
		gbc.fill = fill;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
	}
	
	/**
	 * Method called to get the attributes this AdminPage handles.
	 * @return String[] - all attributes handled by this page
	 */	
    public final String[] getHandledAttributeNames ()
    {
        // Final, so every LDAP page reports the same attribute set.
        return LDAPProfileNSObject.LDAP_PROFILE_ATTRIBUTES;
    }

	/**
	 * This method override the pages save method.  It is responsible for saving
	 * the user attributes to NDS.  It should only be called by the AdminPageSnapin class.
	 */	
	public boolean saveNDSData()
	{
		// Saves the shared object, including changes stored by any other LDAP page for this
		// object.
		return m_ldapNSObject.save (super.nsObj);
	}
	
	/**
	 * Every checkbox or combo state change marks the page modified, in either direction.
	 */
	public void itemStateChanged (ItemEvent evt)
    {
        super.propertyBook.setModified (true, super.pageSnapin);
    }

	public void keyPressed(KeyEvent e)
	{
	}
	
	public void keyReleased(KeyEvent e)
	{
    	// Action keys such as arrows and function keys do not mark the page modified. Other keys
    	// do, even when they leave the text unchanged.
    	if (!e.isActionKey())
        {
        	super.propertyBook.setModified (true, super.pageSnapin);
        }
	}
	
	public void keyTyped(KeyEvent e)
	{
	}

	/**
	 * List model changes mark the page modified, so adding, removing or editing entries enables a
	 * save.
	 */
	public void contentsChanged (ListDataEvent e)
    {
        super.propertyBook.setModified (true, super.pageSnapin);
    }
    
	public void intervalAdded (ListDataEvent e)
    {
        super.propertyBook.setModified (true, super.pageSnapin);
    }

	public void intervalRemoved (ListDataEvent e)
    {
        super.propertyBook.setModified (true, super.pageSnapin);
    }
    
	/**
	 * Method called when the associated components' values change.
	*/		
    public void propertyChange (PropertyChangeEvent evt)
    {
    }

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
