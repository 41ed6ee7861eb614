/*
 * Presents an agent's address settings and description for editing, and copies them between the
 * form and m_agentNSObject. layoutControls builds the controls and must run before readData,
 * addListeners or removeListeners, because those fields are only assigned there. readData loads
 * the values and only then attaches this page as a listener. saveData writes back just the
 * controls that report a change. Once the reset button is confirmed, it detaches the listeners and
 * passes three attribute indexes to resetAttributes.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.TCPIPPanelExt;
import com.novell.netmessenger.admin.server.NNMServerResource;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextAreaExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;

import javax.swing.JScrollPane;

/**
 * The Identification Panel on property page
 *
 */
public class NNMAgentPanelIdentification extends NNMAgentPage
{
	/**
	 * Shared resource instance used only for the description label text; every other string here
	 * is looked up through NNMAgentResource.
	 */
	private static final NNMServerResource m_serverRes = NNMServerResource.getInstance();
	
	private JTextAreaExt		m_taDescription;
	private TCPIPPanelExt 	    m_tcpipCtrl;
	private JButtonExt 			m_btnResetAttributes;


	public NNMAgentPanelIdentification(InitSnapinInfo initInfo, AdminPageSnapin parentSnapin, NSObject fldNSObj)
	{
		super(initInfo, parentSnapin, fldNSObj);
		
	}
	/**
	 * layOut All Panel Controls on this Panel 
	 */
	public void layoutControls() {

		
		// Clicks go to this page's actionPerformed, which is the only place the reset is acted on.
		m_btnResetAttributes = new JButtonExt(NNMAgentResource.get("AgentResetAttributes"));
		m_btnResetAttributes.addActionListener(this);
		
		
		//	Description
		m_taDescription = new JTextAreaExt(8, 0);
		m_taDescription.setLineWrap(true);
		m_taDescription.setWrapStyleWord(true);
		
		JLabelExt pDescription = new JLabelExt(m_serverRes.get("ServerIdentificationDescription"), m_taDescription);
		
		// One constraints object serves every component below. GridBagLayout copies it at each
		// add, so any field not set again for a row keeps its value from the row before.
		this.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(2,2,2,2);

		// The address control spans the full width and stretches horizontally with weightx 1;
		// gridwidth and fill are put back to 1 and NONE for the label row.
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.weightx = 1;
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		m_tcpipCtrl = new TCPIPPanelExt(null, false);		
		this.add(m_tcpipCtrl, constraints);

		//	Description
		constraints.gridx = 1;
		// Rows 2 and 3 hold nothing, and GridBagLayout gives empty rows no height, so the label
		// sits directly under the address control.
		constraints.gridy = 4;
		constraints.gridwidth = 1;
		constraints.weightx = 0;
		constraints.fill = GridBagConstraints.NONE;
		this.add(pDescription, constraints);

		constraints.gridx = 1;
		constraints.gridy = 5;
		// weighty 1.0 makes the scrolled description area the only row that takes spare vertical
		// space; the button row sets it back to 0.
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		this.add(new JScrollPane(m_taDescription), constraints);
		
		constraints.gridx = 1;
		constraints.gridy = 6;
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.fill = GridBagConstraints.NONE;
		this.add(m_btnResetAttributes, constraints);
		// Agent type 1 has no MT port
		if (m_agentNSObject.getAgentType() == 1)
			m_tcpipCtrl.setMTPortVisible(false);
		}

	
	
	/**
	 *  Add Listeners to appropriate controls
	 */
	protected void addListeners() {
		m_tcpipCtrl.addDocumentListener(this);
		m_tcpipCtrl.addItemListener(this);
		m_taDescription.addDocumentListener(this);
		}

	/**
	 *  remove listeners from appropriate controls
	 */
	protected void removeListeners() {
		m_tcpipCtrl.removeDocumentListener(this);
		m_tcpipCtrl.removeItemListener(this);
		m_taDescription.removeDocumentListener(this);
		}

	/**
	 *  Read data from the Agent into the Identification Panel 
	 */
	public void readData() {
		// Values are loaded before addListeners, so the text and item events they cause reach no
		// listener on this page and are not taken as user edits.
		m_taDescription.setText(m_agentNSObject.getDescription());
		m_tcpipCtrl.setText(m_agentNSObject.getIPAddress());
		m_tcpipCtrl.setAddressBinded(m_agentNSObject.getIPAddressBind());
		m_tcpipCtrl.setCSPort(m_agentNSObject.getCSPort());
		m_tcpipCtrl.setMTPort(m_agentNSObject.getMTPort());			
		addListeners();
	}

	/**
	 * Write data from the Identification Panel into the agent   
	 */
	public boolean saveData() {
		// Each group is written only if its control reports a change. The four address values are
		// saved together whenever the address control is modified, and the method always returns
		// true.
		if (m_taDescription.isModified())
			m_agentNSObject.setDescription(m_taDescription.getText());
		if (m_tcpipCtrl.isModified()) {
			m_agentNSObject.setIPAddress(m_tcpipCtrl.getText());
			m_agentNSObject.setIPAddressBind(m_tcpipCtrl.isAddressBinded());
			m_agentNSObject.setCSPort(m_tcpipCtrl.getCSPort());
			m_agentNSObject.setMTPort(m_tcpipCtrl.getMTPort());			
			}	
		return true;
	}
	
	public void actionPerformed(ActionEvent ae) {
		if ( ae.getSource() == m_btnResetAttributes )	{
			int result = new NMsgBox(propertyBook.getComponent(),
					NNMAgentResource.get("AgentResetTitle"), 
					NNMAgentResource.get("AgentResetMessage"), 
					2).launch();
			this.fixFocus();
			// 8 is the message box's confirming answer
			if (result == 8) {
				// Only the IP address, its bind flag and the description are reset; the CS and MT
				// ports are left as they are.
				int indexes[] = { NNMAgentNSObject.I_AGENT_IP_ADDRESS,
						               NNMAgentNSObject.I_AGENT_IP_ADDRESS_BIND,
						               NNMAgentNSObject.I_AGENT_DESCRIPTION};
				// Listeners are detached before the reset, so control updates that follow are not
				// reported to this page as edits; readData is the only shown code that attaches
				// them again.
				removeListeners();
				
				resetAttributes(indexes);
			}	
		}
	}

}
