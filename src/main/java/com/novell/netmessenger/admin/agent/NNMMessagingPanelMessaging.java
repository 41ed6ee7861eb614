/*
 * Property page for the messaging settings: queue path, file transfer path and the client download
 * check box. readData fills the controls from the shared NNMMessagingNSObject and then registers
 * listeners. saveData copies only the modified controls back, and the snapin's save writes them to
 * the directory.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFileChooser;

public class NNMMessagingPanelMessaging extends NNMMessagingPage
{
private FilePathTextField m_tfFileTransferPath;
private FilePathTextField m_tfQueuePath;
private JCheckBoxExt m_cbClientDownload;

	public NNMMessagingPanelMessaging(InitSnapinInfo isi, AdminPageSnapin p_aps, NSObject nsObj)
	{
	super(isi, p_aps, nsObj);
	// Both path fields open a chooser limited to directories and parented to the property book
	// component.
	m_tfFileTransferPath = new FilePathTextField(propertyBook.getComponent(), JFileChooser.DIRECTORIES_ONLY);
	m_tfQueuePath = new FilePathTextField(propertyBook.getComponent(), JFileChooser.DIRECTORIES_ONLY);
	m_cbClientDownload = new JCheckBoxExt(NNMAgentResource.get("AgentClientDownloadBrowser"));
	}

	public void layoutControls()
	{
	// the file transfer path label is created but not shown
	JLabelExt SendFilePathLabel = new JLabelExt(NNMAgentResource.get("AgentMessagingFileTransferPath"), m_tfFileTransferPath);
	JLabelExt QueuePathLabel = new JLabelExt(NNMAgentResource.get("AgentMessagingQueuePath"), m_tfQueuePath);

	setLayout(new GridBagLayout());
	GridBagConstraints l_constraints = new GridBagConstraints();
	l_constraints.anchor = GridBagConstraints.NORTHWEST;
	l_constraints.insets = new Insets(2, 2, 2, 2);

	// Rows start at gridy 2. The queue path label takes 0.2 of the extra width and its field takes
	// 0.8.
	l_constraints.gridx = 1;
	l_constraints.gridy = 2;
	l_constraints.weightx = 0.2;
	add(QueuePathLabel, l_constraints);

        l_constraints.gridx = 2;
        l_constraints.gridy = 2;
        l_constraints.weightx = 0.8;
        l_constraints.fill = GridBagConstraints.HORIZONTAL;
        add(m_tfQueuePath, l_constraints);

	// The check box spans the remaining columns, and its weights push the spare space below and to
	// the right of it.
	l_constraints.gridx = 1;
	l_constraints.gridy = 3;
	l_constraints.weightx = 1;
	l_constraints.weighty = 1;
	l_constraints.gridwidth = GridBagConstraints.REMAINDER;
	l_constraints.fill = GridBagConstraints.NONE;
	add(m_cbClientDownload, l_constraints);
	}

	/**
	 * m_tfFileTransferPath is filled here and checked in saveData, but layoutControls does not
	 * place it on the panel.
	 */
	public void readData()
	{
	m_tfQueuePath.setText(m_messagingNSObject.getQueuePath());
	m_tfFileTransferPath.setText(m_messagingNSObject.getFileTransferPath());
	m_cbClientDownload.setSelected(m_messagingNSObject.getClientDownload());

	// Listeners are added after the initial values are set, so loading them does not notify this
	// page.
	m_tfFileTransferPath.addDocumentListener(this);
	m_tfQueuePath.addDocumentListener(this);
	m_cbClientDownload.addItemListener(this);
	}

	/**
	 * Each setter runs only for a control that reports a modification, which keeps the other
	 * attributes out of the dirty mask.
	 */
	public boolean saveData()
	{
	if (m_tfFileTransferPath.isModified())
            m_messagingNSObject.setFileTransferPath(m_tfFileTransferPath.getText());
	if (m_tfQueuePath.isModified())
            m_messagingNSObject.setQueuePath(m_tfQueuePath.getText());
	if (m_cbClientDownload.isModified())
	{
	    m_messagingNSObject.setClientDownload(m_cbClientDownload.isSelected());
	}

	return true;
	}
}
