/*
 * Edits an agent's logging settings: a log level chosen from four entries, and a disk-log group
 * with an on/off box, a directory path, and a maximum age and size. The constructor builds the
 * input controls. layoutControls arranges them and, through getDiskLogPanel, creates their labels,
 * so it must run before readData, whose call to updateLoggingUI uses those labels. readData fills
 * the controls from m_agentNSObject and then registers this page as a listener, and saveData
 * writes back only modified values. Toggling the disk-log box enables or disables the rest of its
 * group.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JComboBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class NNMAgentPanelLog extends NNMAgentPage
{
	private FilePathTextField	m_tfLogPath;
	private JComboBoxExt        m_cmbLogLevel;
	private JCheckBoxExt        m_cbLogToDisk;
	
	private NIncrementBox		m_incLogMaxAge;
	private NIncrementBox		m_incLogMaxSize;
	
	private JLabelExt			m_labelLogMaxAge;
	private JLabelExt			m_labelLogMaxSize;
	private JLabelExt			m_labelLogPath;
	/**
	 * Each entry's position is the stored log level. readData selects the index returned by
	 * getLogLevel and saveData stores the selected index, so a stored value must lie from 0 to 3
	 * to match an entry; for example, 2 selects the Verbose entry.
	 */
	private String				m_saLogLevels[] = {
										NNMAgentResource.get("AgentLogLogLevelNone"),
										NNMAgentResource.get("AgentLogLogLevelNormal"),
										NNMAgentResource.get("AgentLogLogLevelVerbose"),
										NNMAgentResource.get("AgentLogLogLevelDiagnostic")};
	
	
	
	public NNMAgentPanelLog(InitSnapinInfo initInfo, AdminPageSnapin parentSnapin, NSObject fldNSObj)
	{
		super(initInfo, parentSnapin, fldNSObj);

		//	Disk log path
		m_tfLogPath = new FilePathTextField(propertyBook.getComponent(), JFileChooser.DIRECTORIES_ONLY);

		//	Disk log settings
		m_incLogMaxAge = new NIncrementBox(0, Integer.MAX_VALUE, 0);
		m_incLogMaxSize = new NIncrementBox(0, Integer.MAX_VALUE, 0);
		
		//	Log level
		m_cmbLogLevel = new JComboBoxExt(m_saLogLevels);
		// Turns off Swing's lightweight popup so the drop-down list is shown in a heavyweight
		// window, which can appear above heavyweight components it overlaps.
		m_cmbLogLevel.setLightWeightPopupEnabled(false);
		
		//	Disk logging
		m_cbLogToDisk = new JCheckBoxExt(NNMAgentResource.get("AgentLogFileEnabled"));
	}

	public void layoutControls()
	{
		// The level label and combo share row 1 in two columns. The disk-log panel below spans
		// both columns with gridwidth 2 and, with weighty 1.0, receives the spare vertical space.
		GridBagConstraints constraints = new GridBagConstraints();
		JLabelExt lLogLevel = new JLabelExt(NNMAgentResource.get("AgentLogLogLevel"), m_cmbLogLevel);
		constraints.insets = new Insets(2,2,2,2);
		constraints.anchor = GridBagConstraints.NORTHWEST;
		this.setLayout(new GridBagLayout());

		//	Line 1
		constraints.gridx = 1;
		constraints.gridy = 1;
		this.add(lLogLevel, constraints);
		constraints.gridx = 2;
		constraints.gridy = 1;
		this.add(m_cmbLogLevel, constraints);

		//	Start disk log panel
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridwidth = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		this.add(getDiskLogPanel(), constraints);
	}
	
	private JPanel getDiskLogPanel()
	{
		GridBagConstraints constraints = new GridBagConstraints();
		// These labels are fields rather than locals because updateLoggingUI greys them out
		// together with their controls.
		m_labelLogMaxAge = new JLabelExt(NNMAgentResource.get("AgentLogLogMaxAge"), m_incLogMaxAge);
		m_labelLogMaxSize = new JLabelExt(NNMAgentResource.get("AgentLogLogMaxSize"), m_incLogMaxSize);
		m_labelLogPath = new JLabelExt(NNMAgentResource.get("AgentLogLogPath"), m_tfLogPath);

		JPanel iPanel = new JPanel(new GridBagLayout());
		constraints.insets = new Insets(2,2,2,2);
		constraints.anchor = GridBagConstraints.NORTHWEST;

		//	Line 1
		constraints.gridx = 1;
		constraints.gridy = 1;
		// The check box spans the whole row; the rows under it indent their labels with a left
		// inset of 20.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		iPanel.add(m_cbLogToDisk, constraints);

		//	Line 2	
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		// insets.left is changed in place on the shared Insets object. This works because each add
		// copies the constraints, insets included, so earlier components keep the inset they were
		// added with.
		constraints.insets.left = 20;
		iPanel.add(m_labelLogPath, constraints);
		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.weightx = 1.0;
		constraints.insets.left = 2;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		iPanel.add(m_tfLogPath, constraints);

		//	Line 3
		constraints.gridx = 1;
		constraints.gridy = 3;
		// fill goes back to NONE so the increment boxes keep their preferred width, while weightx
		// stays 1.0 from the path row.
		constraints.fill = GridBagConstraints.NONE;
		constraints.insets.left = 20;
		iPanel.add(m_labelLogMaxAge, constraints);
		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.insets.left = 2;
		iPanel.add(m_incLogMaxAge, constraints);

		//	Line 4
		constraints.gridx = 1;
		constraints.gridy = 4;
		constraints.insets.left = 20;
		iPanel.add(m_labelLogMaxSize, constraints);
		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.insets.left = 2;
		iPanel.add(m_incLogMaxSize, constraints);

		//	Disk logging
		iPanel.setBorder(new TitledBorder(NNMAgentResource.get("AgentLogDiskPanel")));

		return iPanel;		
	}

	public void readData()
	{
		// Controls are filled before any listener is added, so loading triggers no change handling
		// on this page.
		m_cbLogToDisk.setSelected(m_agentNSObject.getLogToDisk());

		m_cmbLogLevel.setSelectedIndex(m_agentNSObject.getLogLevel());

		m_incLogMaxAge.setValue(m_agentNSObject.getLogMaxAge());
		m_incLogMaxSize.setValue(m_agentNSObject.getLogMaxSize());
		m_tfLogPath.setText(m_agentNSObject.getLogPath());

		// Called directly because the check box was set before its item listener was attached, so
		// itemStateChanged did not run for it.
		updateLoggingUI();

		m_incLogMaxAge.addDocumentListener(this);
		m_incLogMaxSize.addDocumentListener(this);
		m_cbLogToDisk.addItemListener(this);
		m_cmbLogLevel.addItemListener(this);
		m_tfLogPath.addDocumentListener(this);
	}

	public boolean saveData()
	{
		// Each value is written only if its own control reports a change, so untouched settings
		// are left as stored; the method always returns true.
		if (m_cbLogToDisk.isModified())
			m_agentNSObject.setLogToDisk(m_cbLogToDisk.isSelected());

		if (m_cmbLogLevel.isModified())
			m_agentNSObject.setLogLevel(m_cmbLogLevel.getSelectedIndex());

		if (m_incLogMaxAge.isModified())
			m_agentNSObject.setLogMaxAge(m_incLogMaxAge.getValue());

		if (m_incLogMaxSize.isModified())
			m_agentNSObject.setLogMaxSize(m_incLogMaxSize.getValue());

		if (m_tfLogPath.isModified())
			m_agentNSObject.setLogPath(m_tfLogPath.getText());

		return true;
	}

	protected void updateLoggingUI()
	{
		// Path, maximum age and maximum size, with their labels, follow the check box. For
		// example, clearing it disables all six components, while the level combo stays enabled.
		boolean bEnabled = m_cbLogToDisk.isSelected();
		
		m_labelLogMaxAge.setEnabled(bEnabled);
		m_incLogMaxAge.setEnabled(bEnabled);
		
		m_labelLogMaxSize.setEnabled(bEnabled);
		m_incLogMaxSize.setEnabled(bEnabled);
		
		m_labelLogPath.setEnabled(bEnabled);
		m_tfLogPath.setEnabled(bEnabled);
	}
	
	public void itemStateChanged(ItemEvent ie)
	{
		// The base page's handling runs first for every item event. The enable state is refreshed
		// only for the disk-log box, and because updateLoggingUI reads isSelected, the result is
		// right for both select and deselect events.
		super.itemStateChanged(ie);

		if (ie.getSource() == m_cbLogToDisk)
			updateLoggingUI();
	}

}
