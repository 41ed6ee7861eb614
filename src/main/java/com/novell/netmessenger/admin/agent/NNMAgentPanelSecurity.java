/*
 * Edits an agent object's SSL settings: certificate file, key file, key password, default
 * certificate directory, the SSL and SSL-for-MTP flags, and a reset of these attributes.
 * layoutControls must run first, since it calls init to create every control before arranging
 * them. readData fills the controls from m_agentNSObject, decrypts the stored key credentials into
 * m_sPassword, refreshes which controls are enabled, and only then attaches listeners, so filling
 * the fields does not reach the change handlers. saveData writes back only the controls flagged as
 * modified, but stores the key credentials again on every save. Text changes in the certificate
 * and key file fields pass through updateUI, which keeps the key file field and password button in
 * step with what has been entered.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.security.NSetPasswordDlg;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.server.NNMServerResource;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.text.Document;

/**
 * This is the Network Messenger Agent Security Panel
 * 
 *          This is where you will configure the security settings like SSL
 *          ectera
 */
public class NNMAgentPanelSecurity extends NNMAgentPage
{
	private static final NNMServerResource m_serverRes = NNMServerResource.getInstance();
	
	private JCheckBoxExt	m_cbSSL;
	private JCheckBoxExt	m_cbSSL_MTP;
	private JButtonExt		m_btnPassword;
	private JButtonExt		m_btnResetAttributes;
	private FilePathTextField	m_tfSSLCertFile;
	private FilePathTextField	m_tfSSLKeyFile;
	private FilePathTextField	m_tfCertPath;
	/**
	 * Plain-text key password shared by readData, the password dialog and saveData; null means no
	 * password.
	 */
	private String			m_sPassword;

	public NNMAgentPanelSecurity( InitSnapinInfo snapinInfo, AdminPageSnapin theSnapin,
		NSObject nsObject )
	{
		super( snapinInfo, theSnapin, nsObject );
	}

	/**
	 * Creates every control; it must run before any other method here uses a field. The two
	 * buttons get their action listener at once, while the checkboxes and text fields are only
	 * listened to once addListeners runs.
	 */
	protected void init()
	{
		m_cbSSL = new JCheckBoxExt( NNMAgentResource.get("AgentSecuritySSL"));
		m_cbSSL_MTP = new JCheckBoxExt( NNMAgentResource.get("AgentSecuritySSLForMTP"));
		m_btnPassword = new JButtonExt(NNMServerResource.get( "ServerSecurityPasswordButton" ));
		m_btnPassword.addActionListener( this );
		// The two file fields accept files only, while the certificate path field below accepts
		// directories only.
		m_tfSSLCertFile = new FilePathTextField(this.propertyBook.getComponent(),JFileChooser.FILES_ONLY);
		m_tfSSLKeyFile = new FilePathTextField(this.propertyBook.getComponent(),JFileChooser.FILES_ONLY);
		m_tfCertPath = new FilePathTextField(this.propertyBook.getComponent(),JFileChooser.DIRECTORIES_ONLY);
		m_btnResetAttributes = new JButtonExt(NNMAgentResource.get("AgentResetAttributes"));
		m_btnResetAttributes.addActionListener(this);
	}

