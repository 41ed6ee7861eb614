/*
 * Edits an agent's web console settings: port, user name, password and SSL flag. The user name and
 * password are stored together as one encrypted "username:password" value; readData splits it and
 * saveData builds it again. The password lives only in m_sPassword and is set through a dialog,
 * which also flags the user name field so that the next save rewrites the credentials. The user
 * name field's document refuses colons, so the split in readData always finds the separator in the
 * right place.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.security.NSetPasswordDlg;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.server.NNMServerResource;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * This is the WebConsole panel for doing the web configuration of NNM
 * Agent
 */
public class NNMAgentPanelWeb extends NNMAgentPage implements ActionListener
{
	private static final NNMServerResource m_serverRes = NNMServerResource.getInstance();
	NIncrementBox	m_incConsolePort;
	JTextFieldExt	m_tfUsername;
	JButtonExt		m_btnPassword;
	private JCheckBoxExt	m_cbSSL;
	/**
	 * Plain-text web console password; null until it is read from storage or set through the
	 * dialog.
	 */
	String			m_sPassword;

	public NNMAgentPanelWeb( InitSnapinInfo snapinInfo, AdminPageSnapin theSnapin,
		NSObject nsObject )
	{
		super( snapinInfo, theSnapin, nsObject );
	}

	protected void init()
	{
		m_incConsolePort = new NIncrementBox(0,65535 ,0);
		// Uses PlainDocumentExt so a colon can never be entered into the user name.
		m_tfUsername = new JTextFieldExt(new PlainDocumentExt(this),"",30);
		m_btnPassword = new JButtonExt(NNMServerResource.get( "ServerSecurityPasswordButton" ));
		m_btnPassword.addActionListener( this );
		m_cbSSL = new JCheckBoxExt(NNMAgentResource.get("AgentSecuritySSLWeb"));
	}

	public void layoutControls()
	{
		init();
		GridBagConstraints gbc = new GridBagConstraints();
		JPanel panel = new JPanel(new GridBagLayout());
		panel.setBorder(new TitledBorder( NNMAgentResource.get("AgentWebConsoleCredentials")));	
		JLabelExt lblPort = new JLabelExt( NNMAgentResource.get( "AgentWebConsolePort" ), m_incConsolePort);
		JLabelExt lblUserName = new JLabelExt( NNMAgentResource.get( "AgentWebUsername" ), m_tfUsername);
		JLabelExt lblPassword = new JLabelExt(NNMAgentResource.get("AgentWebPassword"));

		this.setLayout(new GridBagLayout());
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridx=1;
		gbc.gridy=1;
		gbc.weightx=.1;
		gbc.gridwidth=1;
		gbc.fill=GridBagConstraints.NONE;
		this.add(lblPort,gbc);
		
		gbc.gridx=2;
		gbc.gridy=1;
		gbc.weightx=.9;
		this.add(this.m_incConsolePort,gbc);

		// The credentials panel has its own grid, so its rows start again at 1,1; the fill and
		// width values carried over from the port row still apply.
		gbc.gridx=1;
		gbc.gridy=1;
		gbc.gridwidth=1;
		gbc.weightx=.2;
		panel.add(lblUserName,gbc);
		gbc.gridx=2;
		gbc.weightx=.8;
		panel.add(this.m_tfUsername,gbc);

		gbc.gridx=1;
		gbc.gridy=2;
		gbc.weightx=.2;
		panel.add(lblPassword,gbc);
		gbc.gridx=2;
		gbc.weightx=.8;
		panel.add(m_btnPassword,gbc);
		
		gbc.gridx=1;
		gbc.gridy=3;
		gbc.weightx=1;
		gbc.gridwidth=2;
		gbc.weighty=0;
		gbc.fill=GridBagConstraints.HORIZONTAL;
		
		this.add(panel,gbc);
		
		gbc.gridx=1;
		gbc.gridy=4;
		gbc.weightx=1;
		gbc.gridwidth=2;
		// The SSL checkbox takes all spare vertical space, keeping the controls at the top.
		gbc.weighty=1;
		gbc.fill=GridBagConstraints.NONE;
		this.add(m_cbSSL,gbc);

	}

