/*
 * Base class for the messaging property pages. The constructor gets or creates the
 * NNMMessagingNSObject for the page's directory object, and saveNDSData writes it back through
 * that object's save.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.util.Hashtable;

public abstract class NNMMessagingPage extends NNMAgentPage
{
protected NNMAgentNSObject m_agentNSObject;
protected NNMMessagingNSObject m_messagingNSObject;
/**
 * Static and keyed by NSObject, so messaging pages opened on the same object share one loaded data
 * set. This table is separate from the archive pages' table.
 */
protected static Hashtable sm_appDataHash = new Hashtable();

	NNMMessagingPage(InitSnapinInfo p_init, AdminPageSnapin p_snapin, NSObject p_nsobject)
	{
	super(p_init, p_snapin, p_nsobject);
		m_agentNSObject = (NNMAgentNSObject) sm_appDataHash.get(p_nsobject);
		// When the table has no entry, the messaging attributes are loaded once and cached for
		// later pages.
		if (m_agentNSObject == null)
		{
		m_messagingNSObject = new NNMMessagingNSObject();
		m_messagingNSObject.load(p_nsobject);
		sm_appDataHash.put(p_nsobject, m_messagingNSObject);
		}
		else
		if (m_agentNSObject instanceof NNMMessagingNSObject) {
			// reuse the data already loaded for this object
			m_messagingNSObject = (NNMMessagingNSObject) m_agentNSObject;
		}
	}

	public String[] getHandledAttributeNames()
	{
	return NNMMessagingNSObject.SA_MESSAGING_ATTRIBUTES;
	}

	/**
	 * Does nothing, so it never throws SPIException.
	 */
	protected void checkRights() 
	throws SPIException
	{
	}
	
	public boolean saveNDSData()
	{
	return m_messagingNSObject.save(nsObj) ;
	}
}
