/*
 * Edits a policy's custom status list on one property page, with a lock button and a
 * restore-defaults button. layoutControls calls init to build the list and buttons. readData then
 * parses each stored string into a PolicyStatusItem, sets the lock icon from the merge and lock
 * state, and only then listens for list changes. The lock button's current icon also serves as its
 * state: actionPerformed reads it to decide whether a click locks or unlocks. saveData writes the
 * items back as strings, but only when the list reports changes.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;

public class PolicyPanelStatus extends PolicyAdminPage
{
	private PolicyCustomStatusList m_listCustomStatus;
	private JButtonExt m_btnLock;
	protected JButtonExt m_btnResetDefaultSettings;

	public PolicyPanelStatus(InitSnapinInfo info, AdminPageSnapin snapin, NSObject nsObj) 
	{
		super(info, snapin, nsObj);
	}

	protected void init()
	{
		m_listCustomStatus = new PolicyCustomStatusList(propertyBook.getComponent());

		m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
		m_btnResetDefaultSettings.addActionListener(this);

		// Hidden for the system policy, so its custom status list cannot be reset from this page.
		if (m_policyNSObject.isSystemPolicy())
		{
			m_btnResetDefaultSettings.setVisible(false);
		}

		// Starts with the open-lock icon; readData later replaces it through initMergeIcons and
		// initLocks.
		m_btnLock = new JButtonExt(m_iconLockOpen, null);
		m_btnLock.addActionListener(this);
	}

	public void layoutControls()
	{
		init();
		//set the GridBagLayout
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(2,2,2,2);
		constraints.anchor = GridBagConstraints.NORTHWEST;

		this.setLayout( new GridBagLayout() );

		JLabelExt tmpLabel = new JLabelExt(PolicyResource.get( "PolicyStatusCustomStatus"), m_listCustomStatus );
		// Sizes the button from the system-level lock icon plus 15 by 10 pixels. A 16x16 icon
		// gives 31x26, and the button keeps that preferred size whichever icon it shows.
		Dimension dim = new Dimension((m_iconSystemLevelLock.getIconWidth() + 15), (m_iconSystemLevelLock.getIconHeight() + 10));
		m_btnLock.setPreferredSize(dim);

		//add the label
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.NONE;
		this.add(tmpLabel, constraints);

		//add the lock button
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.NONE;
		this.add(m_btnLock, constraints);

		//add the scrollpane
		constraints.gridx = 1;
		constraints.gridy = 2;
		// Width 2 spans the list under both the label and the lock button.
		constraints.gridwidth = 2;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		this.add(m_listCustomStatus, constraints);

		//add the button
		constraints.gridx = 1;
		constraints.gridy = 3;
		// Weights go back to 0 so the restore button does not compete with the list for extra
		// space.
		constraints.weightx = 0;
		constraints.weighty = 0;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		this.add(m_btnResetDefaultSettings, constraints);
	}

	public void readData()
	{
		Vector vecList = m_policyNSObject.getCustomStatusList();

		if (vecList != null)
		{
			DefaultListModel listModel = (DefaultListModel) m_listCustomStatus.getModel();

			String strAddress;
			PolicyStatusItem status;

			int iLength = vecList.size();

			for ( int i = 0; i < iLength; ++i )
			{
				try
				{
					strAddress = (String) vecList.elementAt(i);
					status = new PolicyStatusItem(strAddress);
				}
				catch (Exception e)
				{
					// A string that fails the cast or the PolicyStatusItem constructor is skipped,
					// so one bad stored entry drops only itself instead of stopping the load.
					continue;
				}

				listModel.addElement(status);
			}
		}

		// initLocks runs after initMergeIcons so that a lock icon overrides the merged or open
		// icon chosen first.
		initMergeIcons();
		initLocks();

		// Added after the model is filled so loading does not count as a user change.
		m_listCustomStatus.addListDataListener(this);
	}

	protected void initMergeIcons()
	{
		// 18 is the custom status list attribute
		if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_CUSTOM_STATUS_LIST))
		{
			m_btnLock.setIcon(m_iconSystemLockOpen);
		}
		else
		{
			m_btnLock.setIcon(m_iconLockOpen);
		}
	}

	protected void initLocks()
	{
		// lock level 0 is a system level lock
		if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_CUSTOM_STATUS_LIST, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// A system-level lock disables the whole page, including the lock button itself, so
			// the attribute cannot be unlocked from here.
			setEnabled(false);
			m_btnLock.setIcon(m_iconSystemLevelLock);
		}
		else
		{
			// Without a system-level lock, any other lock shows the closed icon; an unlocked
			// attribute keeps the icon initMergeIcons set.
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_CUSTOM_STATUS_LIST))
			{
				m_btnLock.setIcon(m_iconLockClosed);
			}
		}
	}

	public boolean saveData()
	{
		if (m_listCustomStatus.isModified())
		{
			Vector vecList = null;

			DefaultListModel listModel = (DefaultListModel) m_listCustomStatus.getModel();

			Enumeration enumList = listModel.elements();

			if (enumList != null)
			{
				vecList = new Vector();

				while (enumList.hasMoreElements())
				{
					// Each item is stored as its toStringExt string; readData rebuilds items from
					// these strings with the String constructor, skipping any that fail.
					vecList.addElement(((PolicyStatusItem) enumList.nextElement()).toStringExt());
				}
			}

			m_policyNSObject.setCustomStatusList(vecList);
		}

		return true;
	}

	/**
	*	sets the state of this panels elements
	*/
	public void setEnabled(boolean bEnabled)
	{
		// Passes the state to the three controls only; the panel's own enabled flag is not changed
		// because super.setEnabled is not called.
		m_btnLock.setEnabled(bEnabled);
		m_listCustomStatus.setEnabled(bEnabled);
		m_btnResetDefaultSettings.setEnabled(bEnabled);
	}

	/**
	*	sets the objects in this panels dialog back to the default settings
	*/
	protected void restoreDefaultSettings()
	{
		// The policy object resets attribute 18 first. The model is then cleared so that readData
		// reloads the reset values and recomputes both icons instead of appending to the old
		// entries.
		m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_CUSTOM_STATUS_LIST);

		DefaultListModel listModel = (DefaultListModel) m_listCustomStatus.getModel();

		listModel.clear();

		// readData adds the list listener again, so the one it added before is removed first.
		listModel.removeListDataListener(this);
		//initialize
		readData();
	}

	public void actionPerformed(ActionEvent ae)
	{
		if (ae.getSource() == m_btnLock)
		{
			Icon iconLock = m_btnLock.getIcon();

			int attributeId = PolicyNSObject.I_POLICY_CUSTOM_STATUS_LIST;

			// A closed icon means locked, so the click unlocks and shows the merged or plain open
			// icon. Any other icon means unlocked, so the click locks and shows the closed icon.
			if (iconLock == m_iconLockClosed)
			{
				m_policyNSObject.lockAttribute(attributeId, false);

				if (m_policyNSObject.isAttributeMerged(attributeId))
				{
					m_btnLock.setIcon(m_iconSystemLockOpen);
				}
				else
				{
					m_btnLock.setIcon(m_iconLockOpen);
				}
			}
			else
			{
				m_policyNSObject.lockAttribute(attributeId, true);

				if (iconLock == m_iconSystemLockOpen)
				{
					m_btnLock.setIcon(m_iconLockClosed);
				}
				else
				{
					m_btnLock.setIcon(m_iconLockClosed);
				}
			}

			// A lock change alters the policy, so it marks the page modified even though the list
			// is untouched.
			propertyBook.setModified(true, pageSnapin);
		}
		else if( ae.getSource() == m_btnResetDefaultSettings )
		{
			// style 2 asks yes/no, result 8 is yes
			NMsgBox dlg = new NMsgBox( propertyBook.getComponent(), PolicyResource.get( "PolicyDefaultSettingsConfirmTitle" ), PolicyResource.get( "PolicyDefaultSettingsConfirm2" ),
				2 );
			int iSelection = dlg.launch();
			fixFocus();
			if( iSelection == 8 )
			{
				restoreDefaultSettings();
				// Marks the page modified so the restored values are saved like any other edit.
				propertyBook.setModified(true, pageSnapin);
			}
		}
	}
}
