/*
 * Edits a server's SSL settings: an SSL checkbox, certificate and key file paths, a key password
 * set through a separate dialog, and a certificate directory. readData loads the values and
 * decrypts the stored key credentials into m_sPassword. saveData writes the changed values and
 * re-encrypts the password on every save. The document callbacks rerun updateUI, so the key file
 * field and the password button are enabled only while the paths they depend on are filled in.
 * layoutControls must run before readData.
 */
package com.novell.netmessenger.admin.server;

import com.novell.admin.common.security.NSetPasswordDlg;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyListener;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

public class NNMServerPanelSecurity extends NNMServerPage implements ActionListener, KeyListener, ItemListener
{
	private JCheckBoxExt m_cbSSL;
	private JButtonExt m_btnPassword;
	private FilePathTextField m_tfSSLCertFile;
	private FilePathTextField m_tfSSLKeyFile;
	private FilePathTextField m_tfCertPath;
	/**
	 * Plain-text key password, shared by readData, the password dialog and saveData. No control
	 * ever shows it.
	 */
	private String m_sPassword;
	
	public NNMServerPanelSecurity(InitSnapinInfo theSnapinInfo,AdminPageSnapin theAdminPage, NSObject theNSObject)
	{
		super(theSnapinInfo,theAdminPage,theNSObject);
	}

	protected void init()
	{
		m_cbSSL = new JCheckBoxExt(NNMServerResource.get("ServerSecuritySSL"));
		m_btnPassword = new JButtonExt(NNMServerResource.get("ServerSecurityPasswordButton"));
		// This button is the only source that actionPerformed reacts to.
		m_btnPassword.addActionListener(this);
		m_tfSSLCertFile = new FilePathTextField(propertyBook.getComponent(), JFileChooser.FILES_ONLY);
		m_tfSSLKeyFile = new FilePathTextField(propertyBook.getComponent(), JFileChooser.FILES_ONLY);
		m_tfCertPath = new FilePathTextField(propertyBook.getComponent(), JFileChooser.DIRECTORIES_ONLY);
	}
	