	public void layoutControls()
	{
		init();
		JPanel panel = new JPanel( new GridBagLayout());
		panel.setBorder(new TitledBorder(NNMServerResource.get("ServerSecuritySSLPanel")));
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets( 2, 2, 2, 2 );
		gbc.anchor = GridBagConstraints.NORTHWEST;
		
		JLabelExt lblSSLCertFile = new JLabelExt( NNMServerResource.get("ServerSecurityCertFile"), m_tfSSLCertFile);
		JLabelExt lblSSLKeyFile = new JLabelExt( NNMServerResource.get("ServerSecurityKeyFile"), m_tfSSLKeyFile);
		JLabelExt lblPassword = new JLabelExt( NNMServerResource.get("ServerSecurityPassword"));
		JLabelExt lblCertDefaultPath = new JLabelExt( NNMServerResource.get("ServerSecurityCertPath"),m_tfCertPath);

		this.setLayout(new GridBagLayout());
		// One gbc object is reused for every add; GridBagLayout copies the constraints when a
		// component is added, so each setGBC call shapes only the next add.
		setGBC( gbc, 1, 1, 1, 1, GridBagConstraints.NONE, 0.30, 0 );
		this.add( lblCertDefaultPath, gbc );
		gbc.insets.left=2;
		setGBC(gbc,2,1,1,1,GridBagConstraints.HORIZONTAL,0.70,0);
		this.add(m_tfCertPath,gbc);

		// The titled panel has its own grid, so its rows start again at 1.
		setGBC( gbc, 1, 1, 1, 1, GridBagConstraints.NONE, 0.30, 0 );
		panel.add( lblSSLCertFile, gbc );
		setGBC( gbc, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, 0.70, 0 );
		panel.add( m_tfSSLCertFile, gbc );
		setGBC( gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.30, 0 );
		panel.add( lblSSLKeyFile, gbc );
		setGBC( gbc, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, 0.70, 0 );
		panel.add( m_tfSSLKeyFile, gbc );
		setGBC( gbc, 2, 3, 1, 1, GridBagConstraints.NONE, 0.70, 0 );
		panel.add( m_btnPassword, gbc );

		// The SSL panel sits in row 2 of the page, spanning both columns below the certificate
		// path row.
		setGBC( gbc, 1, 2, 2, 1, GridBagConstraints.HORIZONTAL, 0, 0 );
		this.add( panel, gbc );

		setGBC( gbc, 1, 3, 2, 1, GridBagConstraints.NONE, 0, 0 );
		this.add( m_cbSSL, gbc );
		// agent type 2 also offers SSL for MTP
		if (m_agentNSObject.getAgentType() == 2)
		{
			setGBC( gbc, 1, 4, 2, 1, GridBagConstraints.NONE, 0, 0 );
			this.add( m_cbSSL_MTP, gbc );
			setGBC( gbc, 1, 5, 2, 1, GridBagConstraints.NONE, 0, 0 );
			this.add(m_btnResetAttributes,gbc);
			// The last row gets vertical weight 1.0, so the empty label added below takes up the
			// spare height and keeps the controls at the top. It is row 6 when the MTP checkbox is
			// shown and row 5 otherwise.
			setGBC( gbc, 1, 6, 2, 1, GridBagConstraints.NONE, 0, 1.0 );
		}
		else
		{
			setGBC( gbc, 1, 4, 2, 1, GridBagConstraints.NONE, 0, 0 );
			this.add(m_btnResetAttributes,gbc);
			setGBC( gbc, 1, 5, 2, 1, GridBagConstraints.NONE, 0, 1.0 );
		}

		this.add( new JLabelExt(""), gbc );
	}

	/**
	 * removeListeners must detach exactly what this attaches, since the reset path relies on it to
	 * silence the handlers.
	 */
	protected void addListeners()
	{
		this.m_cbSSL.addItemListener( this );
		this.m_cbSSL_MTP.addItemListener( this );
		m_tfSSLCertFile.addDocumentListener( this );
		m_tfSSLKeyFile.addDocumentListener( this );
		m_tfCertPath.addDocumentListener(this);
	}

	protected void removeListeners()
	{
		this.m_cbSSL.removeItemListener( this );
		this.m_cbSSL_MTP.removeItemListener( this );
		m_tfSSLCertFile.removeDocumentListener( this );
		m_tfSSLKeyFile.removeDocumentListener( this );
		m_tfCertPath.removeDocumentListener(this);
	}

	public void readData()
	{
		m_cbSSL.setSelected( m_agentNSObject.getSSL() );
		m_cbSSL_MTP.setSelected( m_agentNSObject.getSSL_MTP() );
		m_tfSSLCertFile.setText( m_agentNSObject.getSSLCertFile() );
		m_tfSSLKeyFile.setText( m_agentNSObject.getSSLKeyFile() );
		// If decryption throws, the password stays null and the page acts as if none were set.
		String theCredentials = m_agentNSObject.getSSLKeyCredentials();
		// No stored credentials (as after a reset) means no password.
		m_sPassword = null;
		if ( null != theCredentials )
		{
			try
			{
				m_sPassword = StaticUtilities.decodeDecrypt( theCredentials );
			}
			catch ( Exception e )
			{
				m_sPassword = null;
			}
		}
		m_tfCertPath.setText(m_agentNSObject.getCertPath());
		// Both documents are refreshed by hand because the document listeners are not attached yet
		// at this point.
		updateUI( m_tfSSLCertFile.getDocument() );
		updateUI( m_tfSSLKeyFile.getDocument() );
		addListeners();
	}

