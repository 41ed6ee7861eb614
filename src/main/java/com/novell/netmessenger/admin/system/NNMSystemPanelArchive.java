/*
 * Edits the archive settings of a system object. The constructor does no layout; init builds the
 * controls, layoutControls places them, readData fills them from the shared system data,
 * killActive checks the passphrase before the page is left, and saveData copies edited values back
 * into the shared object. The order matters: initArchiveUI, called from readData, uses the master
 * label that only layoutControls creates. Listeners are added at the end of readData, so loading
 * values does not mark the page modified. The type combo enables the master field only for the
 * first option.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.agent.NNMArchiveNSObject;
import com.novell.netmessenger.admin.common.DefaultOEList;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JComboBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

/**
* This class includes the Messenger Archive Agent SA_SYSTEM_ATTRIBUTES
* in the SnapIn Property Book
*/
public class NNMSystemPanelArchive extends NNMSystemPage
{
	// provide data members

	private JComboBoxExt m_cmbArchiveType;
	private OESTextField m_tfArchiveMaster;
	private JTextFieldExt m_tfArchivePassphrase;
	private NIncrementBox m_incArchiveDelay;
	private NIncrementBox m_incArchiveInterval;
	private NIncrementBox m_incArchiveExpire;
	private NIncrementBox m_incArchiveSessionTimeout;
	private DefaultOEList m_listArchiveList;

	private JLabelExt m_labelArchiveMaster;

	/**
	 * Option positions double as the stored archive type: readData selects getArchiveType() as an
	 * index and saveData stores the selected index, so 0 is central and 1 distributed.
	 */
	private final static String[] SA_ARCHIVE_TYPE_OPTIONS =
	{NNMSystemResource.get("SystemArchiveTypeCentral"),
	NNMSystemResource.get("SystemArchiveTypeDistributed")};

	// provide constructors

	public NNMSystemPanelArchive(InitSnapinInfo initIn, AdminPageSnapin pageIn, NSObject objectIn)
	{
		super(initIn, pageIn, objectIn);
	}

	// provide functions

	protected void init()
	{
		nsObj.getObjectEntry().getNamespace();

		// arrays
		m_cmbArchiveType = new JComboBoxExt(SA_ARCHIVE_TYPE_OPTIONS);
		m_cmbArchiveType.setLightWeightPopupEnabled(false);

		// edit boxes
		m_tfArchiveMaster = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
		// Only archive agent objects can be picked as master.
		m_tfArchiveMaster.setFilter(StaticUtilities.SA_OBJECT_TYPE_ARCHIVE_AGENT);
		m_tfArchivePassphrase = new JTextFieldExt();

		// increment boxes
		m_incArchiveDelay = new NIncrementBox(0, Integer.MAX_VALUE, 0);
		m_incArchiveInterval = new NIncrementBox(0, Integer.MAX_VALUE, 0);
		m_incArchiveExpire = new NIncrementBox(0, Integer.MAX_VALUE, 0);
		m_incArchiveSessionTimeout = new NIncrementBox(0, Integer.MAX_VALUE, 0);

		// lists
		m_listArchiveList = new DefaultOEList(propertyBook.getComponent(), nsObj.getObjectEntry());
		m_listArchiveList.setFilter(StaticUtilities.SA_OBJECT_TYPE_ARCHIVE_AGENT);
	}

