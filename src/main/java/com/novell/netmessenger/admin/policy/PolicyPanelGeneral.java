/*
 * Builds the General page of a policy object's property book: four on/off settings shown as check
 * boxes and two object references shown as filtered text fields, each paired with a lock button.
 * layoutControls calls init to create the controls and then lays them out. readData copies values
 * from m_policyNSObject into the controls, sets each lock button's icon, and only afterwards
 * registers this page as listener. saveData writes back just the controls that report a change,
 * while actionPerformed toggles an attribute's lock on m_policyNSObject or, after confirmation,
 * restores all six attributes to their defaults and reloads the page.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JPanel;

/**
 * Each lock button's current icon is its state: actionPerformed compares the icon instance against
 * m_iconLockClosed and m_iconSystemLockOpen, so the toggle only works while icons are set from the
 * inherited icon fields themselves.
 */
public class PolicyPanelGeneral extends PolicyAdminPage implements ActionListener {

  /**
   * Check boxes for the four boolean policy attributes; their isModified flags decide what
   * saveData writes.
   */
  private JCheckBoxExt m_cbServices;
  private JCheckBoxExt m_cbArchive;
  private JCheckBoxExt m_cbPasswordChange;
  private JCheckBoxExt m_cbQuery;

  /**
   * Text fields for the scope profile and default host; init gives each an object-type filter
   * through setFilter.
   */
  private OESTextField m_tfScopeProfile;
  private OESTextField m_tfDefaultHost;

  /**
   * One lock button per attribute; actionPerformed maps each back to its PolicyNSObject attribute
   * id by object identity.
   */
  private JButtonExt m_btnServices;
  private JButtonExt m_btnArchive;
  private JButtonExt m_btnPasswordChange;
  private JButtonExt m_btnQuery;
  private JButtonExt m_btnScopeProfile;
  private JButtonExt m_btnDefaultHost;

  /**
   * Gets this page as listener in init rather than readData, so restoreDefaultSettings, which
   * removes and re-adds the readData listeners, leaves this one in place.
   */
  protected JButtonExt m_btnResetDefaultSettings;
  
