/*
 * A modal dialog for adding or editing one LDAP connection: its address, port, weight, and whether
 * SSL is on with a root certificate file. The constructor builds the controls and, when a
 * connection is passed in, fills them from it. Ticking SSL enables the certificate field and
 * switches the default port 389 to 636, and unticking switches it back. OK writes the fields into
 * the given connection or creates a new one. Cancel sets the connection to null, so after the
 * dialog closes, getLDAPConnection returns null for Cancel and the confirmed connection otherwise.
 */
package com.novell.netmessenger.admin.ldap;

import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.TCPIPPanel;
import com.novell.netmessenger.admin.swingext.FileFilterExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class LDAPConnectionDlg extends BaseDlg implements ItemListener
{
	private LDAPConnection m_ldapConnection;
	/**
	 * These are the extensions the certificate chooser accepts; layoutControls passes them to
	 * FileFilterExt.
	 */
	private static final String SA_CERT_FILES_EXTENSION[] = {"der"};
	private JLabelExt m_labRootCert;
	private JCheckBoxExt m_cbSSLEnabled;
	private FilePathTextField m_tfRootCert;
	private NIncrementBox m_incPort;
	private NIncrementBox m_incWeight;
	private String m_sAddress;
	private TCPIPPanel m_tcpipCtrl;
	
	LDAPConnectionDlg (Component frame, LDAPConnection ldapConnection)
	{
		// The frame argument must be a Dialog, or this cast throws ClassCastException.
		super((Dialog)frame, Resource.get("LDAPConnectionCreateTitle"), true, "ldapprofileaddconnection");

		m_ldapConnection = ldapConnection;

		layoutControls();
		
		// setData writes into the controls that layoutControls creates, so it must come second.
		// With a null connection the controls keep their defaults: port 389, weight 0, SSL off.
		setData();
	}

	public void layoutControls()
	{
		JPanel mainPan = new JPanel();
		mainPan.setLayout (new GridBagLayout());
		JPanel tcpipPan = new JPanel();
		tcpipPan.setLayout (new GridBagLayout());
		JPanel sslPan = new JPanel();
		sslPan.setLayout (new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		GridBagConstraints gbcLabel = new GridBagConstraints();

		m_tcpipCtrl = new TCPIPPanel(null, false);
		m_tcpipCtrl.showAddressBind (false);

		sslPan.setBorder(new TitledBorder(Resource.get("LDAPConnectionSSLTitle")));
		
		// The port is limited to 0 to 65535 and starts at 389, the value that itemStateChanged
		// treats as the plain default.
		m_incPort = new NIncrementBox(0, 65535, 389);

		JLabelExt labPort = new JLabelExt(Resource.get("LDAPConnectionLabelPort"), m_incPort);

		m_cbSSLEnabled = new JCheckBoxExt(Resource.get("LDAPConnectionLabelSSLEnabled"));
		m_cbSSLEnabled.addItemListener (this);
		
		m_tfRootCert = new FilePathTextField(this, JFileChooser.FILES_ONLY);
		FileFilterExt filFilter = new FileFilterExt(SA_CERT_FILES_EXTENSION);
		m_tfRootCert.setFileFilter (filFilter);
		
		m_labRootCert = new JLabelExt(Resource.get("LDAPConnectionLabelRootCert"), m_tfRootCert);

		m_incWeight = new NIncrementBox(0, Integer.MAX_VALUE, 0);

		JLabelExt labWeight = new JLabelExt(Resource.get("LDAPConnectionLabelWeight"), m_incWeight);

		//////////TCPIP PANEL ADDITIONS/////////////
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.insets = new Insets (8, 8, 2, 8);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		mainPan.add (m_tcpipCtrl, gbc);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.insets.top = 8;
		gbc.gridwidth = 1;
		gbc.fill = GridBagConstraints.NONE;
		mainPan.add (labPort, gbc);

		gbc.gridx = 2;
		gbc.fill = GridBagConstraints.NONE;
		mainPan.add (m_incPort, gbc);
		
        gbc.gridx = 1;
        gbc.gridy = 3;
		// gbc shares one Insets object that is changed in place, so this top inset of 2 also
		// applies to every SSL panel add below.
		gbc.insets.top = 2;
 		mainPan.add (labWeight, gbc);

 		gbc.gridx = 2;
 		mainPan.add (m_incWeight, gbc);

		//////////SSL PANEL ADDITIONS/////////////
        m_labRootCert.setEnabled (false);
        m_tfRootCert.setEnabled (false);
        
 		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.gridwidth = 2;
		sslPan.add (m_cbSSLEnabled, gbc);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 1;
		// Indents the certificate label under the checkbox; the left inset goes back to 2 for the
		// field.
		gbc.insets.left = 20;
		sslPan.add (m_labRootCert, gbc);

		gbc.gridx = 2;
		gbc.weightx = 1.0;
		gbc.insets.left = 2;
		gbc.fill = GridBagConstraints.HORIZONTAL;
        sslPan.add (m_tfRootCert, gbc);
        
	 	gbc.gridx = 1;
		gbc.gridy = 4;
		gbc.gridwidth = 2;
		gbc.insets.bottom = 8;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		mainPan.add (sslPan, gbc);

		getContentPane().add(mainPan, BorderLayout.NORTH);
		
		super.layoutControls();
		
		setResizable (false);
		// pack runs after every component is added, so the fixed-size dialog fits them.
		pack();
	}

	private void setData ()
	{
		if (m_ldapConnection != null)
		{
			m_tcpipCtrl.setText (m_ldapConnection.getAddress());
			m_cbSSLEnabled.setSelected (m_ldapConnection.isSSLEnabled());
			// The stored port is set after the SSL flag, so it replaces any 389/636 switch that
			// itemStateChanged may make.
			m_incPort.setValue (m_ldapConnection.getPort());
			m_tfRootCert.setText (m_ldapConnection.getRootCert());
			m_incWeight.setValue (m_ldapConnection.getWeight());
		}
	}
	
	/**
	 * Handles button click events
	 */
	public void actionPerformed (ActionEvent event)
	{
		super.actionPerformed (event);
	}

	public void itemStateChanged (ItemEvent event)
	{
		// Only the default ports are switched. Ticking SSL with the port at 389 sets it to 636,
		// but a port such as 1389 stays as it is. Unticking turns only 636 back into 389.
		if (event.getStateChange() == ItemEvent.SELECTED)
		{
			m_labRootCert.setEnabled (true);
			m_tfRootCert.setEnabled (true);
			if (m_incPort.getValue() == 389)
			{
				m_incPort.setValue(636);
			}
		}
		else
		{
			m_labRootCert.setEnabled (false);
			m_tfRootCert.setEnabled (false);
			if (m_incPort.getValue() == 636)
			{
				m_incPort.setValue(389);
			}
		}
	}

	public LDAPConnection getLDAPConnection()
	{
		return m_ldapConnection;
	}

	/**
	 * Basic Ok button.
	 */
	protected void okButtonAction()
	{
		String sAddress = null;
		String sRootCert = null;
		Integer iPort = null;
		Integer iWeight = null;
		boolean bSSLEnabled;

		sAddress = m_tcpipCtrl.getText();
		iPort = new Integer (m_incPort.getText());
		bSSLEnabled = m_cbSSLEnabled.isSelected();
		if (bSSLEnabled)
		{
			sRootCert = m_tfRootCert.getText(); 
			// With SSL on, a null or blank certificate path makes OK return early. The dialog
			// stays open, no message is shown, and the connection is not touched.
			if ((sRootCert == null) || (sRootCert.trim().length() == 0))
			{
				return;
			}
		}
		else
		{
			// With SSL off, the certificate is stored as an empty string, not null.
			sRootCert = "";
		}
		iWeight = new Integer (m_incWeight.getText());

		try
		{
			// A null connection means add mode and a new object is created. Otherwise the passed
			// object is changed in place, so the caller's instance holds the edits.
			if (m_ldapConnection == null)
			{
				m_ldapConnection = new LDAPConnection (sAddress, iPort.intValue(), bSSLEnabled, sRootCert, iWeight.intValue());
			}
			else
			{
				m_ldapConnection.setAddress (sAddress);
				m_ldapConnection.setPort (iPort);
				m_ldapConnection.setSSL (bSSLEnabled, sRootCert);
				m_ldapConnection.setWeight (iWeight);
			}
		}
		catch (Exception ex)
		{
			// On an exception the dialog stays open, and any setters that already ran stay applied
			// to an existing connection.
			return;
		}

		dispose();
	}

	/**
	 * Basic cancel button.
	 */
	protected void cancelButtonAction()
	{
		// After Cancel, getLDAPConnection returns null even when an existing connection was passed
		// in. That object itself is not changed here.
		m_ldapConnection = null;
		dispose();
	}

	/**
	 * Document that rejects commas, spaces and asterisks.
	 */
	private static class PlainDocumentExt extends PlainDocument
	{
		private final LDAPConnectionDlg owner;

		private PlainDocumentExt(LDAPConnectionDlg dlg)
		{
			owner = dlg;
		}

		public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
		{
			// An insertion that contains any comma, space or asterisk is rejected whole with a
			// beep, so pasting "a b" inserts nothing. Accepted text is trimmed, which can only
			// strip other whitespace such as tabs or newlines from its ends.
			if ((str.indexOf(',') < 0) && (str.indexOf(' ') < 0) && (str.indexOf('*') < 0))
			{
				super.insertString(offs, str.trim(), a);
			}
			else
			{
				Toolkit.getDefaultToolkit().beep();
			}
		}
	}
}
