/*
 * Property page for an LDAP profile's connection settings: idle timeout, default and maximum
 * connection counts, and a list of connection entries. layoutControls calls init to create the
 * controls, so it must run before readData and saveData, which use them. readData copies values
 * from m_ldapNSObject into the controls and only then attaches this page as listener, so loading
 * them is not reported as a user edit. saveData writes back only the settings whose control
 * reports itself modified.
 */
package com.novell.netmessenger.admin.ldap;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class LDAPPanelConnections extends LDAPAdminPage
{
	/**
	 * Its model is used as a DefaultListModel of LDAPConnection items, one per stored connection
	 * string.
	 */
	LDAPConnectionsList m_listConnections;
	NIncrementBox m_incMaxConnections;
	NIncrementBox m_incDefaultConnections;
	NIncrementBox m_incIdleTimeout;
		
	public LDAPPanelConnections( InitSnapinInfo isi, AdminPageSnapin snapin, NSObject object)
	{
		super( isi, snapin, object);
	}

	protected void init()
	{
		m_incIdleTimeout = new NIncrementBox( 0, 60 * 60, 0);
		m_incMaxConnections = new NIncrementBox( 0, 1000, 0);
		m_incDefaultConnections = new NIncrementBox( 0, 100, 0);

		m_listConnections = new LDAPConnectionsList( propertyBook.getComponent());
	}

	public void layoutControls()
	{
		// The controls are created here rather than in the constructor, so a page whose layout
		// never ran has null controls.
		init();
									
		JLabelExt lblMaxConnex, lblDefConnex, lblConnect, lblIdleTO;
		GridBagConstraints constraints = new GridBagConstraints();
			
		// Inner titled panel for the three numeric settings, in rows 1 to 3: default connections,
		// idle timeout, maximum connections.
		JPanel panel= new JPanel( new GridBagLayout()); 
		panel.setBorder( new TitledBorder( Resource.get( "LabelConnectionSettingsPanel")));

		lblMaxConnex = new JLabelExt( Resource.get( "LabelMaxConnections"), m_incMaxConnections);
		lblDefConnex = new JLabelExt( Resource.get( "LabelDefaultConnections"), m_incDefaultConnections);
		lblIdleTO = new JLabelExt( Resource.get( "LabelIdleTimeout"), m_incIdleTimeout);
		lblConnect = new JLabelExt( Resource.get( "LabelConnections"), m_listConnections);

		setLayout( new GridBagLayout());

		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets( 2, 2, 2, 2);
			

		setGBC( constraints, 1, 1, 1, 1, GridBagConstraints.NONE, 0.0,0.0);
		panel.add( lblDefConnex, constraints);
		setGBC( constraints, 2, 1, 1, 1, GridBagConstraints.NONE, 1.0,0.0);
		panel.add( m_incDefaultConnections, constraints);

		setGBC( constraints, 1, 2, 1, 1, GridBagConstraints.NONE, 0.0,0.0);
		panel.add( lblIdleTO, constraints);
		setGBC( constraints, 2, 2, 1, 1, GridBagConstraints.NONE, 1.0,0.0);
		panel.add( m_incIdleTimeout, constraints);

		setGBC( constraints, 1, 3, 1, 1, GridBagConstraints.NONE, 0.0,0.0);
		panel.add( lblMaxConnex, constraints);
		setGBC( constraints, 2, 3, 1, 1, GridBagConstraints.NONE, 1.0,0.0);
		panel.add( m_incMaxConnections, constraints);

		// The settings panel stretches horizontally across the page, the label sits below it, and
		// the list in row 3 fills in both directions, taking the remaining space.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		setGBC( constraints, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1.0,0.0);
		add( panel, constraints);

		setGBC( constraints, 1, 2, 1, 1, GridBagConstraints.NONE, 0.0,0.0);
		add( lblConnect, constraints);

		setGBC( constraints, 1, 3, 1, 1, GridBagConstraints.BOTH, 1.0,1.0);
		add( m_listConnections, constraints);
	}

	public void readData()
	{
		m_incIdleTimeout.setValue( m_ldapNSObject.getIdleTimeout());
		m_incDefaultConnections.setValue( m_ldapNSObject.getDefaultConnections());
		m_incMaxConnections.setValue( m_ldapNSObject.getMaxConnections());

		Vector vConnections = m_ldapNSObject.getConnections();

		// With no stored connections the list is left as it was.
		if( vConnections != null)
		{			
			DefaultListModel dlmConnections = ( DefaultListModel)m_listConnections.getModel();

			LDAPConnection connexion;

			for( int i = 0; i < vConnections.size(); i++)
			{
				try
				{
					connexion = new LDAPConnection( ( String)vConnections.elementAt( i));
				}
				catch( Exception e)
				{
					// A stored string that LDAPConnection cannot parse is skipped silently; the
					// remaining entries still load in stored order.
					continue;
				}

				dlmConnections.addElement( connexion);
			}
		}

		// establish the panel listeners
		m_incIdleTimeout.addDocumentListener( this);
		m_incMaxConnections.addDocumentListener( this);
		m_incDefaultConnections.addDocumentListener( this);
		m_listConnections.addListDataListener( this);
	}

	public boolean saveData()
	{		
		// The connection list is saved as a whole: every entry, in list order, is turned back into
		// its text and replaces the stored vector. An empty list writes an empty vector.
		if( m_listConnections.isModified())
		{
			// grab everything in the list and shove it in the attribute
			Vector vConnectionsParameter= new Vector();
			DefaultListModel dlmConnections = ( DefaultListModel)m_listConnections.getModel();

			Enumeration enumElements = dlmConnections.elements();

			LDAPConnection connexion;

			if( enumElements != null)
			{
				while( enumElements.hasMoreElements())
				{
					connexion = ( LDAPConnection)enumElements.nextElement();
					vConnectionsParameter.addElement( connexion.getText());
				}

				m_ldapNSObject.setConnections( vConnectionsParameter);
			}
		}

		// Each numeric setting is written only if its box was modified, so an untouched value is
		// never rewritten.
		if( m_incIdleTimeout.isModified())
		{
			m_ldapNSObject.setIdleTimeout( m_incIdleTimeout.getValue());
		}

		if( m_incDefaultConnections.isModified())
		{
			m_ldapNSObject.setDefaultConnections( m_incDefaultConnections.getValue());
		}

		if( m_incMaxConnections.isModified())
		{
			m_ldapNSObject.setMaxConnections( m_incMaxConnections.getValue());
		}

		// Always reports success; no value is validated here.
		return true;
	}
}