	public void layoutControls()
	{
		init();
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new TitledBorder(NNMServerResource.get("ServerSecuritySSLPanel")));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		JLabelExt certFileLabel = new JLabelExt(NNMServerResource.get("ServerSecurityCertFile"), m_tfSSLCertFile);
		JLabelExt keyFileLabel = new JLabelExt(NNMServerResource.get("ServerSecurityKeyFile"), m_tfSSLKeyFile);
		new JLabelExt(NNMServerResource.get("ServerSecurityPassword"));
		JLabelExt certPathLabel = new JLabelExt(NNMServerResource.get("ServerSecurityCertPath"), m_tfCertPath);
		setLayout(new GridBagLayout());
		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.3, 0.0, GridBagConstraints.NORTHWEST);
		add(certPathLabel, gbc);
		setGBC(gbc, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
		add(m_tfCertPath, gbc);
		setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.NONE, 0.3, 0.0, GridBagConstraints.NORTHWEST);
		panel.add(certFileLabel, gbc);
		setGBC(gbc, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
		panel.add(m_tfSSLCertFile, gbc);
		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.3, 0.0, GridBagConstraints.NORTHWEST);
		panel.add(keyFileLabel, gbc);
		setGBC(gbc, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
		panel.add(m_tfSSLKeyFile, gbc);
		setGBC(gbc, 2, 3, 1, 1, GridBagConstraints.NONE, 0.7, 0.0, GridBagConstraints.NORTHWEST);
		panel.add(m_btnPassword, gbc);
		setGBC(gbc, 1, 3, 2, 1, GridBagConstraints.HORIZONTAL, 1.0, 0.0, GridBagConstraints.NORTHWEST);
		add(panel, gbc);
		setGBC(gbc, 1, 4, 2, 1, GridBagConstraints.NONE, 0.0, 1.0, GridBagConstraints.NORTHWEST);
		add(m_cbSSL, gbc);
	}

	public void readData()
	{
		m_cbSSL.setSelected(m_serverNSObject.getSSL());
		m_tfSSLCertFile.setText(m_serverNSObject.getSSLCertFile());
		m_tfSSLKeyFile.setText(m_serverNSObject.getSSLKeyFile());
		// When no credentials are stored, m_sPassword keeps its current value. A decryption
		// failure sets it to null instead of stopping the load.
		String tmp = m_serverNSObject.getSSLKeyCredentials();
		if (tmp != null)
		{
			try
			{
				m_sPassword = StaticUtilities.decodeDecrypt(tmp);
			}
			catch (Exception e) 
			{
				m_sPassword = null;
			}
		}
		m_tfCertPath.setText(m_serverNSObject.getCertPath());
		// Calling updateUI for the certificate and then the key document, before any listener
		// exists, sets the first enable state from the loaded paths. The key call comes last, so
		// the button state ends up matching the key path.
		updateUI(m_tfSSLCertFile.getDocument());
		updateUI(m_tfSSLKeyFile.getDocument());
		m_cbSSL.addItemListener(this);
		m_tfSSLCertFile.addDocumentListener(this);
		m_tfSSLKeyFile.addDocumentListener(this);
		m_tfCertPath.addDocumentListener(this);
	}
	
	public boolean saveData()
	{
		String tmp = null;
		if (m_cbSSL.isModified())
		{
			m_serverNSObject.setSSL(m_cbSSL.isSelected());
		}
		if (m_tfSSLCertFile.isModified())
		{
			tmp = m_tfSSLCertFile.getText();
			// Clearing the certificate path also blanks the key path, marks it modified and drops
			// the password. The key block below, which must follow this one, then stores the empty
			// key path in the same save.
			if (tmp == null || tmp.trim().length() == 0)
			{
				m_tfSSLKeyFile.setText(null);
				m_tfSSLKeyFile.setModified(true);
				m_sPassword = null;
			}
			m_serverNSObject.setSSLCertFile(tmp);
		}
		if (m_tfSSLKeyFile.isModified())
		{
			tmp = m_tfSSLKeyFile.getText();
			if (tmp == null || tmp.trim().length() == 0)
			{
				m_sPassword = null;
			}
			m_serverNSObject.setSSLKeyFile(tmp);
		}
		// The credentials are written on every save, whether or not the password changed. If
		// encryptEncode throws, null is stored.
		try
		{
			tmp = StaticUtilities.encryptEncode(m_sPassword);
		}
		catch (Exception e) 
		{
			tmp = null;
		}
		m_serverNSObject.setSSLKeyCredentials(tmp);
		if (m_tfCertPath.isModified())
		{
			m_serverNSObject.setCertPath(m_tfCertPath.getText());
		}
		return true;
	}
	
	public void actionPerformed(ActionEvent event)
	{
		if (event.getSource().equals(m_btnPassword))
		{
			NSetPasswordDlg dlg = new NSetPasswordDlg(shell);
			// Only a launch result of 1 takes the new password; any other result keeps the old
			// one. The page is marked modified by hand because the password is held in a field,
			// not in a watched control.
			if (dlg.launch() == 1)
			{
				m_sPassword = dlg.getNewPassword();
				propertyBook.setModified(true, pageSnapin);
			}
			fixFocus();
		}
	}
	
	public void itemStateChanged(ItemEvent event)
	{
		if (event.getSource() == m_cbSSL)
		{
			if (m_cbSSL.isSelected())
			{
			}
		}
		// Any item event, including an SSL checkbox toggle, marks the page modified.
		propertyBook.setModified(true,pageSnapin);
	}
	
	/**
	 * Example: a certificate path of "a.pem" with an empty key path enables the key field but
	 * leaves the button as it was. A later edit of the key path enables the button only if the
	 * trimmed key text is non-empty. An empty or blank certificate path disables both the key
	 * field and the button.
	 */
	protected void updateUI(Document doc)
	{
		if (doc.equals(m_tfSSLCertFile.getDocument()))
		{
			if (m_tfSSLCertFile.getText() == null || m_tfSSLCertFile.getText().trim().length() == 0)
			{
				m_tfSSLKeyFile.setEnabled(false);
				m_btnPassword.setEnabled(false);
			}
			else
			{
				m_tfSSLKeyFile.setEnabled(true);
				if (m_tfSSLKeyFile.getText() != null && m_tfSSLKeyFile.getText().trim().length() > 0)
					m_btnPassword.setEnabled(true);
			}
		}
		else if (doc.equals(m_tfSSLKeyFile.getDocument()))
		{
			if (m_tfSSLKeyFile.getText() == null || m_tfSSLKeyFile.getText().trim().length() == 0)
			{
				m_btnPassword.setEnabled(false);
			}
			else
			{
				m_btnPassword.setEnabled(true);
			}
		}
	}

	public void changedUpdate(DocumentEvent event)
	{
		// The superclass handling runs first, then the enable state is worked out again for
		// whichever document changed. The insert and remove callbacks below do the same.
		super.changedUpdate(event);
		updateUI(event.getDocument());
	}
	
	public void insertUpdate(DocumentEvent event)
	{
		super.insertUpdate(event);
		updateUI(event.getDocument());
	}
	
	public void removeUpdate(DocumentEvent event)
	{
		super.removeUpdate(event);
		updateUI(event.getDocument());
	}
	
}
