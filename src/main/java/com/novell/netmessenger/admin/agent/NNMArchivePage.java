/*
 * Base class for the archive property pages. The constructor gets or creates the
 * NNMArchiveNSObject that holds the page's directory object data, and saveNDSData writes that data
 * back through its save method.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.util.Hashtable;

public abstract class NNMArchivePage extends NNMAgentPage
{
protected NNMAgentNSObject m_agentNSObject;
protected NNMArchiveNSObject m_archiveNSObject;
/**
 * Static, so one table is shared by every archive page and keyed by the NSObject. Pages opened on
 * the same object reuse a single loaded data set instead of reading the directory again.
 */
protected static Hashtable sm_appDataHash = new Hashtable();

	NNMArchivePage(InitSnapinInfo p_init, AdminPageSnapin p_snapin, NSObject p_nsobject)
	{
	super(p_init, p_snapin, p_nsobject);
		m_agentNSObject = (NNMArchiveNSObject) sm_appDataHash.get(p_nsobject);
		// When the table has no entry, the archive attributes are loaded once and cached. Nothing
		// in this class removes the entry afterwards.
		if (m_agentNSObject == null)
		{
		m_archiveNSObject = new NNMArchiveNSObject();
		m_archiveNSObject.load(p_nsobject);
		sm_appDataHash.put(p_nsobject, m_archiveNSObject);
		}
		else
		if (m_agentNSObject instanceof NNMArchiveNSObject) {
			// reuse the data already loaded for this object
			m_archiveNSObject = (NNMArchiveNSObject) m_agentNSObject;
		}
	}

	public String[] getHandledAttributeNames()
	{
	return NNMArchiveNSObject.SA_ARCHIVE_ATTRIBUTES;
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
	return m_archiveNSObject.save(nsObj) ;
	}
}