	public void layoutControls()
	{
		super.layoutControls();

		// The insets and anchor set here persist through every setGBC call below.
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;

		// labels
		JLabelExt labelArchiveType = new JLabelExt(NNMSystemResource.get("SystemArchiveType"), m_cmbArchiveType);
		JLabelExt labelArchivePassphrase = new JLabelExt(NNMSystemResource.get("SystemArchivePassphrase"), m_tfArchivePassphrase);
		JLabelExt labelArchiveDelay = new JLabelExt(NNMSystemResource.get("SystemArchiveDelay"), m_incArchiveDelay);
		JLabelExt labelArchiveInterval = new JLabelExt(NNMSystemResource.get("SystemArchiveInterval"), m_incArchiveInterval);
		JLabelExt labelArchiveExpire = new JLabelExt(NNMSystemResource.get("SystemArchiveExpire"), m_incArchiveExpire);
		JLabelExt labelArchiveSessionTimeout = new JLabelExt(NNMSystemResource.get("SystemArchiveSessionTimeout"), m_incArchiveSessionTimeout);
		JLabelExt labelArchiveList = new JLabelExt(NNMSystemResource.get("SystemArchiveList"), m_listArchiveList);
		// Kept in a field, unlike the other labels, because initArchiveUI enables and disables it
		// with the master field.
		m_labelArchiveMaster = new JLabelExt(NNMSystemResource.get("SystemArchiveMaster"), m_tfArchiveMaster);

		setLayout(new GridBagLayout());

		// panels
		JPanel panelArchiveMaintenance = new JPanel(new GridBagLayout());
		panelArchiveMaintenance.setBorder(new TitledBorder(NNMSystemResource.get("SystemArchiveMaintenance")));

		// archive panel controls
		setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.NONE, 0, 0);	// ARCHIVE_TYPE
		add(labelArchiveType, gbc);
		setGBC(gbc, 2, 1, 2, 1, GridBagConstraints.NONE, 0, 0);
		add(m_cmbArchiveType, gbc);
		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0, 0);	// ARCHIVE_MASTER
		add(m_labelArchiveMaster, gbc);
		setGBC(gbc, 2, 2, 2, 1, GridBagConstraints.HORIZONTAL, 0, 0);
		add(m_tfArchiveMaster, gbc);
		setGBC(gbc, 1, 3, 1, 1, GridBagConstraints.NONE, 0, 0);	// ARCHIVE_PASSPHRASE
		add(labelArchivePassphrase, gbc);
		setGBC(gbc, 2, 3, 2, 1, GridBagConstraints.HORIZONTAL, 0, 0);
		add(m_tfArchivePassphrase, gbc);
		setGBC(gbc, 1, 7, 1, 1, GridBagConstraints.NONE, 0, 0);	// ARCHIVE_SESSION_TIMEOUT
		add(labelArchiveSessionTimeout, gbc);
		setGBC(gbc, 2, 7, 2, 1, GridBagConstraints.NONE, 0, 0);
		add(m_incArchiveSessionTimeout, gbc);

		// archive maintenance panel controls
		setGBC(gbc, 1, 4, 1, 1, GridBagConstraints.NONE, 0, 0);	// ARCHIVE_DELAY
		panelArchiveMaintenance.add(labelArchiveDelay, gbc);
		// weightx 1 on the value cell gives the spare width of the panel to that column, keeping
		// the labels packed to the left.
		setGBC(gbc, 2, 4, 2, 1, GridBagConstraints.NONE, 1, 0);
		panelArchiveMaintenance.add(m_incArchiveDelay, gbc);
		setGBC(gbc, 1, 5, 1, 1, GridBagConstraints.NONE, 0, 0);	// ARCHIVE_INTERVAL
		panelArchiveMaintenance.add(labelArchiveInterval, gbc);
		setGBC(gbc, 2, 5, 2, 1, GridBagConstraints.NONE, 1, 0);
		panelArchiveMaintenance.add(m_incArchiveInterval, gbc);
		setGBC(gbc, 1, 6, 1, 1, GridBagConstraints.NONE, 0, 0);	// ARCHIVE_EXPIRE
		panelArchiveMaintenance.add(labelArchiveExpire, gbc);
		setGBC(gbc, 2, 6, 2, 1, GridBagConstraints.NONE, 1, 0);
		panelArchiveMaintenance.add(m_incArchiveExpire, gbc);

		// final layout
		setGBC(gbc, 1, 8, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, 1, 1);
		add(panelArchiveMaintenance, gbc);
		setGBC(gbc, 1, 9, 1, 1, GridBagConstraints.NONE, 0, 0);	// ARCHIVE_LIST
		add(labelArchiveList, gbc);
		// BOTH fill with weights of 1 lets the list take the remaining space as the page grows.
		setGBC(gbc, 2, 9, 2, 1, GridBagConstraints.BOTH, 1, 1);
		add(m_listArchiveList, gbc);
	}

	public void readData()
	{
		// SA_ARCHIVE_MASTER
		m_tfArchiveMaster.setText(m_systemNSObject.getArchiveMaster());

		// SA_ARCHIVE_TYPE
		m_cmbArchiveType.setSelectedIndex(m_systemNSObject.getArchiveType());
		// The type is set before listeners are registered, so no item event arrives here and the
		// enabled state has to be synced directly.
		initArchiveUI();

		// SA_ARCHIVE_PASSPHRASE
		String archivePassphrase;
		try
		{
			// A passphrase that fails to decode is shown as null rather than stopping the page
			// from loading.
			archivePassphrase = StaticUtilities.decodeDecrypt(m_systemNSObject.getArchivePassphrase());
		}
		catch (Exception e)
		{
			archivePassphrase = null;
		}
		m_tfArchivePassphrase.setText(archivePassphrase);

		// SA_ARCHIVE_DELAY
		m_incArchiveDelay.setValue(m_systemNSObject.getArchiveDelay());

		// SA_ARCHIVE_INTERVAL
		m_incArchiveInterval.setValue(m_systemNSObject.getArchiveInterval());

		// SA_ARCHIVE_EXPIRE
		m_incArchiveExpire.setValue(m_systemNSObject.getArchiveExpire());

		// SA_ARCHIVE_SESSION_TIMEOUT
		m_incArchiveSessionTimeout.setValue(m_systemNSObject.getArchiveSessionTimeout());

		// SA_ARCHIVE_LIST
		Vector archiveList = m_systemNSObject.getArchiveList();
		// A null list adds nothing; otherwise each entry is appended in order to the model built
		// in init.
		if (archiveList != null)
		{
			int listSize = archiveList.size();
			DefaultListModel listModel = (DefaultListModel)m_listArchiveList.getModel();
			for (int c = 0; c < listSize; c++)
			{
				listModel.addElement(archiveList.elementAt(c));
			}
		}

		// register listeners
		m_cmbArchiveType.addItemListener(this);
		m_listArchiveList.addListDataListener(this);
		m_incArchiveDelay.addDocumentListener(this);
		m_incArchiveInterval.addDocumentListener(this);
		m_incArchiveExpire.addDocumentListener(this);
		m_incArchiveSessionTimeout.addDocumentListener(this);
		m_tfArchiveMaster.addDocumentListener(this);
		m_tfArchivePassphrase.addDocumentListener(this);
	}

	/**
	 * Leaving the page is blocked while a master is named and no passphrase of at least 7
	 * characters is available. If the field is empty, the passphrase is read from attribute
	 * SA_ARCHIVE_ATTRIBUTES[I_ARCHIVE_PASSPHRASE] of the master object and decoded, and any failure counts as missing.
	 */
	public boolean killActive()
	{
		// check SA_ARCHIVE_PASSPHRASE

		String ndsString = m_tfArchiveMaster.getText().trim();
		// The check runs only when the master field holds text, whatever archive type is selected.
		if (ndsString.length() != 0)
		{
			String archivePassphrase = m_tfArchivePassphrase.getText().trim();
			if (archivePassphrase.length() == 0)
			{
				// nds/eDirectory attempt to read passphrase

				NDSNegotiator negotiator = new NDSNegotiator();
				try
				{
					// get passphrase from ndsString
					archivePassphrase = StaticUtilities.decodeDecrypt(negotiator.getAttribute(
														negotiator.getNSObject(
															(NDSNamespace)nsObj.getObjectEntry().getNamespace(),
															ndsString),
														NNMArchiveNSObject.SA_ARCHIVE_ATTRIBUTES[NNMArchiveNSObject.I_ARCHIVE_PASSPHRASE]));
				}
				catch (Exception e)
				{
					archivePassphrase = null;
				}
			}

			// Trimmed lengths count: "secret1" (7) passes, "secret" (6) opens the message box and
			// keeps the user on the page.
			if (archivePassphrase == null || archivePassphrase.length() < 7)
			{
				NMsgBox msgBox = new NMsgBox(this, NNMSystemResource.get("SystemArchivePassphraseLengthTitle"),
												NNMSystemResource.get("SystemArchivePassphraseLength"), 3);
				msgBox.launch();
				// Focus is returned to the passphrase field, and false keeps the property book on
				// this page.
				fixFocus();
				m_tfArchivePassphrase.requestFocus();
				return false;
			}
		}

		// Once the passphrase checks pass or do not apply, the superclass decides.
		return super.killActive();
	}

	public boolean saveData()
	{
		// save SA_ARCHIVE_ATTRIBUTES

		// SA_ARCHIVE_MASTER
		if (m_tfArchiveMaster.isModified())
		{
			m_systemNSObject.setArchiveMaster(m_tfArchiveMaster.getText());
		}

		// SA_ARCHIVE_TYPE
		if (m_cmbArchiveType.isModified())
		{
			m_systemNSObject.setArchiveType(m_cmbArchiveType.getSelectedIndex());
		}

		// SA_ARCHIVE_PASSPHRASE
		if (m_tfArchivePassphrase.isModified())
		{
			String archivePassphrase;
			try
			{
				// The trimmed text is encrypted and encoded; if that throws, null is stored as the
				// passphrase.
				archivePassphrase = StaticUtilities.encryptEncode(m_tfArchivePassphrase.getText().trim());
			}
			catch (Exception e)
			{
				archivePassphrase = null;
			}
			m_systemNSObject.setArchivePassphrase(archivePassphrase);
		}

		// SA_ARCHIVE_DELAY
		if (m_incArchiveDelay.isModified())
		{
			m_systemNSObject.setArchiveDelay(m_incArchiveDelay.getValue());
		}

		// SA_ARCHIVE_INTERVAL
		if (m_incArchiveInterval.isModified())
		{
			m_systemNSObject.setArchiveInterval(m_incArchiveInterval.getValue());
		}

		// SA_ARCHIVE_EXPIRE
		if (m_incArchiveExpire.isModified())
		{
			m_systemNSObject.setArchiveExpire(m_incArchiveExpire.getValue());
		}

		// SA_ARCHIVE_SESSION_TIMEOUT
		if (m_incArchiveSessionTimeout.isModified())
		{
			m_systemNSObject.setArchiveSessionTimeout(m_incArchiveSessionTimeout.getValue());
		}

		// SA_ARCHIVE_LIST
		if (m_listArchiveList.isModified())
		{
			// An empty list model yields an empty Vector here; null remains only if elements()
			// returned null.
			Vector archiveList = null;
			DefaultListModel listModel = (DefaultListModel)m_listArchiveList.getModel();
			Enumeration listEnum = listModel.elements();
			if (listEnum != null)
			{
				archiveList = new Vector();
				while (listEnum.hasMoreElements())
				{
					archiveList.addElement(listEnum.nextElement());
				}
			}
			m_systemNSObject.setArchiveList(archiveList);
		}

		// Always reports success; validation happens in killActive, and directory writes happen
		// later through saveNDSData.
		return true;
	}

	/**
	 * Index 0 enables the master label and field; any other index, including -1 for no selection,
	 * disables both.
	 */
	protected void initArchiveUI()
	{
		// get the selected index
		int selectedIndex = m_cmbArchiveType.getSelectedIndex();

		// update the UI
		if (selectedIndex == 0)
		{
			// central usage
			m_labelArchiveMaster.setEnabled(true);
			m_tfArchiveMaster.setEnabled(true);
		}
		else
		{
			// distributed usage
			m_labelArchiveMaster.setEnabled(false);
			m_tfArchiveMaster.setEnabled(false);
		}
	}

	// ITEM LISTENER METHOD

	public void itemStateChanged(ItemEvent eventIn)
	{
		// Replaces the base version: a type change also refreshes the master field's state, and
		// every source still marks the page modified.
		if (eventIn.getSource() == m_cmbArchiveType)
		{
			// SA_ARCHIVE_TYPE
			initArchiveUI();
		}
		propertyBook.setModified(true, pageSnapin);
	}
}
