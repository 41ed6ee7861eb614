/*
 * Property page that edits a module's store path, maximum file size and three store intervals. Its
 * ModuleNSObject comes from the base class cache keyed by the directory object, so other module
 * pages for that object share the same copy. layoutControls creates the controls through init and
 * places them. readData fills them from the shared object and only then attaches the page as
 * document listener. killActive blocks leaving the page with a blank path, and saveData copies
 * changed controls back into the shared object, while writing to the directory goes through
 * saveNDSData.
 */
package com.novell.netmessenger.admin.module;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class ModulePanelStore extends ModuleAdminPage
{
	/**
	 * Path field whose file chooser is restricted to directories.
	 */
	private FilePathTextField m_tfStorePath;
	private NIncrementBox	m_incDelay;
	private NIncrementBox	m_incUpdateInterval;
	private NIncrementBox	m_incCompressInterval;
	private NIncrementBox	m_incMaxFileSize;

	public ModulePanelStore(InitSnapinInfo info, AdminPageSnapin snapin, NSObject obj)
	{
		super(info, snapin, obj);
	}
	protected void init()
	{
		m_tfStorePath = new FilePathTextField(propertyBook.getComponent(), JFileChooser.DIRECTORIES_ONLY);

		// The delay box gets 0 where the others get 1, in line with getDelay keeping 0 as a value
		// while the other getters replace values at or below 0 with defaults.
		m_incMaxFileSize = new NIncrementBox(1, Integer.MAX_VALUE, ModuleNSObject.I_DEFAULT_MAX_FILE_SIZE);
		m_incDelay = new NIncrementBox(0, Integer.MAX_VALUE, ModuleNSObject.I_DEFAULT_DELAY);
		m_incUpdateInterval = new NIncrementBox(1, Integer.MAX_VALUE, ModuleNSObject.I_DEFAULT_UPDATE_INTERVAL);
		m_incCompressInterval = new NIncrementBox(1, Integer.MAX_VALUE, ModuleNSObject.I_DEFAULT_COMPRESS_INTERVAL);
	}
	public void layoutControls()
	{
		// Controls are created here rather than in the constructor, so readData, killActive and
		// saveData need layoutControls to have run first.
		init();

		JLabelExt lblStore, lblDelay, lblUpdate, lblCompress, lblSize;

		lblStore = new JLabelExt(ModuleResource.get("ModuleStorePath"), m_tfStorePath);
		lblDelay = new JLabelExt(ModuleResource.get("ModuleStoreDelay"), m_incDelay);
		lblUpdate = new JLabelExt(ModuleResource.get("ModuleStoreUpdateInterval"), m_incUpdateInterval);
		lblCompress = new JLabelExt(ModuleResource.get("ModuleStoreCompressInterval"), m_incCompressInterval);
		lblSize = new JLabelExt(ModuleResource.get("ModuleStoreFileSize"), m_incMaxFileSize);

		GridBagConstraints m_gbc = new GridBagConstraints();

		// setGBC overwrites position, span, fill, weights and anchor on each call but not insets,
		// so this 2-pixel inset applies to every add below.
		m_gbc.insets = new Insets(2,2,2,2);


		this.setLayout(new GridBagLayout());
		JPanel maintPanel = new JPanel(new GridBagLayout());
		maintPanel.setBorder(
			new TitledBorder(ModuleResource.get("ModuleStoreMaintenance")));

		setGBC(m_gbc, 1, 1, 1, 1, GridBagConstraints.NONE, 0.2, 0, GridBagConstraints.NORTHWEST);
		this.add(lblStore, m_gbc);

		// Only the path field fills horizontally, taking 0.8 of spare width so long paths have
		// room.
		setGBC(m_gbc, 2, 1, 1, 1, GridBagConstraints.HORIZONTAL, 0.8, 0, GridBagConstraints.NORTHWEST);
		this.add(m_tfStorePath, m_gbc);

		setGBC(m_gbc, 1, 2, 1, 1, GridBagConstraints.NONE,0.2, 0, GridBagConstraints.NORTHWEST);
		this.add(lblSize, m_gbc);

		setGBC(m_gbc, 2, 2, 1, 1, GridBagConstraints.NONE,0.8, 0, GridBagConstraints.NORTHWEST);
		this.add(m_incMaxFileSize, m_gbc);

		setGBC(m_gbc, 1, 3, 1, 1, GridBagConstraints.NONE, 0.1, 0.0, GridBagConstraints.NORTHWEST);
		maintPanel.add(lblDelay, m_gbc);

		setGBC(m_gbc, 2, 3, 1, 1, GridBagConstraints.NONE, 0.9, 0.0, GridBagConstraints.NORTHWEST);
		maintPanel.add(m_incDelay, m_gbc);

		setGBC(m_gbc, 1, 4, 1, 1, GridBagConstraints.NONE, 0.1, 0.0, GridBagConstraints.NORTHWEST);
		maintPanel.add(lblUpdate, m_gbc);

		setGBC(m_gbc, 2, 4, 1, 1, GridBagConstraints.NONE, 0.9, 0.0, GridBagConstraints.NORTHWEST);
		maintPanel.add(m_incUpdateInterval, m_gbc);

		// weighty 1.0 on the last row gives spare height to the compress row inside the
		// maintenance panel, and the NORTHWEST anchor keeps the rows at the top.
		setGBC(m_gbc, 1, 5, 1, 1, GridBagConstraints.NONE, 0.1, 1.0, GridBagConstraints.NORTHWEST);
		maintPanel.add(lblCompress, m_gbc);

		setGBC(m_gbc, 2, 5, 1, 1, GridBagConstraints.NONE, 0.9, 1.0, GridBagConstraints.NORTHWEST);
		maintPanel.add(m_incCompressInterval, m_gbc);

		// This places the maintenance panel on this page's grid, which is separate from the
		// panel's inner rows 3 to 5.
		setGBC(m_gbc, 1, 5, GridBagConstraints.REMAINDER, 1,
			GridBagConstraints.HORIZONTAL, 1.0, 1.0, GridBagConstraints.NORTHWEST);
		this.add(maintPanel, m_gbc);
	}
	public void readData()
	{
		// Fields get their values before any listener is attached; attaching first would let
		// filling the fields fire the document callbacks and mark the page modified.
		m_tfStorePath.setText(super.m_moduleNSObject.getStorePath());
		m_incDelay.setValue(super.m_moduleNSObject.getDelay());
		m_incUpdateInterval.setValue(super.m_moduleNSObject.getUpdateInterval());
		m_incCompressInterval.setValue(super.m_moduleNSObject.getCompressInterval());
		m_incMaxFileSize.setValue(super.m_moduleNSObject.getMaxFileSize());

		m_tfStorePath.addDocumentListener(this);
		m_incDelay.addDocumentListener(this);
		m_incUpdateInterval.addDocumentListener(this);
		m_incCompressInterval.addDocumentListener(this);
		m_incMaxFileSize.addDocumentListener(this);
	}
	public boolean killActive()
	{
		// A path that is null, empty or only spaces shows a message, moves focus back and returns
		// false so the page stays active; otherwise the base check decides.
		String sMPath = m_tfStorePath.getText();

		if ((sMPath == null) || (sMPath.trim().length() == 0)) {
			NMsgBox msgBox = new NMsgBox(propertyBook.getComponent(), ModuleResource.get("ModuleStorePathInvalidTitle"),
				ModuleResource.get("ModuleStorePathInvalid"), 3);
			msgBox.launch();

			fixFocus();
			return(false);
		}

		return super.killActive();
	}

	public boolean saveData()
	{
		// Only controls that report a change are copied, and each setter sets the settings bit, so
		// the next save rewrites all five entries. This always returns true and does not write to
		// the directory.
		if(m_tfStorePath.isModified())
			super.m_moduleNSObject.setStorePath(m_tfStorePath.getText());

		if(m_incDelay.isModified())
			super.m_moduleNSObject.setDelay(m_incDelay.getValue());

		if(m_incUpdateInterval.isModified())
			super.m_moduleNSObject.setUpdateInterval(m_incUpdateInterval.getValue());

		if(m_incCompressInterval.isModified())
			super.m_moduleNSObject.setCompressInterval(m_incCompressInterval.getValue());

		if(m_incMaxFileSize.isModified())
			super.m_moduleNSObject.setMaxFileSize(m_incMaxFileSize.getValue());

		return true;
	}
}
