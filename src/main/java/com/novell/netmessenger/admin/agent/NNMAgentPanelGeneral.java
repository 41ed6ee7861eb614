/*
 * Builds the general agent page: a services check box, an SNMP check box, a work path field and
 * two disk check increment boxes, plus a button that reverts these five settings. layoutControls
 * creates the controls through init and places them. readData fills them from the shared
 * NNMAgentNSObject, and saveData copies them back into that shared object only; the directory
 * write happens later through saveNDSData. Listeners are attached only after values are loaded and
 * are removed before a reset, so loading values does not mark the page modified.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.NIncrementBox;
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

public class NNMAgentPanelGeneral extends NNMAgentPage
{
	private JCheckBoxExt m_cbServices;
	private JCheckBoxExt m_cbSNMP;
	private FilePathTextField m_tfWorkPath;
	private NIncrementBox m_incDiskCheckInterval;
	private NIncrementBox m_incDiskCheckDelay;
	private JButtonExt m_btnResetAttributes;

	private static final NNMServerResource m_serverRes = NNMServerResource.getInstance();
	
	public NNMAgentPanelGeneral(InitSnapinInfo info, AdminPageSnapin page, NSObject nsObject)
	{
		super(info, page, nsObject);
	}

	/**
	 * Called at the start of layoutControls, which places the controls made here.
	 */
	protected void init()
	{
		// The property book's component is passed in, and the chooser mode allows only
		// directories.
		m_tfWorkPath = new FilePathTextField(super.propertyBook.getComponent(), JFileChooser.DIRECTORIES_ONLY);
		m_incDiskCheckInterval = new NIncrementBox(0, Integer.MAX_VALUE, 0);
		m_incDiskCheckDelay = new NIncrementBox(0, Integer.MAX_VALUE, 0);
		m_cbServices = new JCheckBoxExt(NNMServerResource.get("ServerGeneralServices"));
		m_cbSNMP = new JCheckBoxExt(NNMServerResource.get("ServerGeneralSNMP"));
		
		// ==============================
		// Configuration revert button
		// ==============================
		m_btnResetAttributes = new JButtonExt(NNMAgentResource.get("AgentResetAttributes"));
		m_btnResetAttributes.addActionListener(this);
	}

	public void layoutControls()
	{
		init();

		JPanel panelPath = new JPanel(new GridBagLayout());
		JPanel panelDiskCheck = new JPanel(new GridBagLayout());
		
		panelPath.setBorder(new TitledBorder(NNMServerResource.get("ServerGeneralPath")));
		panelDiskCheck.setBorder(new TitledBorder(NNMServerResource.get("ServerGeneralDiskCheck")));

		JLabelExt labelWorkPath = new JLabelExt(NNMServerResource.get("ServerGeneralWorkPath"), m_tfWorkPath);
		JLabelExt labelDiskCheckInterval = new JLabelExt(NNMServerResource.get("ServerGeneralDiskCheckInterval"), m_incDiskCheckInterval);
		JLabelExt labelDiskCheckDelay = new JLabelExt(NNMServerResource.get("ServerGeneralDiskCheckDelay"), m_incDiskCheckDelay);
		
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		// One constraints object serves every add; setGBC resets the grid fields each time, while
		// insets and anchor stay.
		gbc.anchor = GridBagConstraints.NORTHWEST;
		
		// =========
		// Panel
		// =========
		setLayout(new GridBagLayout());
		
		// Services
		setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		this.add(m_cbServices, gbc);

		// SNMP
		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		this.add(m_cbSNMP, gbc);
		
		// Path Panel
		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.3, 0.0);
		panelPath.add(labelWorkPath, gbc);
		setGBC(gbc, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0);
		panelPath.add(m_tfWorkPath, gbc);
		setGBC(gbc, 1, 3, 1, 1, GridBagConstraints.HORIZONTAL, 1.0, 0.0);
		this.add(panelPath, gbc);
		
		// Disk Check Panel
		setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.NONE, 0.1, 0.0);
		panelDiskCheck.add(labelDiskCheckInterval, gbc);
		setGBC(gbc, 2, 1, 1, 1, GridBagConstraints.NONE, 0.9, 0.0);
		panelDiskCheck.add(m_incDiskCheckInterval, gbc);
		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.1, 0.0);
		panelDiskCheck.add(labelDiskCheckDelay, gbc);
		setGBC(gbc, 2, 2, 1, 1, GridBagConstraints.NONE, 0.9, 0.0);
		panelDiskCheck.add(m_incDiskCheckDelay, gbc);
		// The weighty of 1.0 here and on the reset button below splits the page's spare height
		// between those two rows.
		setGBC(gbc, 1, 4, 1, 1, GridBagConstraints.HORIZONTAL, 1.0, 1.0);
		this.add(panelDiskCheck, gbc);

		setGBC(gbc, 1, 5, 1, 1, GridBagConstraints.NONE, 1.0, 1.0);
		this.add(m_btnResetAttributes, gbc);

	}

	protected void addListeners()
	{
		m_tfWorkPath.addDocumentListener(this);
		m_incDiskCheckInterval.addDocumentListener(this);
		m_incDiskCheckDelay.addDocumentListener(this);
		m_cbServices.addItemListener(this);
		m_cbSNMP.addItemListener(this);
	}

	protected void removeListeners()
	{
		m_tfWorkPath.removeDocumentListener(this);
		m_incDiskCheckInterval.removeDocumentListener(this);
		m_incDiskCheckDelay.removeDocumentListener(this);
		m_cbServices.removeItemListener(this);
		m_cbSNMP.removeItemListener(this);
	}

	public void readData()
	{
		// The values are set before addListeners runs, so these updates do not fire the modified
		// handlers.
		m_tfWorkPath.setText(super.m_agentNSObject.getWorkPath());
		m_incDiskCheckInterval.setValue(super.m_agentNSObject.getDiskCheckInterval());
		m_incDiskCheckDelay.setValue(super.m_agentNSObject.getDiskCheckDelay());
		m_cbServices.setSelected(super.m_agentNSObject.getServices());
		m_cbSNMP.setSelected(super.m_agentNSObject.getSNMP());

		// Each call adds the listeners again, so a caller that refreshes the page must remove them
		// first, as the reset path does.
		addListeners();
	}

	public boolean saveData()
	{
		// Only controls the user changed are copied, so untouched settings keep their loaded
		// values in the shared object.
		if(m_tfWorkPath.isModified())
		{
			super.m_agentNSObject.setWorkPath(m_tfWorkPath.getText());
		}

		if(m_incDiskCheckInterval.isModified())
		{
			super.m_agentNSObject.setDiskCheckInterval(m_incDiskCheckInterval.getValue());
		}
		
		if(m_incDiskCheckDelay.isModified())
		{
			super.m_agentNSObject.setDiskCheckDelay(m_incDiskCheckDelay.getValue());
		}

		if(m_cbServices.isModified())
		{
			super.m_agentNSObject.setServices(m_cbServices.isSelected());
		}

		if(m_cbSNMP.isModified())
		{
			super.m_agentNSObject.setSNMP(m_cbSNMP.isSelected());
		}
		
		// Always reports success; no value is checked here.
		return true;
	}

	public void actionPerformed(ActionEvent event)
	{
		if(event.getSource() == m_btnResetAttributes)
		{
			NMsgBox msgBox = new NMsgBox(
				propertyBook.getComponent(),
				NNMAgentResource.get("AgentResetTitle"),
				NNMAgentResource.get("AgentResetMessage"),
				2);
			int reply = msgBox.launch();
			
			fixFocus();

			// 8 is the reply for confirming the reset
			if(reply == 8)
			{
				// Attribute indexes of the settings shown on this page
				int[] indexes = {NNMAgentNSObject.I_AGENT_WORK_PATH, NNMAgentNSObject.I_AGENT_DISK_CHECK_INTERVAL,
					NNMAgentNSObject.I_AGENT_DISK_CHECK_DELAY, NNMAgentNSObject.I_AGENT_SERVICES, NNMAgentNSObject.I_AGENT_SNMP};
				// Listeners are removed first so that the values readData writes back after a
				// successful reset do not mark the page modified; readData adds them again.
				removeListeners();
				// The shared object resets the five indexes, and on success
				// NNMAgentPage.resetAttributes reloads the controls.
				resetAttributes(indexes);
			}
		}
	}
}
