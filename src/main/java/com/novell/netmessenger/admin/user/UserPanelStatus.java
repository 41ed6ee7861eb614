/*
 * Property page for viewing and editing a user's custom status list, with a lock button and a
 * restore-defaults button. layoutControls builds the controls through init and lays them out in a
 * three-row grid. readData then fills the list model from the user object's string vector, sets
 * the lock icon from merge state and then from lock state, and starts listening for list changes.
 * saveData writes the list back as strings only when the list reports a change. actionPerformed
 * either toggles the attribute lock or, after confirmation, restores the defaults, and in both
 * cases marks the property book modified.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.policy.PolicyCustomStatusList;
import com.novell.netmessenger.admin.policy.PolicyResource;
import com.novell.netmessenger.admin.policy.PolicyStatusItem;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.Icon;

public class UserPanelStatus extends UserAdminPage
    implements ActionListener
{
    private	PolicyCustomStatusList m_listCustomStatus;
    /**
     * Lock toggle button. Its current icon is the state that actionPerformed reads to decide
     * between locking and unlocking, so each icon change made here also changes what the next
     * click does.
     */
    private JButtonExt	 m_btnLock;

    protected JButtonExt m_btnResetDefaultSettings;

    public	UserPanelStatus( InitSnapinInfo info, AdminPageSnapin snapin, NSObject nsObj )
    {
        super( info, snapin, nsObj );
    }

    protected void init()
    {
        // Called from layoutControls, so these controls exist only after layout has run; readData,
        // setEnabled and actionPerformed depend on that.
        m_listCustomStatus = new PolicyCustomStatusList( propertyBook.getComponent() );
	m_btnResetDefaultSettings = new JButtonExt( PolicyResource.get("RestoreDefaultSettingsButton") ); 	
	m_btnResetDefaultSettings.addActionListener( this );
        // Starts with the plain open icon; readData replaces it based on the merge and lock state.
        m_btnLock = new JButtonExt(m_iconLockOpen, null);
        m_btnLock.addActionListener(this);
    }

    public void layoutControls()
    {
	init();
	GridBagConstraints con = new GridBagConstraints();
	con.insets = new Insets( 2,2,2,2 );
	con.anchor = GridBagConstraints.NORTHWEST;

	this.setLayout(new GridBagLayout());

	JLabelExt lblCustomStatus =
	    new JLabelExt( PolicyResource.get("PolicyStatusCustomStatus"), m_listCustomStatus);

        // The button is sized from the system-level lock icon plus padding; for example, a 16x16
        // icon gives a 31x26 button.
        Dimension btnSize =
            new Dimension(m_iconLockSystemLevel.getIconWidth()+15,
                           m_iconLockSystemLevel.getIconHeight()+10);

        m_btnLock.setPreferredSize(btnSize);

	// Label ( row 1, column 1 )
	con.gridx = 1;
	con.gridy = 1;
	con.gridwidth = 1;
	con.fill = GridBagConstraints.NONE;
	add( lblCustomStatus, con );
        con.gridx = 2;
        con.gridy = 1;
        con.fill = GridBagConstraints.NONE;
        add( m_btnLock, con );

	// List ( row 2, column 1 )
	con.gridx = 1;
	con.gridy = 2;
	// The list spans both columns and has weight 1 in both directions, so it takes up the spare
	// space.
	con.gridwidth = 2;
	con.weightx = 1;
	con.weighty = 1;
	con.fill = GridBagConstraints.BOTH;
	add( m_listCustomStatus, con );

	// Restore Defaults Button ( row 3, column 1 )
	con.gridx = 1;
	con.gridy = 3;
	// The constraints object is reused, so the weights are reset here and the extra space stays
	// with the list; gridwidth is still 2 from the list row.
	con.weightx = 0;
	con.weighty = 0;
	con.gridheight = 1;
	con.fill = GridBagConstraints.NONE;
	add( m_btnResetDefaultSettings, con );
    }

    public void readData()
    {
	// Entries are expected to be strings. When the vector is null, the model is left as it is, but
	// the icons and listener below are still set up.
	Vector dataVector = m_userNSObject.getCustomStatusList();
	if (dataVector != null)
        {
            DefaultListModel model = (DefaultListModel) m_listCustomStatus.getModel();
            int count = dataVector.size();
            PolicyStatusItem entry;
            String strData;
            for (int ii = 0; ii < count; ii++)
            {
                try
                {
                    // An entry that is not a String, or that PolicyStatusItem rejects, is skipped,
                    // so one bad entry does not stop the rest from loading.
                    strData = (String) dataVector.elementAt(ii);
                    entry = new PolicyStatusItem( strData );
                }
                catch (Exception exc)
                {
                    continue;
                }
                model.addElement( entry );
            }
	}

        // initLocks runs after initMergeIcons, so an active lock replaces the merge icon; with no
        // lock, the merge icon remains.
        initMergeIcons();
        initLocks();

	m_listCustomStatus.addListDataListener( this );
    }

    protected void initMergeIcons()
    {
        int attrMap = UserNSObject.I_USER_CUSTOM_STATUS_LIST;
        // level 2: system, level 1: policy
        if (m_userNSObject.isAttributeMerged(attrMap, UserNSObject.I_SYSTEM_LEVEL_LOCK))
            m_btnLock.setIcon(m_iconLockSystemLevelOpen);
        else
        if (m_userNSObject.isAttributeMerged(attrMap, UserNSObject.I_POLICY_LEVEL_LOCK))
            m_btnLock.setIcon(m_iconLockPolicyLevelOpen);
        else
            m_btnLock.setIcon(m_iconLockOpen);
    }

    protected void initLocks()
    {
        int attrMap = UserNSObject.I_USER_CUSTOM_STATUS_LIST;
        // The system level is checked first, then the policy level. Either one disables the whole
        // page. A user-level lock, checked with no level, only shows the closed icon and leaves
        // the button enabled so it can be unlocked.
        if (m_userNSObject.isAttributeLocked(attrMap, UserNSObject.I_SYSTEM_LEVEL_LOCK))
        {
            setEnabled(false);
            m_btnLock.setIcon(m_iconLockSystemLevel);
        }
        else
        if (m_userNSObject.isAttributeLocked(attrMap, UserNSObject.I_POLICY_LEVEL_LOCK))
        {
            setEnabled(false);
            m_btnLock.setIcon(m_iconLockPolicyLevel);
        }
        else
        if (m_userNSObject.isAttributeLocked(attrMap))
        {
            m_btnLock.setIcon(m_iconLockClosed);
        }
    }

    public boolean saveData()
    {
        // When nothing was edited, nothing is written, and the method still reports success.
        if (m_listCustomStatus.isModified())
        {
            Vector customStatusList = null;

            DefaultListModel model = (DefaultListModel)m_listCustomStatus.getModel();
            Enumeration enumeration = model.elements();
            // An empty model produces an empty Vector rather than null.
            if (enumeration != null)
            {
                customStatusList = new Vector();
                PolicyStatusItem entry;
                while (enumeration.hasMoreElements())
                {
                    entry = (PolicyStatusItem)enumeration.nextElement();
                    // toStringExt gives the string form that readData later parses back through
                    // the PolicyStatusItem string constructor.
                    customStatusList.addElement(entry.toStringExt());
                }
            }

            m_userNSObject.setCustomStatusList(customStatusList);
        }

        return true;
    }

    /**
     * Enables or disables only these three controls; initLocks calls it with false for
     * system-level and policy-level locks.
     */
    public void setEnabled(boolean bEnabled)
    {
        m_btnLock.setEnabled(bEnabled);
	m_listCustomStatus.setEnabled(bEnabled);
        m_btnResetDefaultSettings.setEnabled(bEnabled);
    }

    protected void restoreDefaultSettings()
    {
        // The stored attribute is reset before the model is cleared and reloaded, so readData
        // shows the defaults.
        m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_CUSTOM_STATUS_LIST);

        DefaultListModel model = (DefaultListModel) m_listCustomStatus.getModel();
        model.clear();

        // readData adds the list listener again, so the one it added before is removed first.
        model.removeListDataListener( this );
	// read back in what was set above
        readData();
        // The restored list is not an edit of this page.
        m_listCustomStatus.setModified(false);
    }

    public void actionPerformed(ActionEvent e)
    {
        if (e.getSource() == m_btnLock)
        {
            Icon icon = m_btnLock.getIcon();
            int attrMap = UserNSObject.I_USER_CUSTOM_STATUS_LIST;
            // The closed icon means a user-level lock is set, so a click unlocks it and picks the
            // open icon the same way initMergeIcons does. Any other icon leads to locking.
            if (icon == m_iconLockClosed)
            {
                m_userNSObject.lockAttribute(attrMap, false);
                if (m_userNSObject.isAttributeMerged(attrMap, UserNSObject.I_SYSTEM_LEVEL_LOCK))
                    m_btnLock.setIcon(m_iconLockSystemLevelOpen);
                else
                if (m_userNSObject.isAttributeMerged(attrMap, UserNSObject.I_POLICY_LEVEL_LOCK))
                    m_btnLock.setIcon(m_iconLockPolicyLevelOpen);
                else
                    m_btnLock.setIcon(m_iconLockOpen);
            }
            else
            {
                m_userNSObject.lockAttribute(attrMap, true);
                m_btnLock.setIcon(m_iconLockClosed);
            }
            // Marked modified in both branches so the lock change is saved along with the page.
            propertyBook.setModified(true, pageSnapin);
        }
        else
	if (e.getSource() == m_btnResetDefaultSettings)
	{
	    NMsgBox msgBox = new NMsgBox( propertyBook.getComponent(),
		PolicyResource.get( "PolicyDefaultSettingsConfirmTitle" ), 
		PolicyResource.get( "PolicyDefaultSettingsConfirm2" ), 
		2 );

	    int result = msgBox.launch();
	    fixFocus();
	    // Defaults are restored only when launch returns 8; any other result leaves the list
	    // unchanged. fixFocus runs either way.
	    if ( result == 8 )
	    {
		restoreDefaultSettings();
                propertyBook.setModified(true, pageSnapin);
	    }
        }
    }
}