  public PolicyPanelGeneral(InitSnapinInfo in_sii, AdminPageSnapin in_as, NSObject in_nso) {
    super(in_sii, in_as, in_nso);
  }
  /**
   * Creates every control; it must run before layoutControls adds them and before readData fills
   * them, which is why layoutControls calls it first.
   */
  protected void init() {
    m_cbServices = new JCheckBoxExt(PolicyResource.get("PolicyGeneralServices"));
    m_cbArchive = new JCheckBoxExt(PolicyResource.get("PolicyGeneralArchive"));
    m_cbPasswordChange = new JCheckBoxExt(PolicyResource.get("PolicyGeneralPasswordChange"));
    m_cbQuery = new JCheckBoxExt(PolicyResource.get("PolicyGeneralQuery"));

    m_tfScopeProfile = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
    m_tfScopeProfile.setFilter(StaticUtilities.SA_OBJECT_TYPE_SCOPE_PROFILE);
    m_tfDefaultHost = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
    m_tfDefaultHost.setFilter(StaticUtilities.SA_OBJECT_TYPE_HOST);

    // Lock buttons get a fixed preferred size from the open-lock icon plus padding, e.g. a 16 by
    // 16 icon gives 26 by 21, so all six buttons keep one size whichever icon they show later.
    Dimension dim = new Dimension(m_iconLockOpen.getIconWidth() + 10, m_iconLockOpen.getIconHeight() + 5);

    // Every lock button starts with the open icon; readData replaces it through initMergeIcons and
    // initLocks.
    m_btnServices = new JButtonExt(m_iconLockOpen, PolicyResource.get("PolicyUnlocked"));
    m_btnServices.setPreferredSize(dim);
    m_btnArchive = new JButtonExt(m_iconLockOpen, PolicyResource.get("PolicyUnlocked"));
    m_btnArchive.setPreferredSize(dim);
    m_btnPasswordChange = new JButtonExt(m_iconLockOpen, PolicyResource.get("PolicyUnlocked"));
    m_btnPasswordChange.setPreferredSize(dim);
    m_btnQuery = new JButtonExt(m_iconLockOpen, PolicyResource.get("PolicyUnlocked"));
    m_btnQuery.setPreferredSize(dim);
    m_btnScopeProfile = new JButtonExt(m_iconLockOpen, PolicyResource.get("PolicyUnlocked"));
    m_btnScopeProfile.setPreferredSize(dim);
    m_btnDefaultHost = new JButtonExt(m_iconLockOpen, PolicyResource.get("PolicyUnlocked"));
    m_btnDefaultHost.setPreferredSize(dim);

    m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
    m_btnResetDefaultSettings.addActionListener(this);

    // Reset is not offered for the system policy; the button is still created, so layout and
    // listener code need no null checks.
    if (m_policyNSObject.isSystemPolicy()) {
      m_btnResetDefaultSettings.setVisible(false);
    }
  }
  /**
   * Each call runs init, which replaces every control field, before building the grid.
   */
  public void layoutControls() {

    init();

    JLabelExt labScopeProfile = new JLabelExt(PolicyResource.get("PolicyGeneralScopeProfile"), m_tfScopeProfile);
    JLabelExt labDefaultHost = new JLabelExt(PolicyResource.get("PolicyGeneralDefaultHost"), m_tfDefaultHost);

    setLayout( new GridBagLayout());

    // Controls sit in an inner panel on a three-column grid: check boxes span columns 1 and 2,
    // text-field labels take column 1 and the fields column 2, and every lock button is in column
    // 3, so the lock buttons line up whatever is to their left.
    JPanel pnlControls = new JPanel( new GridBagLayout());
    GridBagConstraints gbc = new GridBagConstraints();
    gbc.anchor = GridBagConstraints.NORTHWEST;
    gbc.insets = new Insets(2,2,2,2);

    setGBC(gbc, 1, 1, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
    pnlControls.add(m_cbServices, gbc);
    setGBC(gbc, 3, 1, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
    pnlControls.add(m_btnServices, gbc);

    setGBC(gbc, 1, 2, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
    pnlControls.add(m_cbArchive, gbc);
    setGBC(gbc, 3, 2, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
    pnlControls.add(m_btnArchive, gbc);

    setGBC(gbc, 1, 3, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
    pnlControls.add(m_cbQuery, gbc);
    setGBC(gbc, 3, 3, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
    pnlControls.add(m_btnQuery, gbc);

    setGBC(gbc, 1, 4, 2, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
    pnlControls.add(m_cbPasswordChange, gbc);
    setGBC(gbc, 3, 4, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
    pnlControls.add(m_btnPasswordChange, gbc);

    // Row 6 holds no component, and GridBagLayout gives an empty row no height, so the default
    // host and scope profile rows sit directly together.
    setGBC(gbc, 1, 5, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
    pnlControls.add(labDefaultHost, gbc);
    // Text fields take 0.7 of the spare width against 0.3 for the lock column, so they widen with
    // the page.
    setGBC(gbc, 2, 5, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
    pnlControls.add(m_tfDefaultHost, gbc);
    setGBC(gbc, 3, 5, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
    pnlControls.add(m_btnDefaultHost, gbc);

    setGBC(gbc, 1, 7, 1, 1, GridBagConstraints.NONE, 0.0, 0.0, GridBagConstraints.NORTHWEST);
    pnlControls.add(labScopeProfile, gbc);
    setGBC(gbc, 2, 7, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0.0, GridBagConstraints.NORTHWEST);
    pnlControls.add(m_tfScopeProfile, gbc);
    setGBC(gbc, 3, 7, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0.0, GridBagConstraints.NORTHEAST);
    pnlControls.add(m_btnScopeProfile, gbc);

    setGBC(gbc, 1, 8, 2, 1, GridBagConstraints.NONE, 1.0, 0.0, GridBagConstraints.NORTHWEST);
    pnlControls.add(m_btnResetDefaultSettings, gbc);

    // The same constraints object is reused for the outer grid; weights of 1.0 let the inner panel
    // take all spare space while NORTHWEST keeps it at the top left.
    setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1.0, 1.0, GridBagConstraints.NORTHWEST);
    add(pnlControls, gbc);
    
  }
  /**
   * Values are set before the listeners are added, so these setSelected and setText calls do not
   * reach this page's item and document listeners.
   */
  public void readData() {

    m_cbServices.setSelected(m_policyNSObject.getServices());
    m_cbArchive.setSelected(m_policyNSObject.getArchive());
    m_cbPasswordChange.setSelected(m_policyNSObject.getPasswordChange());
    m_cbQuery.setSelected(m_policyNSObject.getQuery());
    m_tfScopeProfile.setText(m_policyNSObject.getScopeProfile());
    m_tfDefaultHost.setText(m_policyNSObject.getDefaultHost());

    // initMergeIcons must run before initLocks: it sets the open or system-open icon, which
    // initLocks then overwrites for locked attributes.
    initMergeIcons();
    initLocks();
   
    m_cbServices.addItemListener(this);
    m_cbArchive.addItemListener(this);
    m_cbPasswordChange.addItemListener(this);
    m_cbQuery.addItemListener(this);

    m_tfScopeProfile.addDocumentListener(this);
    m_tfDefaultHost.addDocumentListener(this);

    // Lock buttons get this page as action listener here, not in init, so they do nothing until
    // their icons reflect the stored lock state.
    m_btnServices.addActionListener(this);
    m_btnArchive.addActionListener(this);
    m_btnPasswordChange.addActionListener(this);
    m_btnQuery.addActionListener(this);
    m_btnScopeProfile.addActionListener(this);
    m_btnDefaultHost.addActionListener(this);

  }
  /**
   * A merged attribute's button gets the system-open icon, any other the plain open icon; setting
   * an icon in both branches means a re-read also replaces an icon left from before.
   */
  protected void initMergeIcons() {
    if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_SERVICES)) {
		m_btnServices.setIcon(m_iconSystemLockOpen);
	  } else {
      m_btnServices.setIcon(m_iconLockOpen);
    }
    if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_ARCHIVE)) {
  		m_btnArchive.setIcon(m_iconSystemLockOpen);
	  } else {
      m_btnArchive.setIcon(m_iconLockOpen);
    }
    if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_PASSWORD_CHANGE)) {
      m_btnPasswordChange.setIcon(m_iconSystemLockOpen);
	  } else {
      m_btnPasswordChange.setIcon(m_iconLockOpen);
    }
    if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_QUERY)) {
      m_btnQuery.setIcon(m_iconSystemLockOpen);
	  } else {
      m_btnQuery.setIcon(m_iconLockOpen);
    }
    if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_SCOPE_PROFILE)) {
      m_btnScopeProfile.setIcon(m_iconSystemLockOpen);
	  } else {
      m_btnScopeProfile.setIcon(m_iconLockOpen);
    }
    if (m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_DEFAULT_HOST)) {
      m_btnDefaultHost.setIcon(m_iconSystemLockOpen);
	  } else {
      m_btnDefaultHost.setIcon(m_iconLockOpen);
    }
  }
  /**
   * Two lock levels per attribute: a system-level lock disables both the control and its lock
   * button and shows the system-level icon with tooltip text, so neither the value nor the lock
   * can change here; otherwise an ordinary lock only switches the icon to closed and leaves the
   * control editable. An unlocked attribute keeps the icon initMergeIcons chose.
   */
  protected void initLocks() {
    if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_SERVICES, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)) {
      m_cbServices.setEnabled(false);
      m_btnServices.setEnabled(false);
      m_btnServices.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
    } else {
      if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_SERVICES)) {
        m_btnServices.setIcon(m_iconLockClosed);
      }
    }
    if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_ARCHIVE, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)) {
      m_cbArchive.setEnabled(false);
      m_btnArchive.setEnabled(false);
      m_btnArchive.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
    } else {
      if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_ARCHIVE)) {
        m_btnArchive.setIcon(m_iconLockClosed);
      }
    }
    if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_PASSWORD_CHANGE, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)) {
      m_cbPasswordChange.setEnabled(false);
      m_btnPasswordChange.setEnabled(false);
      m_btnPasswordChange.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
    } else {
      if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_PASSWORD_CHANGE)) {
        m_btnPasswordChange.setIcon(m_iconLockClosed);
      }
    }
    if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_QUERY, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)) {
      m_cbQuery.setEnabled(false);
      m_btnQuery.setEnabled(false);
      m_btnQuery.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
    } else {
      if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_QUERY)) {
        m_btnQuery.setIcon(m_iconLockClosed);
      }
    }
    if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_SCOPE_PROFILE, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)) {
      m_tfScopeProfile.setEnabled(false);
      m_btnScopeProfile.setEnabled(false);
      m_btnScopeProfile.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
    } else {
      if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_SCOPE_PROFILE)) {
        m_btnScopeProfile.setIcon(m_iconLockClosed);
      }
    }
    if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_DEFAULT_HOST, PolicyNSObject.I_SYSTEM_LEVEL_LOCK)) {
      m_tfDefaultHost.setEnabled(false);
      m_btnDefaultHost.setEnabled(false);
      m_btnDefaultHost.setIcon(m_iconSystemLevelLock, PolicyResource.get("PolicyGlobalSystemLevelLock"));
    } else {
      if (m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_DEFAULT_HOST)) {
        m_btnDefaultHost.setIcon(m_iconLockClosed);
      }
    }
  }
  /**
   * Only controls whose isModified flag is set are written, so untouched attributes keep their
   * stored values; always returns true.
   */
  public boolean saveData() {

    if (m_cbServices.isModified()) {
      m_policyNSObject.setServices(m_cbServices.isSelected());
    }
    if (m_cbArchive.isModified()) {
      m_policyNSObject.setArchive(m_cbArchive.isSelected());
    }
    if (m_cbPasswordChange.isModified()) {
      m_policyNSObject.setPasswordChange(m_cbPasswordChange.isSelected());
    }
    if (m_cbQuery.isModified()) {
      m_policyNSObject.setQuery(m_cbQuery.isSelected());
    }
    if (m_tfScopeProfile.isModified()) {
      m_policyNSObject.setScopeProfile(m_tfScopeProfile.getText());
    }
    if (m_tfDefaultHost.isModified()) {
      m_policyNSObject.setDefaultHost(m_tfDefaultHost.getText());
    }

    return true;
  }
  /**
   * Resets the same six attributes this page shows, then reloads every control from
   * m_policyNSObject so the page displays the defaults.
   */
  protected void restoreDefaultSettings() {
    m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_SERVICES);
    m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_ARCHIVE);
    m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_PASSWORD_CHANGE);
    m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_QUERY);
    m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_SCOPE_PROFILE);
    m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_DEFAULT_HOST);
    // readData adds the listeners again, so the ones it added before are removed first.
    m_cbServices.removeItemListener(this);
    m_cbArchive.removeItemListener(this);
    m_cbPasswordChange.removeItemListener(this);
    m_cbQuery.removeItemListener(this);
    m_tfScopeProfile.removeDocumentListener(this);
    m_tfDefaultHost.removeDocumentListener(this);
    m_btnServices.removeActionListener(this);
    m_btnArchive.removeActionListener(this);
    m_btnPasswordChange.removeActionListener(this);
    m_btnQuery.removeActionListener(this);
    m_btnScopeProfile.removeActionListener(this);
    m_btnDefaultHost.removeActionListener(this);
    readData();
  }
  /**
   * Dispatches on the event source by identity: the six lock buttons pick an attribute id and fall
   * through to the toggle below, while the reset button and unknown sources return early.
   */
  public void actionPerformed(ActionEvent in_ae) {
    AbstractButton btnLock;
    ImageIcon icoLock;
    Object eventSource = in_ae.getSource();

    Debug.trace("PolicyPanelGeneral.actionPerformed");

    int lockAttr;

    if (eventSource == m_btnServices) {
      lockAttr = PolicyNSObject.I_POLICY_SERVICES;
    } else if (eventSource == m_btnArchive) {
      lockAttr = PolicyNSObject.I_POLICY_ARCHIVE;
    } else if (eventSource == m_btnPasswordChange) {
      lockAttr = PolicyNSObject.I_POLICY_PASSWORD_CHANGE;
    } else if (eventSource == m_btnQuery) {
      lockAttr = PolicyNSObject.I_POLICY_QUERY;
    } else if (eventSource == m_btnScopeProfile) {
      lockAttr = PolicyNSObject.I_POLICY_SCOPE_PROFILE;
    } else if (eventSource == m_btnDefaultHost) {
      lockAttr = PolicyNSObject.I_POLICY_DEFAULT_HOST;
    } else if (eventSource == m_btnResetDefaultSettings) {
      // Confirmation dialog; the restore runs only when launch returns 8, and any other answer
      // leaves the policy unchanged.
      NMsgBox dlgMsgBox = new NMsgBox(this.propertyBook.getComponent(),
                                      PolicyResource.get("PolicyDefaultSettingsConfirmTitle"),
                                      PolicyResource.get("PolicyDefaultSettingsConfirm"),
                                      2);
      int dlgResponse = dlgMsgBox.launch();
      if (dlgResponse == 8) {
        this.restoreDefaultSettings();
        // Focus returns to the property book, and the book is marked modified for this snap-in so
        // the restored values count as an unsaved change.
        this.propertyBook.getComponent().requestFocus();
        this.propertyBook.setModified(true, this.pageSnapin);
      }
      return;
    } else {
      Debug.traceDlg("PolicyPanelGeneral.actionPerformed: deal with eventSource= " + eventSource);
      return;
    }

    // Only the six JButtonExt lock buttons reach this point, so the cast holds.
    btnLock = (JButtonExt)eventSource;
    icoLock = (ImageIcon)btnLock.getIcon();
    // A closed icon means locked, so the attribute is unlocked and the icon goes back to
    // system-open if merged or plain open otherwise; any other icon locks it and shows closed.
    // Example: a merged, unlocked Archive shows system-open, one click locks it and shows closed,
    // a second unlocks it and shows system-open again. Buttons under a system-level lock are
    // disabled, so they never fire here.
    if (icoLock == m_iconLockClosed) {
      m_policyNSObject.lockAttribute(lockAttr, false);
      if (m_policyNSObject.isAttributeMerged(lockAttr)) {
			  btnLock.setIcon(m_iconSystemLockOpen);
      } else {
        btnLock.setIcon(m_iconLockOpen);
      }
    } else {
      m_policyNSObject.lockAttribute(lockAttr, true);
      if (icoLock == m_iconSystemLockOpen) {
        btnLock.setIcon(m_iconLockClosed);
      } else {
       btnLock.setIcon(m_iconLockClosed);
      }
    }
    // A lock toggle changes no control value, so the page is marked modified here explicitly.
    propertyBook.setModified(true, pageSnapin);
  }
}
