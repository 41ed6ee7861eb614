/*
 * Edits a user object's general messaging settings: four on/off options, three object-name fields
 * and a read-only last-login time. init creates the controls and layoutControls places them, so
 * init has to run before layoutControls and readData, which both use those controls. readData
 * copies values from m_userNSObject into the controls, marks merged and locked attributes with
 * icons, and only then attaches this page as a listener. saveData writes back only the controls
 * flagged as modified. The reset button asks for confirmation, restores six attributes to their
 * defaults on the object and reloads them through readData.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.policy.PolicyResource;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.JButton;
import javax.swing.JPanel;

public class UserPanelGeneral extends UserAdminPage
	implements ActionListener

{
	/**
	 * One check box per boolean attribute of the user object; each is loaded in readData, written
	 * in saveData when modified and reset by restoreDefaultSettings.
	 */
	private JCheckBoxExt m_cbServices;
	private JCheckBoxExt m_cbArchive;
	private JCheckBoxExt m_cbPasswordChange;
	private JCheckBoxExt m_cbQuery;
	
	/**
	 * The three object-name fields each get an object-type filter in init and are loaded and saved
	 * like the check boxes.
	 */
	private OESTextField m_tfScopeProfile;
	
	/**
	 * Policy DN is the one text field that restoreDefaultSettings does not reset on the object and
	 * that initLocks never disables; a lock on it only shows a closed icon.
	 */
	private OESTextField m_tfPolicyDN;
	
	private OESTextField m_tfDefaultHost;
	
	/**
	 * Shows the last login time as text; it is made read-only in layoutControls and saveData never
	 * writes it back.
	 */
	private JTextFieldExt m_tfLastLogin;
	
	/**
	 * Labels with no text that only carry the merge or lock icon, plus a resource string when a
	 * level applies, beside each control; they sit in column 3 of the inner grid.
	 */
	private JLabelExt m_labelServices;
	private JLabelExt m_labelArchive;
	private JLabelExt m_labelPasswordChange;
	private JLabelExt m_labelQuery;
	private JLabelExt m_labelScopeProfile;
	private JLabelExt m_labelPolicyDN;
	private JLabelExt m_labelDefaultHost;
	
	/**
	 * Restore-default button; its clicks reach actionPerformed through the listener added in init.
	 */
	protected JButton				m_btnResetDefaultSettings;

	public UserPanelGeneral(InitSnapinInfo snapinInfo, AdminPageSnapin pageSnapin, NSObject obj)
	{
		super(snapinInfo, pageSnapin, obj);
	}

	/**
	 * Builds every control but adds none to the panel. The check boxes take their captions from
	 * PolicyResource, and each object-name field is tied to the property book component and this
	 * object's entry and given the object type it accepts.
	 */
	protected void init()
	{
		m_cbServices = new JCheckBoxExt(PolicyResource.get("PolicyGeneralServices"));
		m_cbArchive = new JCheckBoxExt(PolicyResource.get("PolicyGeneralArchive"));
		m_cbPasswordChange = new JCheckBoxExt(PolicyResource.get("PolicyGeneralPasswordChange"));
		m_cbQuery = new JCheckBoxExt(PolicyResource.get("PolicyGeneralQuery"));
		
		m_tfScopeProfile = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
		m_tfScopeProfile.setFilter(StaticUtilities.SA_OBJECT_TYPE_SCOPE_PROFILE);

		m_tfPolicyDN = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
		m_tfPolicyDN.setFilter(StaticUtilities.SA_OBJECT_TYPE_POLICY);
		
		m_tfDefaultHost = new OESTextField(propertyBook.getComponent(), nsObj.getObjectEntry());
		m_tfDefaultHost.setFilter(StaticUtilities.SA_OBJECT_TYPE_HOST);
		
		m_tfLastLogin = new JTextFieldExt();
		
		// Labels start empty; initMergeIcons and initLocks give them their icons when data is
		// read.
		m_labelServices = new JLabelExt("");
		m_labelArchive = new JLabelExt("");
		m_labelPasswordChange = new JLabelExt("");
		m_labelQuery = new JLabelExt("");
		m_labelScopeProfile = new JLabelExt("");
		m_labelPolicyDN = new JLabelExt("");	
		m_labelDefaultHost = new JLabelExt("");

		m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
		m_btnResetDefaultSettings.addActionListener(this);
	}
		
	/**
	 * Places the controls on two levels of grid: an inner panel with one three-column row per
	 * setting and, below it, the reset button. The caption labels are built on each call from
	 * resource strings and paired with their fields; nothing in this class changes them later, so
	 * they are not kept in fields.
	 */
	public void layoutControls()
	{
		// The superclass layout runs first; this method then replaces the layout manager with its
		// own grid.
		super.layoutControls();

		JLabelExt labelScopeProfile = new JLabelExt(PolicyResource.get("PolicyGeneralScopeProfile"), m_tfScopeProfile);
		JLabelExt labelPolicyDN = new JLabelExt(UserResource.get("UserGeneralPolicyDN"), m_tfPolicyDN);
		JLabelExt labelDefaultHost = new JLabelExt(PolicyResource.get("PolicyGeneralDefaultHost"), m_tfDefaultHost);
		JLabelExt labelLastLogin = new JLabelExt(UserResource.get("UserGeneralLastLogin"), m_tfLastLogin);

		// Display only: the value comes from the object in readData and saveData ignores this
		// field.
		m_tfLastLogin.setEditable(false);
		
		setLayout(new GridBagLayout());
		
		JPanel panelTop = new JPanel(new GridBagLayout());
		
		// One constraints object is reused for all cells, with setGBC updating it before each add.
		GridBagConstraints constraints = new GridBagConstraints();

		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(2,2,2,2);
    
		// Rows 1 to 4: each check box spans columns 1 and 2 because it carries its own caption,
		// and its icon label goes in column 3.
		setGBC(constraints, 1, 1, 2, 1, GridBagConstraints.NONE, 0, 0, GridBagConstraints.NORTHWEST);
		panelTop.add(m_cbServices, constraints);
    
		setGBC(constraints, 3, 1, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0, GridBagConstraints.NORTHEAST);
		panelTop.add(m_labelServices, constraints);

		setGBC(constraints, 1, 2, 2, 1, GridBagConstraints.NONE, 0, 0, GridBagConstraints.NORTHWEST);
		panelTop.add(m_cbArchive, constraints);
	
		setGBC(constraints, 3, 2, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0, GridBagConstraints.NORTHEAST);
		panelTop.add(m_labelArchive, constraints);

		setGBC(constraints, 1, 3, 2, 1, GridBagConstraints.NONE, 0, 0, GridBagConstraints.NORTHWEST);
		panelTop.add(m_cbQuery, constraints);
	
		setGBC(constraints, 3, 3, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0, GridBagConstraints.NORTHEAST);
		panelTop.add(m_labelQuery, constraints);
		
		setGBC(constraints, 1, 4, 2, 1, GridBagConstraints.NONE, 0, 0, GridBagConstraints.NORTHWEST);
		panelTop.add(m_cbPasswordChange, constraints);
	
		setGBC(constraints, 3, 4, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0, GridBagConstraints.NORTHEAST);
		panelTop.add(m_labelPasswordChange, constraints);
    
		// Rows 5 to 7: caption in column 1, field in column 2 with horizontal weight 0.7 against
		// 0.3 for the icon column, so 100 spare pixels of width split as about 70 to the field and
		// 30 to the icon.
		setGBC(constraints, 1, 5, 1, 1, GridBagConstraints.NONE, 0, 0, GridBagConstraints.NORTHWEST);
		panelTop.add(labelDefaultHost, constraints);

		setGBC(constraints, 2, 5, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0, GridBagConstraints.NORTHWEST);
		panelTop.add(m_tfDefaultHost, constraints);

		setGBC(constraints, 3, 5, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0, GridBagConstraints.NORTHEAST);
		panelTop.add(m_labelDefaultHost, constraints);

		setGBC(constraints, 1, 6, 1, 1, GridBagConstraints.NONE, 0, 0, GridBagConstraints.NORTHWEST);
		panelTop.add(labelScopeProfile, constraints);

		setGBC(constraints, 2, 6, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0, GridBagConstraints.NORTHWEST);
		panelTop.add(m_tfScopeProfile, constraints);

		setGBC(constraints, 3, 6, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0, GridBagConstraints.NORTHEAST);
		panelTop.add(m_labelScopeProfile, constraints);
		
		setGBC(constraints, 1, 7, 1, 1, GridBagConstraints.NONE, 0, 0, GridBagConstraints.NORTHWEST);
		panelTop.add(labelPolicyDN, constraints);
		
		setGBC(constraints, 2, 7, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0, GridBagConstraints.NORTHWEST);
		panelTop.add(m_tfPolicyDN, constraints);
		
		setGBC(constraints, 3, 7, 1, 1, GridBagConstraints.VERTICAL, 0.3, 0, GridBagConstraints.NORTHEAST);
		panelTop.add(m_labelPolicyDN, constraints);
		
		// Row 8 has no icon label, as last login is never merged or locked on this page.
		setGBC(constraints, 1, 8, 1, 1, GridBagConstraints.NONE, 0, 0, GridBagConstraints.NORTHWEST);
		panelTop.add(labelLastLogin, constraints);

		setGBC(constraints, 2, 8, 1, 1, GridBagConstraints.HORIZONTAL, 0.7, 0, GridBagConstraints.NORTHWEST);
		panelTop.add(m_tfLastLogin, constraints);
				
		// The inner panel fills the width of row 1 of the page.
		setGBC(constraints, 1, 1, 1, 1, GridBagConstraints.HORIZONTAL, 1, 0, GridBagConstraints.NORTHWEST);
		add(panelTop, constraints);

		// The button's weighty of 1 gives row 2 all spare height, and its north-west anchor keeps
		// the button directly under the inner panel with the empty space below it.
		setGBC(constraints, 1, 2, 1, 1, GridBagConstraints.NONE, 1, 1, GridBagConstraints.NORTHWEST);
		add(m_btnResetDefaultSettings, constraints);
	}

	/**
	 * Loads the object's values into the controls; restoreDefaultSettings calls it again, so each
	 * run must leave the controls showing the object's current state.
	 */
	public void readData()
	{
		
		m_cbServices.setSelected(m_userNSObject.getServices());
		m_cbArchive.setSelected(m_userNSObject.getArchive());
		m_cbPasswordChange.setSelected(m_userNSObject.getPasswordChange());
		m_cbQuery.setSelected(m_userNSObject.getQuery());
		
		m_tfScopeProfile.setText(m_userNSObject.getScopeProfile());
		m_tfPolicyDN.setText(m_userNSObject.getPolicyDN());
		m_tfDefaultHost.setText(m_userNSObject.getDefaultHost());
		
		try 
		{	
			// The stored value is parsed as seconds and turned into milliseconds; the cast to long
			// comes before the multiply, so 3000000 seconds gives 3000000000 ms instead of
			// overflowing int. A null or non-numeric value, or one above 2147483647, throws and
			// leaves the field's text as it was.
			Calendar calendar = StaticUtilities.getCalendar((long)Integer.parseInt(m_userNSObject.getLastLogin()) * 1000);
			m_tfLastLogin.setText(StaticUtilities.toLocaleFriendlyFormat(calendar));
		}
		catch (Exception e)
		{
			// just no last login date available... nothing needs to happen.
		}

		// Merge icons are set before locks so that, for a locked attribute, initLocks replaces the
		// open icon with the closed one.
		initMergeIcons();

		initLocks();
		
		// Listeners are attached only after the values are loaded, so the setSelected and setText
		// calls above are not reported as user edits.
		m_cbServices.addItemListener(this);
		m_cbArchive.addItemListener(this);
		m_cbPasswordChange.addItemListener(this);
		m_cbQuery.addItemListener(this);

		m_tfScopeProfile.addDocumentListener(this);
		m_tfPolicyDN.addDocumentListener(this);
		m_tfDefaultHost.addDocumentListener(this);
	}


	// attributes: 0 services, 14 archive, 15 password change, 17 query,
	// 2 scope profile, 20 default host; levels: 2 system, 1 policy
	protected void initMergeIcons()
	{
		// For each of six attributes, a system-level merge is checked before a policy-level one,
		// so an attribute merged at both levels shows the system icon; with no merge it gets the
		// plain open icon. Both levels pass the same resource string with the icon, and policy DN
		// gets no merge icon here.
		if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_SERVICES, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_labelServices.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_SERVICES, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_labelServices.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else
		{
			m_labelServices.setIcon(m_iconLockOpen);
		}

		if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_ARCHIVE, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_labelArchive.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_ARCHIVE, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_labelArchive.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else
		{
			m_labelArchive.setIcon(m_iconLockOpen);
		}

		if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_PASSWORD_CHANGE, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_labelPasswordChange.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_PASSWORD_CHANGE, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_labelPasswordChange.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else
		{
			m_labelPasswordChange.setIcon(m_iconLockOpen);
		}

		if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_QUERY, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_labelQuery.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_QUERY, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_labelQuery.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else
		{
			m_labelQuery.setIcon(m_iconLockOpen);
		}
		
		if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_SCOPE_PROFILE, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_labelScopeProfile.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_SCOPE_PROFILE, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_labelScopeProfile.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else
		{
			m_labelScopeProfile.setIcon(m_iconLockOpen);
		}

		if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_DEFAULT_HOST, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_labelDefaultHost.setIcon(m_iconLockSystemLevelOpen, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_DEFAULT_HOST, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_labelDefaultHost.setIcon(m_iconLockPolicyLevelOpen, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else
		{
			m_labelDefaultHost.setIcon(m_iconLockOpen);
		}

	}
			
	/**
	 * Runs after initMergeIcons: a level lock disables the control and swaps in that level's
	 * closed icon, while an unlocked attribute keeps the icon initMergeIcons set. System level is
	 * checked first, so it wins when both apply.
	 */
	protected void initLocks()
	{
		if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_SERVICES, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_cbServices.setEnabled(false);
			m_labelServices.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_SERVICES, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_cbServices.setEnabled(false);
			m_labelServices.setIcon(m_iconLockPolicyLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		
		if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_ARCHIVE, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_cbArchive.setEnabled(false);
			m_labelArchive.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_ARCHIVE, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_cbArchive.setEnabled(false);
			m_labelArchive.setIcon(m_iconLockPolicyLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		}

		if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_PASSWORD_CHANGE, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_cbPasswordChange.setEnabled(false);
			m_labelPasswordChange.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_PASSWORD_CHANGE, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_cbPasswordChange.setEnabled(false);
			m_labelPasswordChange.setIcon(m_iconLockPolicyLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		}

		if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_QUERY, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_cbQuery.setEnabled(false);
			m_labelQuery.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_QUERY, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_cbQuery.setEnabled(false);
			m_labelQuery.setIcon(m_iconLockPolicyLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		}

		if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_SCOPE_PROFILE, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_tfScopeProfile.setEnabled(false);
			m_labelScopeProfile.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_SCOPE_PROFILE, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_tfScopeProfile.setEnabled(false);
			m_labelScopeProfile.setIcon(m_iconLockPolicyLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		}

		if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_DEFAULT_HOST, UserNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_tfDefaultHost.setEnabled(false);
			m_labelDefaultHost.setIcon(m_iconLockSystemLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		}
		else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_DEFAULT_HOST, UserNSObject.I_POLICY_LEVEL_LOCK))
		{
			m_tfDefaultHost.setEnabled(false);
			m_labelDefaultHost.setIcon(m_iconLockPolicyLevel, UserResource.get("UserGlobalPolicyLevelLock"));
		}
			
		// 18: policy DN
		if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_POLICY_DN))
		{
			// A policy DN lock only sets the closed icon; unlike the other six attributes, its
			// field is not disabled.
			m_labelPolicyDN.setIcon(m_iconLockClosed);
		}
	}

	/**
	 * Writes only controls that report isModified, so values the user did not touch are not
	 * written to the object; it always returns true, as nothing here is validated.
	 */
	public boolean saveData() 
	{
		if (m_cbServices.isModified())
		{
			m_userNSObject.setServices(m_cbServices.isSelected());
		}
		if (m_cbArchive.isModified())
		{
			m_userNSObject.setArchive(m_cbArchive.isSelected());
		}
		if (m_cbPasswordChange.isModified())
		{
			m_userNSObject.setPasswordChange(m_cbPasswordChange.isSelected());
		}
		if (m_cbQuery.isModified())
		{
			m_userNSObject.setQuery(m_cbQuery.isSelected());
		}
		
		if (m_tfScopeProfile.isModified())
		{
			m_userNSObject.setScopeProfile(m_tfScopeProfile.getText());
		}
		if (m_tfPolicyDN.isModified())
		{
			m_userNSObject.setPolicyDN(m_tfPolicyDN.getText());
		}
		if (m_tfDefaultHost.isModified())
		{
			m_userNSObject.setDefaultHost(m_tfDefaultHost.getText());
		}

		return true;
	}

	/**
	 * Resets six attributes on the object itself, then reloads the controls from it; policy DN is
	 * not reset, so readData reloads its current value.
	 */
	protected void restoreDefaultSettings()
	{		
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_SERVICES);
		
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_ARCHIVE);
		
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_PASSWORD_CHANGE);
		
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_QUERY);
		
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_SCOPE_PROFILE);
		
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_DEFAULT_HOST);
		
		// readData adds the listeners again, and the restored values are not edits of this page.
		m_cbServices.removeItemListener(this);
		m_cbArchive.removeItemListener(this);
		m_cbPasswordChange.removeItemListener(this);
		m_cbQuery.removeItemListener(this);
		m_tfScopeProfile.removeDocumentListener(this);
		m_tfPolicyDN.removeDocumentListener(this);
		m_tfDefaultHost.removeDocumentListener(this);
		readData();
		// The edits made before the restore are gone with it.
		m_cbServices.setModified(false);
		m_cbArchive.setModified(false);
		m_cbPasswordChange.setModified(false);
		m_cbQuery.setModified(false);
		m_tfScopeProfile.setModified(false);
		m_tfPolicyDN.setModified(false);
		m_tfDefaultHost.setModified(false);
	}

	/**
	 * Only the reset button is handled; other sources are ignored.
	 */
	public void actionPerformed(ActionEvent e)
	{
		Object eventSource = e.getSource();
	
		if (eventSource == m_btnResetDefaultSettings)
		{
			// Blocks on a confirmation box; launch returns the code of the chosen answer, compared
			// below.
			int returnValue = new NMsgBox(
				propertyBook.getComponent(), 
				PolicyResource.get("PolicyDefaultSettingsConfirmTitle"),
				PolicyResource.get("PolicyDefaultSettingsConfirm2"), 
				2).launch();
				
			// fixFocus runs whatever the answer, after the dialog has closed.
			fixFocus();
			
			// 8: the user confirmed
			if (returnValue == 8)
			{
				restoreDefaultSettings();
				
				// The restore cleared every control's modified flag, so the page is flagged as
				// modified in the property book to mark the restore as a change even though no
				// control reports one.
				propertyBook.setModified(true, pageSnapin);
			}
		}
	}

}