	public boolean saveData()
	{
		String path = null;
		// Each block writes back only when its control reports a change, leaving untouched
		// settings as they were.
		if ( this.m_cbSSL.isModified() )
		{
			m_agentNSObject.setSSL( this.m_cbSSL.isSelected() );
		}
		if ( this.m_cbSSL_MTP.isModified() )
		{
			m_agentNSObject.setSSL_MTP( this.m_cbSSL_MTP.isSelected());
		}
		if ( m_tfSSLCertFile.isModified() )
		{
			path = m_tfSSLCertFile.getText();
			// Clearing the certificate file also clears the key file and flags it as modified, so
			// the next block stores the empty key path too. It also drops the password, so empty
			// credentials are written below.
			if( path == null || path.trim().length() == 0 )
			{
				this.m_tfSSLKeyFile.setText( null );
				m_tfSSLKeyFile.setModified( true );
				m_sPassword = null;
			}
			m_agentNSObject.setSSLCertFile( path );
		}
		if ( m_tfSSLKeyFile.isModified() )
		{
			path = m_tfSSLKeyFile.getText();
			if ( path == null || path.trim().length() == 0 )
			{
				m_sPassword = null;
			}
			m_agentNSObject.setSSLKeyFile( path );
		}
		if (m_tfCertPath.isModified())
			m_agentNSObject.setCertPath(m_tfCertPath.getText());
		// Credentials are encrypted and stored on every save, even when the password did not
		// change; any exception stores null instead.
		String theCredentials;
		try
		{
			theCredentials = StaticUtilities.encryptEncode( m_sPassword );
		}
		catch ( Exception e )
		{
			theCredentials = null;
		}
		m_agentNSObject.setSSLKeyCredentials( theCredentials );
		return true;
	}

	public void actionPerformed( final ActionEvent event )
	{
		Object source = event.getSource();
		if ( source.equals( m_btnPassword ) )
		{
			NSetPasswordDlg dlg = new NSetPasswordDlg( this.shell );
			int nRet = dlg.launch();
			// Only a return of 1 replaces the password and marks the page modified; any other
			// result keeps the old one.
			if ( nRet == 1 )
			{
				m_sPassword = dlg.getNewPassword();
				this.propertyBook.setModified(true,this.pageSnapin);
			}
			fixFocus();
		} 
		else if (source == m_btnResetAttributes)
		{		
			NMsgBox msg = new NMsgBox(this.propertyBook.getComponent(),NNMAgentResource.get("AgentResetTitle"),NNMAgentResource.get("AgentResetMessage"),2);
			int nRet = msg.launch();
			fixFocus();
			// Only a result of 8 goes on to reset. The list holds the SSL flag, key file,
			// certificate file, key credentials and certificate path.
			if (nRet == 8)
			{
				int[] attrs = new int[]
				{
					NNMAgentNSObject.I_AGENT_SSL, NNMAgentNSObject.I_AGENT_SSL_KEY_FILE, NNMAgentNSObject.I_AGENT_SSL_CERT_FILE,
					NNMAgentNSObject.I_AGENT_SSL_KEY_CREDENTIALS, NNMAgentNSObject.I_AGENT_CERT_PATH
				};
				// Listeners are detached first so the reset does not pass through the item and
				// document handlers; readData attaches them again when it runs.
				this.removeListeners();
				this.resetAttributes(attrs);
			}
		}
	}

	/**
	 * When the certificate file is blank, the key file field and password button are disabled.
	 * When it is filled, the key file field is enabled, and the button is enabled only if the key
	 * file is also filled; this branch never disables it. For the key file document, the button
	 * follows whether the key file is blank. Any other document, such as the certificate path,
	 * changes nothing.
	 */
	protected void updateUI( Document theDoc )
	{
		if ( theDoc.equals( m_tfSSLCertFile.getDocument()) )
		{
			if ( m_tfSSLCertFile.getText() == null || m_tfSSLCertFile.getText().trim().length() == 0 )
			{
				this.m_tfSSLKeyFile.setEnabled( false );
				this.m_btnPassword.setEnabled( false );
			} 
			else
			{
				this.m_tfSSLKeyFile.setEnabled( true );
				if ( m_tfSSLKeyFile.getText() != null && m_tfSSLKeyFile.getText().trim().length() > 0 )
				{
					this.m_btnPassword.setEnabled( true );
				}
			}
		} 
		else if ( theDoc.equals( m_tfSSLKeyFile.getDocument()) )
		{
			if ( m_tfSSLKeyFile.getText() == null || m_tfSSLKeyFile.getText().trim().length() == 0 )
			{
				this.m_btnPassword.setEnabled( false );
			} 
			else
			{
				this.m_btnPassword.setEnabled( true );
			}
		}
	}

	/**
	 * Each document handler calls the superclass handler first, then updates which controls are
	 * enabled.
	 */
	public void changedUpdate( DocumentEvent event )
	{
		super.changedUpdate( event );
		updateUI( event.getDocument() );
	}

	public void insertUpdate( DocumentEvent event )
	{
		super.insertUpdate( event );
		updateUI( event.getDocument() );
	}

	public void removeUpdate( DocumentEvent event )
	{
		super.removeUpdate( event );
		updateUI( event.getDocument() );
	}

}
