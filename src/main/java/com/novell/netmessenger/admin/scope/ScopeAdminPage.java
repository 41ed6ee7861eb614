package com.novell.netmessenger.admin.scope;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.beans.PropertyChangeEvent;
import java.util.Hashtable;

import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
 * ScopeAdminPage is the base class for all scope management pages
 */
public abstract class ScopeAdminPage extends AdminPage implements ListDataListener
{
	// member variables
    protected ScopeProfileNSObject	m_scopeNSObject;
    /**
     * Shared across every page instance and keyed by NSObject, so all pages open on one object
     * edit a single ScopeProfileNSObject. This class never removes entries.
     */
    protected static Hashtable		sm_appDataHash = new Hashtable();
    
    /**
	 * Constructs an instance of <code>ScopeAdminPage</code>
	 * 
	 * @param info The snapin info object for this snapin page
	 */
	ScopeAdminPage(InitSnapinInfo info, AdminPageSnapin snapin, NSObject nsObj)
	{
		
		super(info, snapin, nsObj);
		
		// reuse the scope profile data already loaded for this object, if any
		m_scopeNSObject = (ScopeProfileNSObject)sm_appDataHash.get(nsObj);
		// The first page constructed for an object loads it from the directory. Later pages reuse
		// that copy, so changes from any page are visible to the others. The lookup depends on
		// NSObject equality.
		if(m_scopeNSObject == null)
		{
			m_scopeNSObject = new ScopeProfileNSObject();
			m_scopeNSObject.load(nsObj);
			sm_appDataHash.put(nsObj, m_scopeNSObject);
		}
		
	}
    
	/**
	 * Checks the necessary rights needed by the UI.  No rights are checked.
	 */
	protected void checkRights() throws SPIException
	{
	}
	
	/**
	 * Gets the attribute names handled by this page
	 * 
	 * @return String array containing the attribute names handled by this snapin
	 */
	public String[] getHandledAttributeNames()
	{
		
		// Every scope page reports the full scope profile attribute set, whatever it displays.
		return ScopeProfileNSObject.SA_SCOPE_PROFILE_ATTRIBUTES;
		
	}

	/**
	 * Saves the NDS data
	 * 
	 * @return True if data saved
	 */
	public boolean saveNDSData()
	{
		
		// This writes the shared profile object, so it includes edits made through other pages on
		// the same NSObject.
		return m_scopeNSObject.save(super.nsObj);
		
	}

	/**
	 * Handles the list contents changed event
	 * 
	 * @param event List data changed event
	 */
	public void contentsChanged(ListDataEvent event)
	{
		
		// set the page as modified when the list changes
		super.propertyBook.setModified(true, super.pageSnapin);
		
	}
	
	/**
	 * Handles the list interval added event
	 * 
	 * @param event List data changed event
	 */
	public void intervalAdded(ListDataEvent event)
	{
		
		// set the page as modified when the list changes
		super.propertyBook.setModified(true, super.pageSnapin);
		
	}
	
	/**
	 * Handles the list interval removed event
	 * 
	 * @param event List data changed event
	 */
	public void intervalRemoved(ListDataEvent event)
	{
		
		// set the page as modified when the list changes
		super.propertyBook.setModified(true, super.pageSnapin);
		
	}
	
	/**
	 * Handles the property changed event
	 * 
	 * @param event The property changed event
	 */
	public void propertyChange(PropertyChangeEvent event)
	{
	}
	
}
