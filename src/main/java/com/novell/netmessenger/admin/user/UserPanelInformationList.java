/*
 * Shows and edits a user object's information display list, an ordered list of attribute names,
 * with one lock icon for the whole list and a restore-default button. layoutControls calls init
 * itself before laying out, so the list exists before readData appends the object's values to its
 * model. Merge and lock state are shown after loading, and a system- or policy-level lock disables
 * the list, icon and button together. saveData writes the list back only when it reports itself
 * modified; the reset button confirms, restores the default on the object, clears the model and
 * reloads it.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.policy.PolicyInformationList;
import com.novell.netmessenger.admin.policy.PolicyResource;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Vector;

import javax.swing.DefaultListModel;

public class UserPanelInformationList extends UserAdminPage
	implements ActionListener
{
	private PolicyInformationList m_listSelectedAttributes;
	/**
	 * Label used only to show the list's merge or lock icon.
	 */
	private JLabelExt m_btnLock;
	protected JButtonExt			m_btnResetDefaultSettings;
	
	public UserPanelInformationList(InitSnapinInfo snapinInfo, AdminPageSnapin pageSnapin, NSObject obj)
	{
 		super(snapinInfo, pageSnapin, obj);
 	
	}

	protected void init()
	{
		// The list is tied to the property book component and this object's entry; the lock label
		// starts with the open icon until readData sets the real one.
		m_listSelectedAttributes = new PolicyInformationList(propertyBook.getComponent(), nsObj.getObjectEntry());
		m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
		m_btnResetDefaultSettings.addActionListener(this);
		m_btnLock = new JLabelExt(m_iconLockOpen, null);
	}

		
	public void layoutControls()
	{
		// Controls are created here, so layoutControls must run before readData or any other
		// method that uses them.
		init();

		int row = 1;

		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(2,2,2,2);

		// populate the first row: label then lock icon

		JLabelExt labelSelectedAttributes = new JLabelExt(PolicyResource.get("PolicyInformationListSelectedAttributes"), m_listSelectedAttributes);

		setLayout(new GridBagLayout());

		constraints.anchor = GridBagConstraints.NORTHWEST;

		constraints.gridx = 1;
		constraints.gridy = row;

		add(labelSelectedAttributes, constraints);

		constraints.gridx = 2;
		constraints.gridy = row;
		add(m_btnLock, constraints);

		row++;

		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.gridwidth = 2;

		// let the list box take up the remaining space in both directions
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridheight = 3;
		constraints.fill = GridBagConstraints.BOTH;

		add(m_listSelectedAttributes, constraints);

		// The list took rows 2 to 4, so the button goes to row 5; weights, height and fill are
		// reset because the constraints object still holds the list's values, while gridwidth 2
		// carries over.
		row += 3;

		constraints.gridx = 1;
		constraints.gridy = row;
		constraints.weightx = 0.0;
		constraints.weighty = 0.0;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;

		add(m_btnResetDefaultSettings, constraints);

	}

	public void readData()
	{
		// A null list leaves the model as it is. Items are appended, not replacing what is there,
		// and each must be a String or the cast throws.
		Vector tmpList = m_userNSObject.getInformationDisplayList();

		if (tmpList != null)
		{
			DefaultListModel listModel = (DefaultListModel)m_listSelectedAttributes.getModel();

			for (int i = 0; i < tmpList.size(); i++)
			{
				listModel.addElement((String)tmpList.elementAt(i));
			}
		}

		initMergeIcons();

		initLocks();

		// Attached after loading so the appended items are not seen as edits.
		m_listSelectedAttributes.addListDataListener(this);
	}

	// attribute 10: information display list; levels: 2 system, 1 policy
	protected void initMergeIcons()
	{
		if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_btnLock.setIcon(m_iconLockSystemLevelOpen);
		}
		else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_btnLock.setIcon(m_iconLockPolicyLevelOpen);
		}
		else
		{
			m_btnLock.setIcon(m_iconLockOpen);
		}
	}

	protected void initLocks()
	{
		// Level locks disable the list, lock label and reset button, system level checked first; a
		// lock with no level only shows the closed icon and leaves the page editable.
		if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			setUIEnabled(false);
			m_btnLock.setIcon(m_iconLockSystemLevel);
		}
		else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			setUIEnabled(false);
			m_btnLock.setIcon(m_iconLockPolicyLevel);
		}
		else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST))
		{
			m_btnLock.setIcon(m_iconLockClosed);
		}
	}

	protected void setUIEnabled(boolean enable)
	{
		m_listSelectedAttributes.setEnabled(enable);
		m_btnLock.setEnabled(enable);
		m_btnResetDefaultSettings.setEnabled(enable);
	}

	public boolean saveData() 
	{
		if (m_listSelectedAttributes.isModified())
		{
			// Written back only if changed; the method always returns true.
			m_userNSObject.setInformationDisplayList(m_listSelectedAttributes.getInformationList());
		}

		return true;
	}

	protected void restoreDefaultSettings()
	{		
		// The model is cleared next because readData appends: a list of 3 items reloaded with 3
		// defaults would otherwise show 6.
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_INFORMATION_DISPLAY_LIST);
		((DefaultListModel)m_listSelectedAttributes.getModel()).clear();
		// readData adds the list listener again, so the one it added before is removed first.
		m_listSelectedAttributes.getModel().removeListDataListener(this);
		readData();
		// The restored list is not an edit of this page.
		m_listSelectedAttributes.setModified(false);
	}

	public void actionPerformed(ActionEvent e)
	{
		Object eventSource = e.getSource();

		if (eventSource == m_btnResetDefaultSettings)
		{
			int returnValue = new NMsgBox(
				propertyBook.getComponent(), 
				PolicyResource.get("PolicyDefaultSettingsConfirmTitle"),
				PolicyResource.get("PolicyDefaultSettingsConfirm2"), 
				2).launch();
				
			fixFocus();
			
			// 8: the user confirmed
			if (returnValue == 8)
			{
				restoreDefaultSettings();
				
				propertyBook.setModified(true, pageSnapin);
			}
		}
		else
		{
			// Any other source is only written to the debug trace.
			Debug.traceDlg("PolicyPanelInformationList.actionPerformed: deal with eventSource= " + eventSource);
		}
	}
}
