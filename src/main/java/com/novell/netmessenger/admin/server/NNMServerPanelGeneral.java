/*
 * Shows and edits a server object's general settings: a services checkbox, an SNMP checkbox with a
 * community string, software and work directory paths, and two disk-check numbers. layoutControls
 * builds the controls through init and places them. readData copies values from m_serverNSObject
 * into the controls and only then attaches this page as listener. saveData writes back each value
 * whose control reports a change. readData and saveData use the fields that init creates, so
 * layoutControls has to run first or they meet null fields.
 */
package com.novell.netmessenger.admin.server;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class NNMServerPanelGeneral extends NNMServerPage
{
	private JCheckBoxExt m_cbServices;
	private JCheckBoxExt m_cbSNMP;
	private FilePathTextField m_tfSoftwarePath;
	private FilePathTextField m_tfWorkPath;
	private JTextFieldExt m_tfSNMPCommunity;
	private JLabelExt m_labelSNMPCommunity;
	private NIncrementBox m_incDiskCheckInterval;
	private NIncrementBox m_incDiskCheckDelay;
	
	public NNMServerPanelGeneral(InitSnapinInfo theSnapinInfo, AdminPageSnapin theAdminPage, NSObject theNSObject)
	{
		super(theSnapinInfo, theAdminPage, theNSObject);
	}

	/**
	 * Creates every control the other methods use. It runs from layoutControls, so calling
	 * layoutControls a second time replaces the controls and drops any listeners readData attached
	 * to the old ones.
	 */
	protected void init()
	{
		// Both path fields get the property book's component and JFileChooser.DIRECTORIES_ONLY, so
		// their choosers pick folders, not files.
		m_tfSoftwarePath = new FilePathTextField(propertyBook.getComponent(), JFileChooser.DIRECTORIES_ONLY);
		m_tfWorkPath = new FilePathTextField(propertyBook.getComponent(), JFileChooser.DIRECTORIES_ONLY);
		m_tfSNMPCommunity = new JTextFieldExt(25);
		m_labelSNMPCommunity = new JLabelExt(NNMServerResource.get("ServerGeneralSNMPCommunity"), m_tfSNMPCommunity);
		m_incDiskCheckInterval = new NIncrementBox(0, Integer.MAX_VALUE, 0);
		m_incDiskCheckDelay = new NIncrementBox(0, Integer.MAX_VALUE, 0);
		m_cbServices = new JCheckBoxExt(NNMServerResource.get("ServerGeneralServices"));
		m_cbSNMP = new JCheckBoxExt(NNMServerResource.get("ServerGeneralSNMP"));
	}
	
	public void layoutControls()
	{
		init();
		JPanel pathPanel = new JPanel(new GridBagLayout());
		pathPanel.setBorder(new TitledBorder(NNMServerResource.get("ServerGeneralPath")));
		JPanel diskCheckPanel = new JPanel(new GridBagLayout());
		diskCheckPanel.setBorder(new TitledBorder(NNMServerResource.get("ServerGeneralDiskCheck")));
		JLabelExt softwarePathLabel = new JLabelExt(NNMServerResource.get("ServerGeneralSoftwarePath"), m_tfSoftwarePath);
		JLabelExt workPathLabel = new JLabelExt(NNMServerResource.get("ServerGeneralWorkPath"), m_tfWorkPath);
		JLabelExt diskCheckIntervalLabel = new JLabelExt(NNMServerResource.get("ServerGeneralDiskCheckInterval"), m_incDiskCheckInterval);
		JLabelExt diskCheckDelayLabel = new JLabelExt(NNMServerResource.get("ServerGeneralDiskCheckDelay"), m_incDiskCheckDelay);
		// One GridBagConstraints object is reused for every add. GridBagLayout copies the
		// constraints when a component is added, so setting gbc again through setGBC for the next
		// control leaves earlier placements untouched. The 2-pixel insets are set once here and
		// are not passed to setGBC.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		// The checkboxes and the community row go at the top of the page. The two titled panels
		// are added below them at full width and take the extra space through their 1.0 weights.
		setLayout(new GridBagLayout());
		setGBC(gbc, 1, 1, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		add(m_cbServices, gbc);
		setGBC(gbc, 1, 2, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		add(m_cbSNMP, gbc);
		setGBC(gbc, 1, 3, 1, 1, GridBagConstraints.NONE, 0.2, 0.0, GridBagConstraints.NORTHWEST);
		add(m_labelSNMPCommunity, gbc);
		setGBC(gbc, 2, 3, 1, 1, GridBagConstraints.HORIZONTAL, 0.8, 0.0, GridBagConstraints.NORTHWEST);
		add(m_tfSNMPCommunity, gbc);
		setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.NONE, 0.3, 0.0, GridBagConstraints.NORTHWEST);
		pathPanel.add(softwarePathLabel, gbc);
		setGBC(gbc, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
		pathPanel.add(m_tfSoftwarePath, gbc);
		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.3, 0.0, GridBagConstraints.NORTHWEST);
		pathPanel.add(workPathLabel, gbc);
		setGBC(gbc, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
		pathPanel.add(m_tfWorkPath, gbc);
		setGBC(gbc, 1, 4, 2, 1, GridBagConstraints.HORIZONTAL, 1.0, 1.0, GridBagConstraints.NORTHWEST);
		add(pathPanel, gbc);
		setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.NONE, 0.1, 0.0, GridBagConstraints.NORTHWEST);
		diskCheckPanel.add(diskCheckIntervalLabel, gbc);
		setGBC(gbc, 2, 1, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
		diskCheckPanel.add(m_incDiskCheckInterval, gbc);
		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.1, 0.0, GridBagConstraints.NORTHWEST);
		diskCheckPanel.add(diskCheckDelayLabel, gbc);
		setGBC(gbc, 2, 2, 1, 1, GridBagConstraints.NONE, 0.9, 0.0, GridBagConstraints.NORTHWEST);
		diskCheckPanel.add(m_incDiskCheckDelay, gbc);
		setGBC(gbc, 1, 5, 2, 1, GridBagConstraints.HORIZONTAL, 1.0, 1.0, GridBagConstraints.NORTHWEST);
		add(diskCheckPanel, gbc);
	}
	
	public void readData()
	{
		// Values are loaded before any listener is attached, so these setText, setValue and
		// setSelected calls do not notify this page while the controls are being filled.
		m_tfSoftwarePath.setText(m_serverNSObject.getSoftwarePath());
		m_tfWorkPath.setText(m_serverNSObject.getWorkPath());
		m_tfSNMPCommunity.setText(m_serverNSObject.getSNMPCommunity());
		m_incDiskCheckInterval.setValue(m_serverNSObject.getDiskCheckInterval());
		m_incDiskCheckDelay.setValue(m_serverNSObject.getDiskCheckDelay());
		m_cbServices.setSelected(m_serverNSObject.getServices());
		m_cbSNMP.setSelected(m_serverNSObject.getSNMP());
		// From here on, typing in a field or toggling a checkbox notifies this page. The increment
		// boxes are watched through document listeners, like the text fields.
		m_tfSoftwarePath.addDocumentListener(this);
		m_tfWorkPath.addDocumentListener(this);
		m_tfSNMPCommunity.addDocumentListener(this);
		m_incDiskCheckDelay.addDocumentListener(this);
		m_incDiskCheckInterval.addDocumentListener(this);
		m_cbServices.addItemListener(this);
		m_cbSNMP.addItemListener(this);
	}

	public boolean saveData() 
	{
		// Each setting is written back only if its control reports a change, so values the user
		// did not touch stay as they are on the server object. The method always returns true.
		if (m_tfSoftwarePath.isModified())
		{
			m_serverNSObject.setSoftwarePath(m_tfSoftwarePath.getText());
		}
		if (m_tfWorkPath.isModified())
		{
			m_serverNSObject.setWorkPath(m_tfWorkPath.getText());
		}
		if (m_tfSNMPCommunity.isModified())
		{
			m_serverNSObject.setSNMPCommunity(m_tfSNMPCommunity.getText());
		}
		if (m_incDiskCheckInterval.isModified())
		{
			m_serverNSObject.setDiskCheckInterval(m_incDiskCheckInterval.getValue());
		}
		if (m_incDiskCheckDelay.isModified())
		{
			m_serverNSObject.setDiskCheckDelay(m_incDiskCheckDelay.getValue());
		}
		if (m_cbServices.isModified())
		{
			m_serverNSObject.setServices(m_cbServices.isSelected());
		}
		if (m_cbSNMP.isModified())
		{
			m_serverNSObject.setSNMP(m_cbSNMP.isSelected());
		}
		return true;
	}
	
}
