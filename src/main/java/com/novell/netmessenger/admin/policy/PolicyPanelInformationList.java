/*
 * Shows a policy's information display list as one list control with a single lock button and a
 * reset button. layoutControls creates the controls through init and lays them out; readData fills
 * the list from m_policyNSObject and sets the lock icon; saveData writes the list back if it
 * changed; actionPerformed toggles the lock or, after confirmation, restores the default list.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;

public class PolicyPanelInformationList extends PolicyAdminPage {

  /**
   * The single list control; readData and restoreDefaultSettings cast its model to
   * DefaultListModel.
   */
  private PolicyInformationList m_listSelectedAttributes;
  private JButtonExt m_btnLock;
  protected JButtonExt m_btnResetDefaultSettings;

  public PolicyPanelInformationList(InitSnapinInfo in_sii, AdminPageSnapin in_as, NSObject in_nso) {
    super(in_sii, in_as, in_nso);
  }
  protected void init() {
    m_listSelectedAttributes = new PolicyInformationList(propertyBook.getComponent(), nsObj.getObjectEntry());

    m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
    m_btnResetDefaultSettings.addActionListener(this);

    if (m_policyNSObject.isSystemPolicy()) {
      m_btnResetDefaultSettings.setVisible(false);
    }

    // Lock button without tooltip text; its icon instance is the lock state that actionPerformed
    // reads.
    m_btnLock = new JButtonExt(m_iconLockOpen, null);
    m_btnLock.addActionListener(this);
  }
  public void layoutControls() {
    init();

    JLabelExt labSelectedAttributes;

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.insets = new Insets(2,2,2,2);

    labSelectedAttributes = new JLabelExt(PolicyResource.get("PolicyInformationListSelectedAttributes"), m_listSelectedAttributes);

    // Label and lock button share row 1, the list spans both columns over rows 2 to 4 and takes
    // all spare space, and the reset button sits in row 5; gbc is reused, so each later add resets
    // the fields the previous one changed.
    setLayout( new GridBagLayout());

    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.gridx = 1;
    gbc.gridy = 1;
    add(labSelectedAttributes, gbc);

    gbc.gridx = 2;
    gbc.gridy = 1;
    add(m_btnLock, gbc);

    gbc.gridx = 1;
    gbc.gridy = 2;
    gbc.gridwidth = 2;
    gbc.weightx = 1.0;
    gbc.weighty = 1.0;
    gbc.gridheight = 3;
    gbc.fill = GridBagConstraints.BOTH;
    add(m_listSelectedAttributes, gbc);

    gbc.gridx = 1;
    gbc.gridy = 5;
    gbc.weightx = 0.0;
    gbc.weighty = 0.0;
    gbc.gridheight = 1;
    gbc.fill = GridBagConstraints.NONE;
    add(m_btnResetDefaultSettings, gbc);

  }
  public void readData() {

    // Appends each stored entry, cast to String, to the model without clearing it first; a null
    // vector leaves the list as it is.
    Vector informationList = m_policyNSObject.getInformationDisplayList();
    if (informationList != null) {
      DefaultListModel dlmModel = (DefaultListModel)(m_listSelectedAttributes.getModel());
      for (int i=0; i<informationList.size(); i++) {
        dlmModel.addElement((String)informationList.elementAt(i));
      }
    }

    // Icons are set before locks so a locked state overrides the merged icon, and the listener is
    // added last so filling the model does not notify this page.
    initMergeIcons();
    initLocks();
    m_listSelectedAttributes.addListDataListener(this);
  }
  protected void initMergeIcons() {
    if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_INFORMATION_DISPLAY_LIST)) {
			m_btnLock.setIcon(m_iconSystemLockOpen);
		} else {
        m_btnLock.setIcon(m_iconLockOpen);
    }
  }
  /**
   * A system-level lock goes through this class's setEnabled, turning off the list, lock button
   * and reset button together; an ordinary lock only shows the closed icon.
   */
  protected void initLocks() {
    if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_INFORMATION_DISPLAY_LIST, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)) {
      setEnabled(false);
      m_btnLock.setIcon(m_iconSystemLevelLock);
    } else {
			if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_INFORMATION_DISPLAY_LIST)) {
				 m_btnLock.setIcon(m_iconLockClosed);
			}
    }
  }
  public void setEnabled(boolean in_bEnable) {
    /* Enables or disables the list, the lock button and the reset button. */
    m_listSelectedAttributes.setEnabled(in_bEnable);
    m_btnLock.setEnabled(in_bEnable);
    m_btnResetDefaultSettings.setEnabled(in_bEnable);
  }
  /**
   * Writes the list only when it reports a change; always returns true.
   */
  public boolean saveData() {
    if (m_listSelectedAttributes.isModified()) {
      m_policyNSObject.setInformationDisplayList(m_listSelectedAttributes.getInformationList());
    }
  return true;
  }
  /**
   * Clearing the model before readData keeps the defaults from being appended after the old
   * entries.
   */
  protected void restoreDefaultSettings() {
    m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_INFORMATION_DISPLAY_LIST);
    ((DefaultListModel)m_listSelectedAttributes.getModel()).clear();
    // readData adds the list listener again, so the one it added before is removed first.
    m_listSelectedAttributes.getModel().removeListDataListener(this);
    readData();
  }
  /**
   * The lock toggle follows the same rule as the General page: a closed icon unlocks and shows
   * system-open or open by merge state, any other icon locks and shows closed.
   */
  public void actionPerformed(ActionEvent in_ae) {

    Object eventSource = in_ae.getSource();

    if (eventSource == m_btnLock) {
      Icon icoLock = m_btnLock.getIcon();
      int lockAttr = PolicyNSObject.I_POLICY_INFORMATION_DISPLAY_LIST;
      if (icoLock == m_iconLockClosed) {
        m_policyNSObject.lockAttribute(lockAttr, false);
        if (m_policyNSObject.isAttributeMerged(lockAttr)) {
 				  m_btnLock.setIcon(m_iconSystemLockOpen);
        } else {
          m_btnLock.setIcon(m_iconLockOpen);
        }
      } else {
        m_policyNSObject.lockAttribute(lockAttr, true);
        if (icoLock == m_iconSystemLockOpen) {
          m_btnLock.setIcon(m_iconLockClosed);
        } else {
          m_btnLock.setIcon(m_iconLockClosed);
        }
      }
      propertyBook.setModified(true, pageSnapin);
    } else if (eventSource == m_btnResetDefaultSettings) {
      NMsgBox dlgMsgBox = new NMsgBox(this.propertyBook.getComponent(),
                                      PolicyResource.get("PolicyDefaultSettingsConfirmTitle"),
                                      PolicyResource.get("PolicyDefaultSettingsConfirm2"),
                                      2);
      int dlgResponse = dlgMsgBox.launch();
      // fixFocus runs once the dialog closes, whatever the answer; the restore and the modified
      // flag follow only for response 8.
      fixFocus();
      if (dlgResponse == 8) {
        this.restoreDefaultSettings();
        this.propertyBook.setModified(true, this.pageSnapin);
      }
    } else {
      Debug.traceDlg("PolicyPanelInformationList.actionPerformed: deal with eventSource= " + eventSource);
    }
  }
}
