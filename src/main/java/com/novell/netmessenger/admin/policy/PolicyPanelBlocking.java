/*
 * Edits a policy object's blocking settings through two lists, an allow list and a deny list, and
 * keeps them in step with m_policyNSObject. layoutControls builds the controls through init and
 * createBlockingPanel. readData then fills both lists from the policy object, sets the lock icon
 * and registers this page as listener, and saveData writes the modified lists back. A localized
 * "everyone else" entry sits at index 0 of one list, chosen by m_bDenyEveryone; readData sets that
 * flag, the move buttons flip it, and saveData uses it both to skip that entry and to write the
 * blocking flag. m_objLastFocus, set when a list loses focus, decides which list Add and Remove
 * act on.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JListExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Registers itself as the listener for its own buttons and lists, so each handler below tells
 * controls apart by comparing the event source with these fields.
 */
public class PolicyPanelBlocking extends PolicyAdminPage
								 implements	ActionListener, FocusListener,
								 			ListSelectionListener, MouseListener
{
	/**
	 * Both lists are built on DefaultListModel in init, which is why readData, saveData and
	 * actionPerformed can cast getModel() to that type.
	 */
	private JListExt m_listBlockingAllow = null;
	private JListExt m_listBlockingDeny = null;
	private JButton m_btnBlockingAllow = null;
	private JButton m_btnBlockingDeny = null;
	private JButton m_btnBlockingAdd = null;
	private JButton m_btnBlockingRemove = null;
	private JButton m_btnBlockingLock = null;
	/**
	 * True when the "everyone else" entry is at index 0 of the deny list, false when it is at
	 * index 0 of the allow list.
	 */
	private boolean m_bDenyEveryone = false;
	
	protected JButtonExt	m_btnResetDefaultSettings = null;

	/**
	 * The list that last lost focus, or null before any list has lost it; clicking Add or Remove
	 * moves focus off a list, so this names the list the user was working in.
	 */
	private Object m_objLastFocus = null;
	
	public PolicyPanelBlocking(	InitSnapinInfo pageInfo, AdminPageSnapin parent,
								NSObject nsObj)
	{
		super(pageInfo, parent, nsObj);
	}
	
	/**
	 * Must run before readData and the handlers, which use these controls; layoutControls calls it
	 * first.
	 */
	protected void init()
	{
		DefaultListModel listModel = null;
		
		listModel = new DefaultListModel();
		m_listBlockingAllow = new JListExt(	listModel,
											PolicyResource.get("PolicyBlockingAllow"));
		listModel = new DefaultListModel();
		m_listBlockingDeny = new JListExt(	listModel,
											PolicyResource.get("PolicyBlockingDeny"));
		
		ImageIcon lftIcon = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/left.gif"));
		ImageIcon rhtIcon = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/right.gif"));
		ImageIcon addIcon = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/add.gif"));
		ImageIcon delIcon = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/remove.gif"));
        new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/default.gif"));

        // Every icon button is sized from the system-lock icon plus 10 pixels each way, so a 16x16
        // icon gives 26x26 buttons.
        Dimension dimPrefButtonSize = new Dimension(	m_iconSystemLevelLock.getIconWidth() + 10,
        												m_iconSystemLevelLock.getIconHeight() + 10);

		m_btnBlockingLock = new JButton(m_iconLockOpen);
		m_btnBlockingLock.addActionListener(this);
		m_btnBlockingLock.setPreferredSize(dimPrefButtonSize);
 		m_btnBlockingLock.setMaximumSize(dimPrefButtonSize);

		m_btnBlockingAllow = new JButton(lftIcon);
		m_btnBlockingAllow.addActionListener(this);
		// The move buttons and Remove start disabled; valueChanged enables them once a list has a
		// selection.
		m_btnBlockingAllow.setEnabled(false);
		m_btnBlockingAllow.setPreferredSize(dimPrefButtonSize);
 		m_btnBlockingAllow.setMaximumSize(dimPrefButtonSize);

		m_btnBlockingDeny = new JButton(rhtIcon);
		m_btnBlockingDeny.addActionListener(this);
		m_btnBlockingDeny.setEnabled(false);
		m_btnBlockingDeny.setPreferredSize(dimPrefButtonSize);
 		m_btnBlockingDeny.setMaximumSize(dimPrefButtonSize);
				
		m_btnBlockingAdd = new JButton(addIcon);
		m_btnBlockingAdd.addActionListener(this);
		m_btnBlockingAdd.setPreferredSize(dimPrefButtonSize);
		m_btnBlockingAdd.setMaximumSize(dimPrefButtonSize);
				
		m_btnBlockingRemove = new JButton(delIcon);
		m_btnBlockingRemove.addActionListener(this);
		m_btnBlockingRemove.setEnabled(false);
		m_btnBlockingRemove.setPreferredSize(dimPrefButtonSize);
 		m_btnBlockingRemove.setMaximumSize(dimPrefButtonSize);

 		m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
		m_btnResetDefaultSettings.addActionListener(this);
		// System policies hide the reset button.
		if (m_policyNSObject.isSystemPolicy() == true)
		{
			m_btnResetDefaultSettings.setVisible(false);
		}
	}

	public void layoutControls()
	{
		JPanel panelBlocking = null;
		GridBagConstraints gbc = null;
		
		// Controls are created here, so this method has to run before readData touches the lists.
		init();
		
		gbc = new GridBagConstraints();
		gbc.anchor		= GridBagConstraints.NORTHWEST;
		gbc.insets		= new Insets(2, 2, 2, 2);

		this.setLayout(new GridBagLayout());
		
		panelBlocking = createBlockingPanel();

		gbc.gridx		= 1;
		gbc.gridy		= 3;
		gbc.weightx		= 1.0;
		gbc.weighty		= 1.0;
		gbc.fill		= GridBagConstraints.BOTH;
		this.add(panelBlocking, gbc);

	} // public void layoutControls()

	/**
	 * Lays out three columns: the allow label and list in column 1, the button stack in column 2
	 * and the deny label and list in column 3. The reset button goes below them. One
	 * GridBagConstraints is reused, so any value not set again carries over from the cell before.
	 */
	private JPanel createBlockingPanel()
	{
		JPanel 			panelBlocking = null;
		GridBagConstraints	gbc			= null;
		JLabelExt objLabel = null;
		
		panelBlocking = new JPanel(new GridBagLayout());
		gbc = new GridBagConstraints();
		gbc.insets = new Insets(2, 2, 2, 2);
		
		objLabel = new JLabelExt(PolicyResource.get("PolicyBlockingAllow"), m_listBlockingAllow);
		JLabelExt labelBlockingDeny = new JLabelExt(PolicyResource.get("PolicyBlockingDeny"), m_listBlockingDeny);
				
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
	    panelBlocking.add(objLabel, gbc);

		gbc.gridx = 3;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.NONE;
	    panelBlocking.add(labelBlockingDeny, gbc);
		
		// The lists span rows 2 to 7 and take all spare width and height.
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridheight = 6;
		gbc.fill = GridBagConstraints.BOTH;
		JScrollPane objPane = new JScrollPane(m_listBlockingAllow);
		objPane.setPreferredSize(new Dimension(250,300));
		panelBlocking.add(objPane, gbc);

		// Add (row 2, anchored south) and Lock (row 6, anchored north) each take half the spare
		// height and the rows between take none, which keeps the five buttons bunched together in
		// the middle beside the lists.
		gbc.gridx = 2;
		gbc.gridy = 2;
		// weightx 0 carries over to every button cell below, so the button column never widens.
		gbc.weightx = 0;
		gbc.weighty = .5;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.SOUTH;
		panelBlocking.add(m_btnBlockingAdd, gbc);

		gbc.gridx = 2;
		gbc.gridy = 3;
		gbc.weighty = 0;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.SOUTH;
		panelBlocking.add(m_btnBlockingAllow, gbc);

		gbc.gridx = 2;
		gbc.gridy = 4;
		gbc.weighty = 0;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTH;
		panelBlocking.add(m_btnBlockingDeny, gbc);
				
		gbc.gridx = 2;
		gbc.gridy = 5;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTH;
		panelBlocking.add(m_btnBlockingRemove, gbc);

		gbc.gridx = 2;
		gbc.gridy = 6;
		gbc.weighty = .5;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTH;
		panelBlocking.add(m_btnBlockingLock, gbc);	

		gbc.gridx = 3;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		gbc.gridheight = 6;
		gbc.fill = GridBagConstraints.BOTH;
		objPane = new JScrollPane(m_listBlockingDeny);
		objPane.setPreferredSize(new Dimension(250,300));
		panelBlocking.add(objPane, gbc);

		// Row 8 lies below the lists' rows 2 to 7; weightx 1.0 is still set from the deny list
		// cell.
		gbc.gridx = 1;
		gbc.gridy = 8;
		gbc.weighty = 0.0;
		gbc.gridheight = 1;
		gbc.fill = GridBagConstraints.NONE;
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.gridwidth = GridBagConstraints.REMAINDER;
		panelBlocking.add(m_btnResetDefaultSettings, gbc);

		return panelBlocking;
	}

	/**
	 * Copies both lists from the policy object, then adds the "everyone else" entry and sets the
	 * lock state and listeners. restoreDefaultSettings calls it again after a reset.
	 */
	public void readData()
	{
		Vector vData = null;
		DefaultListModel listModel = null;

		vData = m_policyNSObject.getBlockingAllowList();
		listModel = (DefaultListModel)m_listBlockingAllow.getModel();
		// A null vector leaves that list's model untouched instead of clearing it.
		if (vData != null)
		{
			listModel.removeAllElements();
			for (int xx=0; xx < vData.size(); xx++)
			{
				listModel.addElement((String)vData.elementAt(xx));
			}
		}
		
		vData = m_policyNSObject.getBlockingDenyList();
		listModel = (DefaultListModel)m_listBlockingDeny.getModel();
		if (vData != null)
		{
			listModel.removeAllElements();
			for (int xx=0; xx < vData.size(); xx++)
			{
				listModel.addElement((String)vData.elementAt(xx));
			}
		}
		
		m_bDenyEveryone = m_policyNSObject.getBlocking();
		// listModel still refers to the deny model here, so the entry goes to the head of the deny
		// list; the else branch switches to the allow model.
		if (m_bDenyEveryone == true)
		{
			listModel.insertElementAt(PolicyResource.get("PolicyBlockingEveryoneElse"), 0);
		}
		else
		{
			listModel = (DefaultListModel)m_listBlockingAllow.getModel();
			listModel.insertElementAt(PolicyResource.get("PolicyBlockingEveryoneElse"), 0);
		}
		
		// initLocks runs after initMergeIcons so a lock icon overrides the merge icon.
		initMergeIcons();
		initLocks();
		
		// A lock on either list disables the whole panel through setBlockingEnabled, which also
		// shows the closed lock.
		if (	(m_policyNSObject.isBlockingAllowListLocked() == true) ||
				(m_policyNSObject.isBlockingDenyListLocked() == true))
		{
			setBlockingEnabled(false);
		}
		
		// Listeners are added on every call, which is why restoreDefaultSettings removes them
		// before calling this again.
		m_listBlockingAllow.addListSelectionListener(this);
		m_listBlockingAllow.addListDataListener(this);
		m_listBlockingAllow.addFocusListener(this);
		m_listBlockingAllow.addMouseListener(this);
		
		m_listBlockingDeny.addListSelectionListener(this);
		m_listBlockingDeny.addListDataListener(this);
		m_listBlockingDeny.addFocusListener(this);
		m_listBlockingDeny.addMouseListener(this);
		
	} // public void readData()
	
	protected void initMergeIcons()
	{
		// The system open-lock icon is shown only when all three blocking attributes are merged;
		// if any one is not, the plain open icon is used.
		if (	(m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BLOCKING_ALLOW_LIST)) &&
				(m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BLOCKING_DENY_LIST)) &&
				(m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BLOCKING)))
		{						
			m_btnBlockingLock.setIcon(m_iconSystemLockOpen);
		}
		else
		{
			m_btnBlockingLock.setIcon(m_iconLockOpen);
		}
	}

	protected void initLocks()
	{
		// A system-level lock on any of the three attributes disables the whole page; otherwise a
		// lock at this level on any one shows the closed icon. With no lock, the icon set by
		// initMergeIcons stays.
		if (	(m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BLOCKING_ALLOW_LIST, PolicyNSObject.I_SYSTEM_LEVEL_LOCK) == true) ||
				(m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BLOCKING_DENY_LIST, PolicyNSObject.I_SYSTEM_LEVEL_LOCK) == true) ||
				(m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BLOCKING, PolicyNSObject.I_SYSTEM_LEVEL_LOCK) == true))
		{
			// system level locked
			setUIEnabled(false);
			m_btnBlockingLock.setIcon(m_iconSystemLevelLock);
		}
		else if (	(m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BLOCKING_ALLOW_LIST) == true) ||
					(m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BLOCKING_DENY_LIST) == true) ||
					(m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_BLOCKING) == true))
		{
			// this level locked
			m_btnBlockingLock.setIcon(m_iconLockClosed);
		}
	} // protected void initLocks()

	/**
	 * Unlike setBlockingEnabled, this also acts on the reset button and honours true as well as
	 * false.
	 */
	protected void setUIEnabled(boolean bEnabled)
	{
		m_listBlockingAllow.setEnabled(bEnabled);
		m_listBlockingDeny.setEnabled(bEnabled);
		m_btnBlockingLock.setEnabled(bEnabled);
		m_btnBlockingAdd.setEnabled(bEnabled);
		m_btnBlockingRemove.setEnabled(bEnabled);
		m_btnBlockingAllow.setEnabled(bEnabled);
		m_btnBlockingDeny.setEnabled(bEnabled);
		m_btnBlockingLock.setEnabled(bEnabled);
		m_btnResetDefaultSettings.setEnabled(bEnabled);
	} // protected void setUIEnabled()

	/**
	 * Writes back only the lists marked modified, leaving out the "everyone else" entry. It always
	 * reports success.
	 */
	public boolean saveData()
	{
		Vector vData = null;
		DefaultListModel listModel = null;
		Enumeration enElements = null;
		
		if (m_listBlockingAllow.isModified() == true)
		{
			vData = new Vector();
			listModel = (DefaultListModel)m_listBlockingAllow.getModel();
			enElements = listModel.elements();
			if (enElements != null)
			{
				// skip the "everyone else" entry
				if (m_bDenyEveryone == false)
				{
					// When the flag is false the entry heads the allow list, so the first element
					// is read and dropped; for example [everyone else, a, b] saves [a, b].
					enElements.nextElement();
				}
				while (enElements.hasMoreElements())
				{
					vData.addElement(enElements.nextElement());
				}
				m_policyNSObject.setBlockingAllowList(vData);
			}
		}
		
		if (m_listBlockingDeny.isModified() == true)
		{
			vData = new Vector();
			listModel = (DefaultListModel)m_listBlockingDeny.getModel();
			enElements = listModel.elements();
			if (enElements != null)
			{
				// skip the "everyone else" entry
				if (m_bDenyEveryone == true)
				{
					// Same skip for the deny list, which holds the entry when the flag is true.
					enElements.nextElement();
				}
				while (enElements.hasMoreElements())
				{
					vData.addElement(enElements.nextElement());
				}
				m_policyNSObject.setBlockingDenyList(vData);
			}
		}
		
		// Moving the "everyone else" entry flips m_bDenyEveryone and marks both lists modified, so
		// testing either list is enough to save the flag with it.
		if (	(m_listBlockingAllow.isModified() == true) ||
				(m_listBlockingDeny.isModified() == true))
		{
			m_policyNSObject.setBlocking(m_bDenyEveryone);
		}
		
		return(true);
	} // public boolean saveData()
	
	/**
	 * Resets the three blocking attributes on the policy object, then rebuilds the page from them
	 * through readData.
	 */
	protected void restoreDefaultSettings()
	{
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_BLOCKING);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_BLOCKING_ALLOW_LIST);
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_BLOCKING_DENY_LIST);
		
		m_listBlockingAllow.removeAllElements();
		m_listBlockingDeny.removeAllElements();
		
		// readData adds the listeners again, so the ones it added before are removed first.
		m_listBlockingAllow.removeListSelectionListener(this);
		m_listBlockingAllow.getModel().removeListDataListener(this);
		m_listBlockingAllow.removeFocusListener(this);
		m_listBlockingAllow.removeMouseListener(this);
		m_listBlockingDeny.removeListSelectionListener(this);
		m_listBlockingDeny.getModel().removeListDataListener(this);
		m_listBlockingDeny.removeFocusListener(this);
		m_listBlockingDeny.removeMouseListener(this);
		readData();
	} // protected void restoreDefaultSettings()
	
	/**
	 * Acts only on false, and it leaves the reset button as it was.
	 */
	private void setBlockingEnabled(boolean bEnabled)
	{
		if (bEnabled == false)
		{
			m_listBlockingAllow.setEnabled(false);
			m_listBlockingDeny.setEnabled(false);
			m_btnBlockingAdd.setEnabled(false);
			m_btnBlockingAllow.setEnabled(false);
			m_btnBlockingDeny.setEnabled(false);
			m_btnBlockingRemove.setEnabled(false);
			m_btnBlockingLock.setEnabled(false);
			m_btnBlockingLock.setIcon(m_iconLockClosed);
		}
	} // private void setBlockingEnabled(boolean bEnabled)
	
	/**
	 * Handles every button on the page; each branch that changes the data marks the property book
	 * modified so the page gets saved.
	 */
	public void actionPerformed(ActionEvent objEvent)
	{
		Object objSource = null;
		DefaultListModel listModelPrimary = null;
		DefaultListModel listModelSecondary = null;
		DefaultListModel listModelTemp = null;
		String[] arrUserNames = null;
		int[] arrIndices = null;
		int xx = 0;
		
		objSource = objEvent.getSource();
		
		if (objSource == m_btnBlockingAdd)
		{
			// A null result means the user picked nothing, so nothing changes.
			arrUserNames = selectObject();
			if (arrUserNames == null)
			{
				return;
			}
			
			// New names go to the list that last had focus, and to the allow list when no list has
			// had focus yet.
			if (	(m_objLastFocus == null) ||
					(m_objLastFocus == m_listBlockingAllow))
			{
				listModelPrimary	= (DefaultListModel)m_listBlockingAllow.getModel();
				listModelSecondary	= (DefaultListModel)m_listBlockingDeny.getModel();
				m_listBlockingAllow.setModified(true);
			}
			else
			{
				listModelPrimary	= (DefaultListModel)m_listBlockingDeny.getModel();
				listModelSecondary	= (DefaultListModel)m_listBlockingAllow.getModel();
				m_listBlockingDeny.setModified(true);
			}
			// A name is added only if it is in neither list, so a user can never be both allowed
			// and denied; names already present are skipped silently.
			for (xx = 0; xx < arrUserNames.length; xx++)
			{
				if (listModelPrimary.contains(arrUserNames[xx]) == false)
				{
					if (listModelSecondary.contains(arrUserNames[xx]) == false)
					{
						listModelPrimary.addElement(arrUserNames[xx]);
					}
				}
			}
			
			propertyBook.setModified(true, this.pageSnapin);
		} // if (objSource == m_btnBlockingAdd)
		else if (objSource == m_btnBlockingAllow)
		{
			listModelPrimary	= (DefaultListModel)m_listBlockingAllow.getModel();
			listModelTemp		= (DefaultListModel)m_listBlockingDeny.getModel();
			
			arrIndices = m_listBlockingDeny.getSelectedIndices();
			// Indices run from last to first so removing one never shifts an index still waiting;
			// with {1, 3} selected, 3 goes first and then 1.
			for (xx = arrIndices.length-1; xx >= 0; xx--)
			{
				if ((arrIndices[xx] == 0) && (m_bDenyEveryone == true))
				{
					// The "everyone else" entry stays at the head of its new list, and the flag
					// records that it now sits in the allow list.
					listModelPrimary.insertElementAt(listModelTemp.remove(arrIndices[xx]), 0);
					m_bDenyEveryone = false;
				}
				else
				{
					// Because of the descending walk, appended names arrive in reverse; moving a
					// and b from [everyone else, a, b] appends b and then a.
					listModelPrimary.addElement(listModelTemp.remove(arrIndices[xx]));
				}
			}
			
			// The selection that enabled these buttons has just been moved out, so they stay off
			// until valueChanged sees a new one.
			m_btnBlockingAllow.setEnabled(false);
			m_btnBlockingRemove.setEnabled(false);
			m_listBlockingAllow.setModified(true);
			m_listBlockingDeny.setModified(true);
			propertyBook.setModified(true, this.pageSnapin);
		} // else if (objSource == m_btnBlockingAllow)
		else if (objSource == m_btnBlockingDeny)
		{
			listModelPrimary	= (DefaultListModel)m_listBlockingAllow.getModel();
			listModelTemp		= (DefaultListModel)m_listBlockingDeny.getModel();
			
			arrIndices = m_listBlockingAllow.getSelectedIndices();
			for (xx = arrIndices.length-1; xx >= 0; xx--)
			{
				// Mirror of the Allow branch: the "everyone else" entry moves to the head of the
				// deny list and the flag becomes true.
				if ((arrIndices[xx] == 0) && (m_bDenyEveryone == false))
				{
					listModelTemp.insertElementAt(listModelPrimary.remove(arrIndices[xx]), 0);
					m_bDenyEveryone = true;
				}
				else
				{
					listModelTemp.addElement(listModelPrimary.remove(arrIndices[xx]));
				}
			}
			
			m_btnBlockingDeny.setEnabled(false);
			m_btnBlockingRemove.setEnabled(false);
			m_listBlockingAllow.setModified(true);
			m_listBlockingDeny.setModified(true);
			propertyBook.setModified(true, this.pageSnapin);
		} // else if (objSource == m_btnBlockingDeny)
		else if (objSource == m_btnBlockingRemove)
		{
			boolean bCheckForEveryoneElse = false;
			
			// With no list focused yet, Remove acts on the deny list.
			if (m_objLastFocus == m_listBlockingAllow)
			{
				listModelPrimary = (DefaultListModel)m_listBlockingAllow.getModel();
				arrIndices = m_listBlockingAllow.getSelectedIndices();
				m_listBlockingAllow.setModified(true);
				if (m_bDenyEveryone == false)
				{
					bCheckForEveryoneElse = true;
				}				
			}
			else // BlockingDeny had last focus (probably)
			{
				listModelPrimary = (DefaultListModel)m_listBlockingDeny.getModel();
				arrIndices = m_listBlockingDeny.getSelectedIndices();
				m_listBlockingDeny.setModified(true);
				if (m_bDenyEveryone == true)
				{
					bCheckForEveryoneElse = true;
				}
			}
			
			// Descending again so removals do not shift pending indices. Index 0 is kept when it
			// holds the "everyone else" entry, so that entry can only move between lists and can
			// never be deleted.
			for (xx = arrIndices.length-1; xx >= 0; xx--)
			{
				if (arrIndices[xx] != 0)
				{
					listModelPrimary.remove(arrIndices[xx]);
				}
				else
				{
					// index is at zero; check for "everyone" or "everyone else"
					if (bCheckForEveryoneElse == false)
					{
						// ok to delete
						listModelPrimary.remove(arrIndices[xx]);
					}
				}
			}
			propertyBook.setModified(true, this.pageSnapin);
		} // else if (objSource == m_btnBlockingRemove)
		else if (objSource == m_btnBlockingLock)
		{
			Icon icoCurrent = m_btnBlockingLock.getIcon();
			boolean bLock = false;
			boolean bSystemMerged = false;
			
			// The unlocked icon shows the system variant if any of the three attributes is merged,
			// while initMergeIcons needs all three.
			if (	(m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BLOCKING)) ||
					(m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BLOCKING_ALLOW_LIST)) ||
					(m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_BLOCKING_DENY_LIST)))
			{
				bSystemMerged = true;
			}

			// The current icon object, compared by identity, is the lock state. Any icon other
			// than the closed lock counts as unlocked and gets locked.
			if (icoCurrent == m_iconLockClosed)
			{
				bLock = false;
				
				if (bSystemMerged == true)
				{
					m_btnBlockingLock.setIcon(m_iconSystemLockOpen);					
				}
				else
				{
					m_btnBlockingLock.setIcon(m_iconLockOpen);
				}
			}
			else // unlocked, system unlocked or anything else
			{
				bLock = true;
				if (icoCurrent == m_iconSystemLockOpen)
				{
					m_btnBlockingLock.setIcon(m_iconLockClosed);
				}
				else
				{
					m_btnBlockingLock.setIcon(m_iconLockClosed);
				}
			}
			
			// All three attributes are locked or unlocked together.
			m_policyNSObject.lockAttribute(PolicyNSObject.I_POLICY_BLOCKING, bLock);
			m_policyNSObject.lockAttribute(PolicyNSObject.I_POLICY_BLOCKING_ALLOW_LIST, bLock);
			m_policyNSObject.lockAttribute(PolicyNSObject.I_POLICY_BLOCKING_DENY_LIST, bLock);
			
			propertyBook.setModified(true, this.pageSnapin);						
		} // else if (objSource == m_btnBlockingLock)
		else if (objSource == m_btnResetDefaultSettings)
		{
			// The reset is confirmed with the user first; focus is repaired once the dialog
			// returns.
			int nChoice = new NMsgBox(	propertyBook.getComponent(),
										PolicyResource.get("PolicyDefaultSettingsConfirmTitle"),
										PolicyResource.get("PolicyDefaultSettingsConfirm2"),
										2).launch();
			fixFocus();
			// Only a result of 8 from launch restores the defaults; any other answer changes
			// nothing.
			if (nChoice == 8)
			{
				restoreDefaultSettings();
				propertyBook.setModified(true, this.pageSnapin);
			}
		}
		
	} // public void actionPerformed(ActionEvent objEvent)

	/**
	 * Each list enables its own move button and the shared Remove button while it has a selection.
	 * Remove follows whichever list changed last.
	 */
	public void valueChanged(ListSelectionEvent objEvent)
	{
		Object objSource = objEvent.getSource();
		
		if (objSource == m_listBlockingAllow)
		{
			if (m_listBlockingAllow.isSelectionEmpty() == true)
			{
				m_btnBlockingDeny.setEnabled(false);
				m_btnBlockingRemove.setEnabled(false);
			}
			else
			{
				m_btnBlockingDeny.setEnabled(true);
				m_btnBlockingRemove.setEnabled(true);
			}
		}
		else if (objSource == m_listBlockingDeny)
		{
			if (m_listBlockingDeny.isSelectionEmpty() == true)
			{
				m_btnBlockingAllow.setEnabled(false);
				m_btnBlockingRemove.setEnabled(false);				
			}
			else
			{
				m_btnBlockingAllow.setEnabled(true);
				m_btnBlockingRemove.setEnabled(true);								
			}
		}

	} // public void valueChanged(ListSelectionEvent objEvent)
	
	public void focusGained(FocusEvent objEvent)
	{
		Object objSource = objEvent.getSource();
		
		if ((objSource == m_listBlockingAllow) || (objSource == m_listBlockingDeny))
		{
		
		}
		
	} // public void focusGained(FocusEvent objEvent)
	
	public void focusLost(FocusEvent objEvent)
	{
		// Records whichever list lost focus; only the two lists register this listener.
		m_objLastFocus = objEvent.getSource();
	} // public void focusLost(FocusEvent objEvent)

	public void mouseClicked(MouseEvent objEvent)
	{
		// A double-click on a list with a selection moves it to the other list by clicking the
		// matching move button, which runs actionPerformed.
		if (objEvent.getClickCount() >= 2)
		{
			if (objEvent.getSource() == m_listBlockingAllow)
			{
				if (m_listBlockingAllow.isSelectionEmpty() == false)
				{
					m_btnBlockingDeny.doClick();
				}
			}
			else if (objEvent.getSource() == m_listBlockingDeny)
			{
				if (m_listBlockingDeny.isSelectionEmpty() == false)
				{
					m_btnBlockingAllow.doClick();
				}
			}
		}
	} // public void mouseClicked(MouseEvent objEvent)

	public void mouseEntered(MouseEvent objEvent)
	{
	
	} // public void mouseEntered(MouseEvent objEvent)
	
	public void mousePressed(MouseEvent objEvent)
	{
	
	} // public void mousePressed(MouseEvent objEvent)
	
	public void mouseExited(MouseEvent objEvent)
	{
	
	} // public void mouseExited(MouseEvent objEvent)
	
	public void mouseReleased(MouseEvent objEvent)
	{
	
	} // public void mouseReleased(MouseEvent objEvent)
	
	/**
	 * Shows an object selector limited to User objects in this object's namespace. Returns the
	 * unrooted names of the picked entries, or null when the selector returns no array.
	 */
	private String[] selectObject()
	{
		ObjectEntry[] 				arrObjEntries 	= null;
		ObjectEntrySelector			objEntrySelector = null;
		String[]					arrUserNames = null;
		
		objEntrySelector = new	ObjectEntrySelector (parentFrame);
		NamespaceSnapin namespace = nsObj.getObjectEntry().getNamespace();
		ObjectType[] objectTypes = { new ObjectType("User", namespace, false) };
		
		objEntrySelector.setFilter("", objectTypes);
		objEntrySelector.setSelectionMode(2);
		objEntrySelector.setFederationMode(1);
		objEntrySelector.show();
		// Called once the selector has closed, as actionPerformed does after its confirm dialog.
		fixFocus();
			
		arrObjEntries = objEntrySelector.getSelectedObjectEntries();
		
		if (arrObjEntries != null)
		{
			arrUserNames = new String [arrObjEntries.length];
			for (int xx = 0; xx < arrObjEntries.length; xx++)
			{
				// A null entry leaves a null slot in the returned array.
				if (arrObjEntries[xx] != null)
				{
					arrUserNames[xx] = ((NDSNamespace)namespace).getUnrootedName(arrObjEntries[xx]);
				}
			}
		}
		else
		{
			// Null tells the Add handler to change nothing.
			return null;
		}
		
		return(arrUserNames);
	}

} // public class PolicyPanelBlocking extends PolicyAdminPage
