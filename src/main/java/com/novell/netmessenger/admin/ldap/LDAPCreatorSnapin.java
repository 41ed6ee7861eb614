/*
 * Supplies the creation dialog for "nnmLDAPProfile" objects and the defaults written onto each new
 * one. initSnapin must run before execute, because it captures the parent entry that execute
 * passes to CreateDlg. CreateDlg receives this object as its ObjectInfo, and initDefaults saves
 * the default query limits, timeouts and connection counts into the new object.
 */
package com.novell.netmessenger.admin.ldap;

import com.novell.admin.ns.NSObject;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.CreateDlg;
import com.novell.netmessenger.admin.common.ObjectInfo;

public class LDAPCreatorSnapin implements ExternalCreatorSnapin, ObjectInfo
{
	/**
	 * Parent entry of the object being created; null until initSnapin stores it.
	 */
	private ObjectEntry m_oeParent;
		
	public LDAPCreatorSnapin()
	{
	}
	
	public void execute()
	{
		BaseDlg dlg;

		try
		{
		     dlg = new CreateDlg( this, m_oeParent);
		}
		catch ( Exception e)
		{
			// If the dialog cannot be built, execute returns without showing anything or reporting
			// the error.
			return;
		}

		dlg.show();
	}

	/* ============================ ObjectInfo interface  ============================= */
	
	public String getObjectClass()
	{
		return "nnmLDAPProfile";
	}

	public String getNamedBy()
	{
		return "CN";
	}

	public String getDialogTitle()
	{
		return Resource.get( "LDAPProfileCreateTitle");
	}

	public String getHelpID()
	{
		return "ldapprofilecreate";
	}
	
	public void initDefaults( NSObject nsobject)
	{
		// create an new LDAPProfile to set the default values
		// pass the NSObject; wait for save
		LDAPProfileNSObject nnmprofile = new LDAPProfileNSObject();

		// The five defaults are set on a fresh LDAPProfileNSObject and only reach the new object
		// through the save call below.
		nnmprofile.setQueryMaxResults( LDAPProfileNSObject.I_DEFAULT_QUERY_MAX_RESULTS);
		nnmprofile.setQueryTimeout( LDAPProfileNSObject.I_DEFAULT_QUERY_TIMEOUT);
		nnmprofile.setIdleTimeout( LDAPProfileNSObject.I_DEFAULT_IDLE_TIMEOUT);
		nnmprofile.setMaxConnections( LDAPProfileNSObject.I_DEFAULT_MAX_CONNECTIONS);
		nnmprofile.setDefaultConnections( LDAPProfileNSObject.I_DEFAULT_CONNECTIONS);

		nnmprofile.save( nsobject);		
	}

	/* ============================ Snapin interface methods  ============================= */
	public String getSnapinDescription()
	{
		return "LDAPProfile Desc";
	}
	
	public String getSnapinName()
	{
		return "LDAPProfile";
	}
	
	public boolean initSnapin( InitSnapinInfo isi)
	{
		// The cast requires a CreatorSnapinContext; any other context type throws
		// ClassCastException here, before true is returned.
		m_oeParent = ( ( CreatorSnapinContext)isi.getSnapinContext()).getObjectEntry();
		return true;
	}
	
	public void shutdownSnapin(){}
}
