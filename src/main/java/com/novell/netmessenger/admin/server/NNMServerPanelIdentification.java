/*
 * Edits a server object's TCP/IP address, its address-binding flag and a free-text description.
 * layoutControls creates the controls through init and stacks them vertically. readData fills them
 * from m_serverNSObject before attaching this page as item and document listener. saveData writes
 * back what the controls report as modified.
 */
package com.novell.netmessenger.admin.server;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.TCPIPPanel;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextAreaExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JScrollPane;

public class NNMServerPanelIdentification extends NNMServerPage
{
	private JTextAreaExt m_taDescription;
	private TCPIPPanel m_tcpipCtrl;
	
	public NNMServerPanelIdentification(InitSnapinInfo theSnapinInfo, AdminPageSnapin theAdminPage, NSObject theNSObject)
	{
		super(theSnapinInfo,theAdminPage,theNSObject);
	}

	protected void init()
	{
		m_tcpipCtrl = new TCPIPPanel(null, false);
		m_taDescription = new JTextAreaExt(10,0);
		// The description wraps long lines at word boundaries, so inside the scroll pane added in
		// layoutControls it needs only vertical scrolling.
		m_taDescription.setLineWrap(true);
		m_taDescription.setWrapStyleWord(true);
	}
	
	public void layoutControls()
	{
		init();
		JLabelExt descriptionLabel = new JLabelExt(NNMServerResource.get("ServerIdentificationDescription"), m_taDescription);
		setLayout(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2, 2, 2, 2);
		setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1.0, 0.0, GridBagConstraints.NORTHWEST);
		add(m_tcpipCtrl, gbc);
		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		add(descriptionLabel, gbc);
		// The scroll pane gets weight 1.0 on both axes, so it takes any extra space while the
		// address control and the label keep their preferred heights.
		setGBC(gbc, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, 1.0, 1.0, GridBagConstraints.NORTHWEST);
		add(new JScrollPane(m_taDescription), gbc);
	}
	
	public void readData()
	{
		m_taDescription.setText(m_serverNSObject.getDescription());
		m_tcpipCtrl.setText(m_serverNSObject.getIPAddress());
		m_tcpipCtrl.setAddressBinded(m_serverNSObject.getIPAddressBind());
		m_taDescription.addDocumentListener(this);
		m_tcpipCtrl.addItemListener(this);
		m_tcpipCtrl.addDocumentListener(this);
	}

	public boolean saveData() 
	{
		if (m_taDescription.isModified())
		{
			m_serverNSObject.setDescription(m_taDescription.getText());
		}
		// The TCP/IP control's single modified flag decides both the address write and the
		// bind-flag write, so changing either one saves both.
		if (m_tcpipCtrl.isModified())
		{
			m_serverNSObject.setIPAddress(m_tcpipCtrl.getText());
		}
		if (m_tcpipCtrl.isModified())
		{
			m_serverNSObject.setIPAddressBind(m_tcpipCtrl.isAddressBinded());
		}
		return true;
	}
	
}