	public void readData()
	{
		// If a value fails to decrypt or holds no colon, the user name and password both stay
		// empty.
		String temp = this.m_agentNSObject.getWebConsoleCredentials();
		if (temp != null)
		{
			try
			{
				temp = StaticUtilities.decodeDecrypt( temp );
			}
			catch ( Exception e )
			{
				temp = null;
			}
			if (temp != null)
			{
				// stored as "username:password"; the password may be empty or hold colons
				String[] tokens = temp.split(":", 2);
				// For example, "bob:a:b" gives user "bob" and password "a:b", and "bob:" gives an
				// empty password. A bare "bob" gives one token, so neither field is set.
				if (tokens.length == 2)
				{
					m_tfUsername.setText(tokens[0]);
					this.m_sPassword = tokens[1];
				}
			}
		}
		m_incConsolePort.setValue(m_agentNSObject.getWebConsolePort());
		m_cbSSL.setSelected(m_agentNSObject.getWebConsoleSSL());
		// Listeners are attached only after the fields are filled, so loading them does not reach
		// the change handlers.
		m_tfUsername.addDocumentListener( this );
		m_incConsolePort.addDocumentListener(this);
		m_cbSSL.addItemListener(this);
	}

	public boolean saveData()
	{
		if ( m_incConsolePort.isModified() )
		{
			m_agentNSObject.setWebConsolePort( m_incConsolePort.getValue() );
		}
		// Credentials are rewritten only when the user name field is flagged as modified. A blank
		// name stores null and drops the password. For example, name " bob " with password "pw" is
		// stored encrypted as "bob:pw".
		if ( m_tfUsername.isModified() )	
		{
			String temp = this.m_tfUsername.getText().trim();
			if ( temp.length() != 0 )
			{
				String passwd = (m_sPassword == null) ? "": m_sPassword.trim();
				temp += ":" + passwd;
				String theCredentials;
				try
				{
					theCredentials = StaticUtilities.encryptEncode( temp );
				}
				catch ( Exception e )
				{
					// If encryption fails, null credentials are stored.
					theCredentials = null;
				}
				this.m_agentNSObject.setWebConsoleCredentials( theCredentials);
			} 
			else
			{
				this.m_agentNSObject.setWebConsoleCredentials( null );
			}
		}
		if ( m_cbSSL.isModified() )
		{
			m_agentNSObject.setWebConsoleSSL( m_cbSSL.isSelected() );
		}
	
		return true;
	}

	public void actionPerformed( final ActionEvent event )
	{
		Object source = event.getSource();
		if ( source.equals( m_btnPassword ) )
		{
			NSetPasswordDlg dlg = new NSetPasswordDlg( this.shell );
			int nRet = dlg.launch();
			if ( nRet == 1 )
			{
				m_sPassword = dlg.getNewPassword();
				// Flags the user name so that saveData's credentials branch runs even when the
				// name itself did not change.
				m_tfUsername.setModified(true);
				this.propertyBook.setModified(true,this.pageSnapin);
			}
			fixFocus();
		} 
	}

/**
 * Document for the user name field; rejects ':' since it separates
 * user name and password in the stored credentials.
 */
private static class PlainDocumentExt extends PlainDocument
{
	private final NNMAgentPanelWeb panelWeb;

	private PlainDocumentExt(NNMAgentPanelWeb web)
	{
		panelWeb = web;
	}

	/**
	 * Any insert that contains a colon, whether typed or pasted, is refused whole with a beep;
	 * other text is inserted with leading and trailing whitespace trimmed. For example, pasting
	 * "a:b" inserts nothing, and pasting " bob " inserts "bob".
	 */
	@Override
	public void insertString(int offs, String str, AttributeSet a) throws BadLocationException
	{
		if (str.indexOf(':') >= 0)
			Toolkit.getDefaultToolkit().beep();
		else
			super.insertString(offs,str.trim(),a);
	}
}

}
