/*
 * Property page for the archive settings: queue path, passphrase, and the delay, interval and
 * expire values. readData copies the cached NNMArchiveNSObject into the controls and then starts
 * listening for edits. killActive checks the passphrase and warns about a zero expire value before
 * the page can be left. saveData copies only the modified controls back into the data object,
 * storing the passphrase encrypted, and the snapin's save later writes that object to the
 * directory.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;
import com.novell.netmessenger.admin.system.NNMSystemNSObject;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JFileChooser;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class NNMArchivePanelArchive extends NNMArchivePage
{
private FilePathTextField m_tfQueuePath;
private JTextFieldExt m_tfArchivePassphrase;
private NIncrementBox m_incArchiveDelay;
private NIncrementBox m_incArchiveInterval;
private NIncrementBox m_incArchiveExpire;

	public NNMArchivePanelArchive(InitSnapinInfo isi, AdminPageSnapin p_aps, NSObject nsObj)
	{
	super(isi, p_aps, nsObj);
	// The file chooser lets the user pick directories only and is parented to the property book
	// component.
	m_tfQueuePath = new FilePathTextField(propertyBook.getComponent(), JFileChooser.DIRECTORIES_ONLY);
	m_tfArchivePassphrase = new JTextFieldExt(25);
	// Each increment box allows values from 0 up to Integer.MAX_VALUE and starts at 0 until
	// readData sets it.
	m_incArchiveDelay = new NIncrementBox(0, Integer.MAX_VALUE, 0);
	m_incArchiveInterval = new NIncrementBox(0, Integer.MAX_VALUE, 0);
	m_incArchiveExpire = new NIncrementBox(0, Integer.MAX_VALUE, 0);
	}

	public void layoutControls()
	{
	JLabelExt nnmArchiveQueuePathLabel = new JLabelExt(NNMAgentResource.get("AgentArchiveQueuePath"), m_tfQueuePath);
	JLabelExt nnmArchivePassphraseLabel    = new JLabelExt(NNMAgentResource.get("AgentArchivePassphrase"), m_tfArchivePassphrase);

	GridBagConstraints constraints = new GridBagConstraints();
	constraints.insets = new Insets(2, 2, 2, 2);
	constraints.anchor = GridBagConstraints.NORTHWEST;
	setLayout(new GridBagLayout());

	// The labels go in column 1 with a small weight and the fields in column 2 with HORIZONTAL
	// fill, so the fields take most of the extra width.
	constraints.gridx = 1;
	constraints.gridy = 3;
	constraints.weightx = 0.2;
	add(nnmArchiveQueuePathLabel, constraints);

	constraints.gridx = 2;
	constraints.gridy = 3;
	constraints.weightx = 0.8;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	add(m_tfQueuePath, constraints);

	constraints.gridx = 1;
	constraints.gridy = 4;
	constraints.weightx = 0.2;
	constraints.fill = GridBagConstraints.NONE;
	add(nnmArchivePassphraseLabel, constraints);

	constraints.gridx = 2;
	constraints.gridy = 4;
	constraints.weightx = 0.8;
	constraints.fill = GridBagConstraints.HORIZONTAL;
	add(m_tfArchivePassphrase, constraints);

	// REMAINDER together with both weights set to 1 lets the maintenance panel span the remaining
	// columns and take up the leftover space below the passphrase row.
	constraints.gridx = 1;
	constraints.gridy = 5;
	constraints.weightx = 1;
	constraints.weighty = 1;
	constraints.gridwidth = GridBagConstraints.REMAINDER;

	add(getStoreMaintenancePanel(), constraints);
	}

	/**
	 * Builds the titled sub-panel with label and box rows for delay, interval and expire. The
	 * gridy values are relative to this panel's own layout.
	 */
	private JPanel getStoreMaintenancePanel()
	{
	JPanel l_panel = new JPanel(new GridBagLayout());
	l_panel.setBorder(new TitledBorder(NNMAgentResource.get("AgentArchiveStoreMaintenance")));

	GridBagConstraints l_constraints = new GridBagConstraints();
	l_constraints.insets = new Insets(2, 2, 2, 2);
	l_constraints.anchor = GridBagConstraints.NORTHWEST;


	JLabelExt nnmArchiveDelayLabel    = new JLabelExt(NNMAgentResource.get("AgentArchiveDelay"), m_incArchiveDelay);
	JLabelExt nnmArchiveIntervalLabel = new JLabelExt(NNMAgentResource.get("AgentArchiveInterval"), m_incArchiveInterval);
	JLabelExt nnmArchiveExpireLabel   = new JLabelExt(NNMAgentResource.get("AgentArchiveExpire"), m_incArchiveExpire);

	l_constraints.gridx = 1;
	l_constraints.gridy = 5;
	l_constraints.weightx = 0.1;
	l_panel.add(nnmArchiveDelayLabel, l_constraints);

	l_constraints.gridx = 2;
	l_constraints.gridy = 5;
	l_constraints.weightx = 0.9;
	l_panel.add(m_incArchiveDelay, l_constraints);

	l_constraints.gridx = 1;
	l_constraints.gridy = 6;
	l_constraints.weightx = 0.1;
	l_panel.add(nnmArchiveIntervalLabel, l_constraints);

	l_constraints.gridx = 2;
	l_constraints.gridy = 6;
	l_constraints.weightx = 0.9;
	l_panel.add(m_incArchiveInterval, l_constraints);

	l_constraints.gridx = 1;
	l_constraints.gridy = 7;
	l_constraints.weightx = 0.1;
	l_panel.add(nnmArchiveExpireLabel, l_constraints);

	l_constraints.gridx = 2;
	l_constraints.gridy = 7;
	l_constraints.weightx = 0.9;
	// Setting weighty on the last row pushes the spare vertical space below it, so the rows stay
	// packed at the top.
	l_constraints.weighty = 1;
	l_panel.add(m_incArchiveExpire, l_constraints);

	return l_panel;
	}

	public void readData()
	{
	m_tfQueuePath.setText(m_archiveNSObject.getArchiveQueuePath());
	String passphrase = null;
	try {
		// The stored value is decoded and decrypted before it is shown. Any exception leaves
		// passphrase null.
		passphrase = StaticUtilities.decodeDecrypt(m_archiveNSObject.getArchivePassphrase());
	} catch (Exception e) {
		// leave the passphrase field empty if it can't be decrypted
	}
   	m_tfArchivePassphrase.setText(passphrase);
	m_incArchiveDelay.setValue(m_archiveNSObject.getArchiveDelay());
	m_incArchiveInterval.setValue(m_archiveNSObject.getArchiveInterval());
	m_incArchiveExpire.setValue(m_archiveNSObject.getArchiveExpire());

	// The listeners are added only after the values are filled in, so loading the fields does not
	// notify this page.
	m_tfQueuePath.addDocumentListener(this);
	m_tfArchivePassphrase.addDocumentListener(this);
	m_incArchiveDelay.addDocumentListener(this);
	m_incArchiveInterval.addDocumentListener(this);
	m_incArchiveExpire.addDocumentListener(this);
	}

	/**
	 * Validates the page before the user leaves it. It returns false and moves focus back to the
	 * control at fault when a check fails.
	 */
	public boolean killActive()
	{
	// Trimming makes input that is only spaces count as empty. For example, "  abc  " becomes
	// "abc", which has length 3.
	String passphrase = m_tfArchivePassphrase.getText().trim();

	if (passphrase.length() == 0) {

		// use the system passphrase
		// get it from the system object two levels up

		ObjectEntry oe = null;
		try {
			// If fetching the entry throws, oe stays null and the system lookup is skipped.
			// passphrase then stays empty and the length check below rejects it.
			oe = nsObj.getObjectEntry().getParent().getParent();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

		if (oe != null) {
			NDSNegotiator l_negotiator = new NDSNegotiator();
			try {
				// Reads the system object's archive passphrase attribute and decrypts it. This
				// local value is used only for the length check; the text field is not changed.
				NSObject NSSystem = l_negotiator.getNSObject((NDSNamespace) oe.getNamespace(), oe.getFullName());
				passphrase = StaticUtilities.decodeDecrypt(l_negotiator.getAttribute(NSSystem,
							NNMSystemNSObject.SA_SYSTEM_ATTRIBUTES[NNMSystemNSObject.I_SYSTEM_ARCHIVE_PASS_PHRASE]));
			} catch (Exception e) {
				passphrase = null;
				e.printStackTrace();
			}
		}
	}
	// A passphrase shorter than 7 characters is rejected, whether it was typed or taken from the
	// system object. For example, "abc123" (6 characters) fails and "abcdefg" (7 characters)
	// passes. A null from a failed system lookup also fails.
	if (passphrase == null || passphrase.length() < 7) {
		NMsgBox l_msgBox =  new NMsgBox(this, NNMAgentResource.get("AgentArchivePassphraseLengthTitle"), NNMAgentResource.get("AgentArchivePassphraseLength"), 3);
		l_msgBox.launch();
			fixFocus();
		m_tfArchivePassphrase.requestFocus();
		return false;
	}

	// The zero-expire warning is shown only when the expire box reports a modification, so an
	// unchanged stored 0 raises no prompt.
	if (m_incArchiveExpire.isModified()) {
		if (m_incArchiveExpire.getValue() == 0) {
			NMsgBox l_msgBox =  new NMsgBox(this, NNMAgentResource.get("AgentArchiveExpireWarnTitle"), NNMAgentResource.get("AgentArchiveExpireWarn"), 0);
			// 16: the user declined the warning
			if (l_msgBox.launch() == 16) {
				fixFocus();
				m_incArchiveExpire.requestFocus();
				return false;
			}
			fixFocus();
		}
	}

	// The base class has the final say once both checks pass.
	return super.killActive();
	}

	/**
	 * Only controls that report a modification are copied into the data object, so attributes left
	 * untouched are not marked dirty for the directory write.
	 */
	public boolean saveData()
	{
	if (m_tfQueuePath.isModified())
	    m_archiveNSObject.setArchiveQueuePath(m_tfQueuePath.getText());

	if (m_incArchiveDelay.isModified())
	    m_archiveNSObject.setArchiveDelay(m_incArchiveDelay.getValue());
	if (m_incArchiveInterval.isModified())
	    m_archiveNSObject.setArchiveInterval(m_incArchiveInterval.getValue());
	if (m_incArchiveExpire.isModified())
	    m_archiveNSObject.setArchiveExpire(m_incArchiveExpire.getValue());
	if (m_tfArchivePassphrase.isModified()) {
		String passphrase = null;
		try {
			// The trimmed text is encrypted and encoded before it is stored. If this throws, the
			// error is traced and null is stored as the passphrase.
			passphrase = StaticUtilities.encryptEncode(m_tfArchivePassphrase.getText().trim());
		} catch (Exception ex) {
		    	Debug.trace("NNMArchivePanelArchive.saveData: ex= " +ex);
			passphrase = null;
		}
	    	m_archiveNSObject.setArchivePassphrase(passphrase);
	}

	return true;
	}
}
