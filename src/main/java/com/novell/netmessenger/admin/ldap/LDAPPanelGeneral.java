/*
 * Property page for an LDAP profile's general settings: base DN and search scope, additional DNs,
 * referral flag, query limits, and proxy credentials. layoutControls calls init and then stacks
 * three titled sub-panels; readData fills the controls from m_ldapNSObject before attaching
 * listeners; saveData writes back only modified controls. The proxy is one "username:password"
 * string that StaticUtilities encrypts and encodes on save and decodes and decrypts on read. The
 * password lives only in m_sPassword, and the password button changes it through actionPerformed,
 * which flags the username field so that saveData rebuilds the proxy.
 */
package com.novell.netmessenger.admin.ldap;

import com.novell.admin.common.security.NSetPasswordDlg;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.ContextList;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JComboBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class LDAPPanelGeneral extends LDAPAdminPage implements ActionListener
{
	private OESTextField m_tfBaseDN;
	private JTextFieldExt m_tfUsername;
	private NIncrementBox m_incQueryMaxResults, m_incQueryTimeout;
	private JButtonExt m_btnPassword;
	private JCheckBoxExt m_cbReferral;

	private JComboBoxExt m_cmbBaseScope;

	private ContextList m_listAdditionalDNs;
	/**
	 * Scope option labels; a label's position in this vector is the scope value stored, since the
	 * combo's selected index is read and written directly as the base scope.
	 */
	private Vector vBaseScope;

	/**
	 * Password half of the proxy credentials; null until readData decodes a proxy containing a
	 * colon or the password dialog supplies one.
	 */
	private String m_sPassword;
		
	public LDAPPanelGeneral( InitSnapinInfo isi, AdminPageSnapin snappin, NSObject nsobject)
	{
		super( isi, snappin, nsobject);
	}
	
	protected void init()
	{
		vBaseScope = new Vector();
		// Order matters: options 0, 1 and 2 must match the base scope numbers returned by
		// getBaseScope.
		vBaseScope.addElement( Resource.get( "BaseScopeOption0"));
		vBaseScope.addElement( Resource.get( "BaseScopeOption1"));
		vBaseScope.addElement( Resource.get( "BaseScopeOption2"));

		m_tfBaseDN = new OESTextField( propertyBook.getComponent(), nsObj.getObjectEntry());
		m_tfBaseDN.setNameType( 2);
		m_tfBaseDN.setFilter( StaticUtilities.SA_OBJECT_TYPE_CONTEXT);

		m_cmbBaseScope= new JComboBoxExt( vBaseScope);
		m_cmbBaseScope.setLightWeightPopupEnabled( false);
		m_listAdditionalDNs = new ContextList( propertyBook.getComponent(), true);
		m_listAdditionalDNs.setNameType( 2);

		m_cbReferral = new JCheckBoxExt( Resource.get( "LabelReferral"));

		m_tfUsername = new JTextFieldExt( 25);
		m_btnPassword = new JButtonExt( Resource.get( "LabelPasswordButton"));

		m_incQueryTimeout = new NIncrementBox( 0, 30, 0);
		m_incQueryMaxResults = new NIncrementBox( 0, 1000, 0);
	}
	
	public void layoutControls()
	{
		init();

		JPanel panel;			
		setLayout( new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
			
		constraints.anchor = GridBagConstraints.NORTHWEST;

		// The panels go in rows 1 to 3 in the order DN, query, proxy, each stretched horizontally.
		panel = createDNPanel();
		setGBC( constraints, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1.0,0.0);
		add( panel, constraints);			
			
		panel = createQueryPanel();
		setGBC( constraints, 1, 2, 1, 1, GridBagConstraints.HORIZONTAL, 1.0,0.0);
		add( panel, constraints);

		panel = createProxyPanel();
		setGBC( constraints, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, 1.0,0.0);
		add( panel, constraints);
	}
		
	private JPanel createDNPanel()
	{
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel panel;
		JLabelExt lblBaseDN, lblBaseScope, lblADNs;

		lblBaseDN = new JLabelExt( Resource.get( "LabelBaseDN"), m_tfBaseDN);
		lblBaseScope = new JLabelExt( Resource.get( "LabelBaseScope"), m_cmbBaseScope);
		lblADNs = new JLabelExt( Resource.get( "LabelAdditionalDN"), m_listAdditionalDNs);
		panel = new JPanel( new GridBagLayout());
		panel.setBorder( new TitledBorder( Resource.get( "PanelDNs")));

		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets( 2, 2, 2, 2);

		setGBC( constraints, 1, 1, 1, 1, GridBagConstraints.NONE, 0.0,0.0);
		panel.add( lblBaseDN, constraints);

		// GridBagLayout copies the constraints when a component is added, so insets.left is
		// switched between 2 for the label column and 20 for the control column before each add.
		constraints.insets.left = 20;				
		setGBC( constraints, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1.0,0.0);
		panel.add( m_tfBaseDN, constraints);

		constraints.insets.left = 2;			
		setGBC( constraints, 1, 2, 1, 1, GridBagConstraints.NONE, 0.0,0.0);
		panel.add( lblBaseScope, constraints);
		constraints.insets.left = 20;				
		setGBC( constraints, 2, 2, 1, 1, GridBagConstraints.NONE, 0.0,0.0);
		panel.add( m_cmbBaseScope, constraints);

		constraints.insets.left = 2;			
		setGBC( constraints, 1, 3, 1, 1, GridBagConstraints.NONE, 0.0,0.0);
		panel.add( lblADNs, constraints);

		constraints.insets.left = 20;				
		setGBC( constraints, 2, 3, 2, 1, GridBagConstraints.BOTH, 1.0,0.0);
		panel.add( m_listAdditionalDNs, constraints);

		constraints.insets.left = 20;
		// Row 7 leaves rows 4 to 6 empty; GridBagLayout gives empty rows no height, so the
		// checkbox sits directly under the DN list.
		setGBC( constraints, 2, 7, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, 0.0,0.0);
		panel.add(m_cbReferral,constraints);
		return panel;
	}
	
	private JPanel createProxyPanel()
	{
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel panel;
		JLabelExt lblUsername;
		JLabelExt lblPassword;	
		
		lblUsername = new JLabelExt( Resource.get( "LabelUsername"), m_tfUsername);
		lblPassword = new JLabelExt( Resource.get( "LabelPassword"));
		panel = new JPanel( new GridBagLayout());
		panel.setBorder( new TitledBorder( Resource.get( "PanelProxySettings")));

		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets( 2, 2, 2, 2);

		setGBC( constraints, 1, 1, 1, 1, GridBagConstraints.NONE, 0.0,0.0);
		panel.add( lblUsername, constraints);

		constraints.insets.left = 20;
		setGBC( constraints, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1.0,0.0);
		panel.add( m_tfUsername, constraints);

		constraints.insets.left = 2;
		// The password button sits in column 3 beside the username; the password itself is never
		// shown on the page.
		setGBC( constraints, 3, 1, 1, 1, GridBagConstraints.NONE, 0.0,0.0);
		panel.add( m_btnPassword, constraints);
					
		return panel;
	}
	
	private JPanel createQueryPanel()
	{
		GridBagConstraints constraints = new GridBagConstraints();
		JPanel panel;
		JLabelExt lblQueryMaxResults, lblQueryTimeout;
		
		lblQueryMaxResults= new JLabelExt( Resource.get( "LabelQueryMaxResults"), m_incQueryMaxResults);
		lblQueryTimeout = new JLabelExt( Resource.get( "LabelQueryTimeout"), m_incQueryTimeout);

		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets( 2, 2, 2, 2);
			
		panel = new JPanel( new GridBagLayout());
		panel.setBorder( new TitledBorder( Resource.get( "PanelQuerySettings")));

		setGBC( constraints, 1, 1, 1, 1, GridBagConstraints.NONE, 0.0,0.0);
		panel.add( lblQueryMaxResults, constraints);

		constraints.insets.left = 20;
		setGBC( constraints, 2, 1, 1, 1, GridBagConstraints.NONE, 1.0,0.0);
		panel.add( m_incQueryMaxResults, constraints);

		constraints.insets.left = 2;
		// The int arguments 0,0 widen to the 0.0 weights used on the other label rows.
		setGBC( constraints, 1, 2, 1, 1, GridBagConstraints.NONE, 0,0);
		panel.add( lblQueryTimeout, constraints);

		constraints.insets.left = 20;
		setGBC( constraints, 2, 2, 1, 1, GridBagConstraints.NONE, 1.0,0.0);
		panel.add( m_incQueryTimeout, constraints);	

		return panel;
	}
	
	public void readData()
	{				
		m_tfBaseDN.setText( m_ldapNSObject.getBaseDN());
		// The stored scope number is used directly as the combo index, which is why the option
		// order in init matters.
		m_cmbBaseScope.setSelectedIndex( m_ldapNSObject.getBaseScope());

		String sProxy= m_ldapNSObject.getProxy();
		String sText;

		try
		{
			sText = StaticUtilities.decodeDecrypt( sProxy);
		}
		catch( Exception e)
		{
			// If decoding fails, the username field and m_sPassword keep their current values.
			sText = null;
		}
		if( sText != null)
		{
			// Split at the first ':'; the password may be empty or hold colons. Text without a
			// ':' leaves the username and password as they were.
			String[] creds = sText.split( ":", 2);

			// For example, "admin:pa:ss" gives the username "admin" and the password "pa:ss".
			if( creds.length == 2)
			{
				m_tfUsername.setText( creds[0]);
				m_sPassword= creds[1];
			}
		}

		m_cbReferral.setSelected(m_ldapNSObject.getReferral());
		m_incQueryMaxResults.setValue( m_ldapNSObject.getQueryMaxResults());
		m_incQueryTimeout.setValue( m_ldapNSObject.getQueryTimeout());				

		Vector vADNs = m_ldapNSObject.getAdditionalDNs();

		if( vADNs != null)
		{
			DefaultListModel dlmADNs = ( DefaultListModel)m_listAdditionalDNs.getModel();
			String sDNs[] = new String[ vADNs.size()];
			StringTokenizer tokDNs;

			// entries are stored as "position:DN", positions starting at 1
			for( int i = 0; i < vADNs.size(); i++)
			{
				// A DN containing a colon gives more than two tokens and is skipped.
				// StringTokenizer ignores empty tokens, so "1:" gives one token and is skipped
				// too.
				tokDNs = new StringTokenizer( ( String)vADNs.elementAt( i), ":");

				if( tokDNs.countTokens() == 2)
				{
					try
					{
						// A non-numeric position, or one outside 1 to the vector size, throws and
						// the entry is dropped. For example, with two entries "3:o=c" has no slot.
						// A repeated position keeps the later DN.
						sDNs[ Integer.parseInt( tokDNs.nextToken()) - 1] = tokDNs.nextToken();
					}
					catch( Exception e){}
				}
			}

			// Slots are added in position order, not in stored order. For example, "2:o=b"
			// followed by "1:o=a" lists o=a before o=b. A slot no entry filled is left out.
			for( int i = 0; i < vADNs.size(); i++)
			{
				if( sDNs[i] != null)
				{
					dlmADNs.addElement( sDNs[i]);
				}
			}
		}

		// add the panel's listeners
		m_listAdditionalDNs.addListDataListener( this);			
		m_tfBaseDN.addDocumentListener( this);
		m_tfUsername.addDocumentListener( this);
		m_btnPassword.addActionListener( this);
		m_cbReferral.addItemListener( this);
		m_cmbBaseScope.addItemListener( this);
		m_incQueryTimeout.addDocumentListener( this);
		m_incQueryMaxResults.addDocumentListener( this);
	}
	
	public boolean saveData()
	{
		if( m_tfBaseDN.isModified())
		{
			// The base DN is stored trimmed of surrounding spaces.
			m_ldapNSObject.setBaseDN( m_tfBaseDN.getText().trim());
		}
		
		// The proxy is rebuilt when the username field is modified, whether by typing or because
		// the password dialog flagged it.
		if( m_tfUsername.isModified())
		{
			String sUsername, sPassword;
			String sCredentials = null;
			sUsername = m_tfUsername.getText().trim();

			// A blank username sends null to setProxy, even if a password was set.
			if( sUsername.length() != 0)
			{
				// A missing password is stored as empty; for example, username "admin" gives
				// "admin:" before encryption.
				sPassword = ( m_sPassword != null) ? m_sPassword : "";
				sCredentials = sUsername + ":" + sPassword;

				try
				{
					sCredentials = StaticUtilities.encryptEncode( sCredentials);
				}
				catch( Exception e)
				{
					// An encryption failure also results in null being passed to setProxy.
					sCredentials = null;
				}
			}

			m_ldapNSObject.setProxy( sCredentials);
		}

		// DNs are renumbered from 1 in current list order, so [o=a, o=b] is saved as "1:o=a" and
		// "2:o=b", the format readData parses.
		if( m_listAdditionalDNs.isModified())
		{
			Vector vDNs = new Vector();
			DefaultListModel dlmADNs = ( DefaultListModel)m_listAdditionalDNs.getModel();
			Enumeration elemADNs = dlmADNs.elements();			
			String sADN;
			int nNum = 1;
			
			if( elemADNs != null)
			{
				while( elemADNs.hasMoreElements())
				{
					sADN = ( String)elemADNs.nextElement();
					vDNs.addElement( String.valueOf( nNum) + ":" + sADN);
					nNum ++;
				}
				
				m_ldapNSObject.setAdditionalDNs( vDNs);
			}
		}

		if( m_cbReferral.isModified())
		{
			m_ldapNSObject.setReferral( m_cbReferral.isSelected());
		}
										
		if( m_cmbBaseScope.isModified())
		{
			// The selected index is stored as the scope number.
			m_ldapNSObject.setBaseScope( m_cmbBaseScope.getSelectedIndex());
		}
							
		if( m_incQueryMaxResults.isModified())
		{
			m_ldapNSObject.setQueryMaxResults( m_incQueryMaxResults.getValue());
		}
		
		if( m_incQueryTimeout.isModified())
		{
			m_ldapNSObject.setQueryTimeout( m_incQueryTimeout.getValue());
		}				

		return true;
	}

	public void actionPerformed( ActionEvent ae)
	{
		// Only the password button is handled; events from any other source are ignored.
		if( ae.getSource().equals( m_btnPassword))
		{	
			NSetPasswordDlg dlgPassword = new NSetPasswordDlg( shell);
			
			// The new password is taken only when launch returns 1; any other result leaves
			// m_sPassword unchanged.
			if( dlgPassword.launch() == 1)
			{
				m_sPassword = dlgPassword.getNewPassword();
				// The password has no modified flag of its own, so the username field is marked
				// instead; this makes saveData re-encrypt the proxy with the new password.
				m_tfUsername.setModified( true);
				propertyBook.setModified( true, pageSnapin);
			}

			// Runs whether or not a new password was accepted.
			fixFocus();				
		}
	}
}
