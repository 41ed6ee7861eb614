/*
 * Builds and drives a property page that edits a user's blocking settings as two lists of user
 * names, an allow list and a deny list, plus a flag saying whether everyone not named is denied.
 * layoutControls must run first, because it calls init to create the lists and buttons that every
 * other method uses. readData then fills the lists from m_userNSObject, puts a localized "everyone
 * else" entry at index 0 of whichever list the flag picks, applies merge and lock state, and
 * registers the page as listener on both lists. The button, selection, focus and mouse handlers
 * edit the list models in place and share m_bDenyEveryone and m_objLastFocus. saveData writes back
 * only the lists marked modified, dropping that first entry, and stores the flag.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.netmessenger.admin.policy.PolicyResource;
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
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

public class UserPanelBlocking extends UserAdminPage 
		implements ActionListener, FocusListener, ListSelectionListener, MouseListener {

	private JListExt m_listBlockingAllow;
	private JListExt m_listBlockingDeny;
	private JButton m_btnBlockingAllow;
	private JButton m_btnBlockingDeny;
	private JButton m_btnBlockingAdd;
	private JButton m_btnBlockingRemove;
	private JButton m_btnBlockingLock;
	/**
	 * True when the "everyone else" entry sits at index 0 of the deny list, false when it sits at
	 * index 0 of the allow list. The move handlers flip it whenever that entry crosses over, and
	 * saveData stores it as the blocking flag.
	 */
	private boolean m_bDenyEveryone;
	protected JButtonExt m_btnResetDefaultSettings;
	/**
	 * Only the two lists register this page as a focus listener, so this is null until one of them
	 * first loses focus, and after that it is the list the user last worked in. Clicking Add or
	 * Remove takes focus from the list, which is when it is recorded.
	 */
	private Object m_objLastFocus;

	public UserPanelBlocking( InitSnapinInfo iInfo, AdminPageSnapin pageSnapin, NSObject nsObj ) {
		super( iInfo, pageSnapin, nsObj );
	}

	/**
	 * Creates the lists and buttons that layoutControls places and readData fills. The two move
	 * buttons and Remove start disabled until a selection in a list enables them.
	 */
	protected void init() {
		m_listBlockingAllow = new JListExt(new DefaultListModel(), PolicyResource.get("PolicyBlockingAllow"));
		m_listBlockingDeny = new JListExt(new DefaultListModel(), PolicyResource.get("PolicyBlockingDeny"));

		ImageIcon iconLeft = new ImageIcon( getClass().getResource("/com/novell/netmessenger/admin/common/images/left.gif") );
		ImageIcon iconRight = new ImageIcon( getClass().getResource("/com/novell/netmessenger/admin/common/images/right.gif") );
		ImageIcon iconAdd = new ImageIcon( getClass().getResource("/com/novell/netmessenger/admin/common/images/add.gif") );
		ImageIcon iconRemove = new ImageIcon( getClass().getResource("/com/novell/netmessenger/admin/common/images/remove.gif") );
		
		//not used
		new ImageIcon( getClass().getResource("/com/novell/netmessenger/admin/common/images/default.gif") );

		// Every icon button gets the policy-lock icon's size plus 10 pixels each way, so a 16 by
		// 16 icon gives 26 by 26 buttons, and the button column keeps one width whichever lock
		// icon is shown later.
		Dimension dSize = new Dimension(super.m_iconLockPolicyLevel.getIconWidth()+10, super.m_iconLockPolicyLevel.getIconHeight()+10);

		m_btnBlockingLock = new JButton(super.m_iconLockOpen); 
		m_btnBlockingLock.addActionListener(this);
		m_btnBlockingLock.setPreferredSize(dSize);
		m_btnBlockingLock.setMaximumSize(dSize);
		m_btnBlockingAllow = new JButton(iconLeft);
		m_btnBlockingAllow.addActionListener(this);
		m_btnBlockingAllow.setEnabled(false);
		m_btnBlockingAllow.setPreferredSize(dSize);
		m_btnBlockingAllow.setMaximumSize(dSize);
		m_btnBlockingDeny = new JButton(iconRight);
		m_btnBlockingDeny.addActionListener(this);
		m_btnBlockingDeny.setEnabled(false);
		m_btnBlockingDeny.setPreferredSize(dSize);
		m_btnBlockingDeny.setMaximumSize(dSize);
		m_btnBlockingAdd = new JButton(iconAdd);
		m_btnBlockingAdd.addActionListener(this);
		m_btnBlockingAdd.setPreferredSize(dSize);
		m_btnBlockingAdd.setMaximumSize(dSize);
		m_btnBlockingRemove = new JButton(iconRemove);
		m_btnBlockingRemove.addActionListener(this);
		m_btnBlockingRemove.setEnabled(false);
		m_btnBlockingRemove.setPreferredSize(dSize);
		m_btnBlockingRemove.setMaximumSize(dSize);
		m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
		m_btnResetDefaultSettings.addActionListener(this);
		
	}

	/**
	 * Creates the controls, then puts the whole blocking panel in one cell with both weights at
	 * 1.0 and fill BOTH, so the panel takes all of the page's space when it is resized.
	 */
	public void layoutControls() {
		init();

		GridBagConstraints blockingConstraints = new GridBagConstraints();
		blockingConstraints.anchor = GridBagConstraints.NORTHWEST;
		blockingConstraints.insets = new Insets( 2, 2, 2, 2 );
		
		setLayout( new GridBagLayout() );

		JPanel panelBlocking = createBlockingPanel();
		blockingConstraints.gridx = 1;
		blockingConstraints.gridy = 3;
		blockingConstraints.weightx = 1.0;
		blockingConstraints.weighty = 1.0;
		blockingConstraints.fill = GridBagConstraints.BOTH;
		add( panelBlocking, blockingConstraints );
	}

	/**
	 * Lays out a grid: allow list in column 1 and deny list in column 3, each spanning rows 2 to
	 * 7, their labels in row 1, five buttons stacked in column 2 rows 2 to 6, and the reset button
	 * in row 8. One constraints object is reused, so any field not set again carries over from the
	 * previous add.
	 */
	private JPanel createBlockingPanel() {
		JPanel panelBlocking = new JPanel( new GridBagLayout() );
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets( 2, 2, 2, 2 );
		
		JLabelExt lblBlockingAllow = new JLabelExt(PolicyResource.get("PolicyBlockingAllow"), m_listBlockingAllow);
		JLabelExt lblBlockingDeny = new JLabelExt(PolicyResource.get("PolicyBlockingDeny"), m_listBlockingDeny);

		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST; 
		panelBlocking.add(lblBlockingAllow, constraints);

		constraints.gridx = 3;
		constraints.gridy = 1;
		constraints.fill = GridBagConstraints.NONE;
		panelBlocking.add(lblBlockingDeny, constraints);

		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridheight = 6;
		constraints.fill = GridBagConstraints.BOTH;
		
		JScrollPane sp = new JScrollPane(m_listBlockingAllow);
		sp.setPreferredSize(new Dimension(250, 300));
		
		panelBlocking.add(sp, constraints);

		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.weightx = 0.0;
		// Add (anchored south, weight 0.5) and lock (anchored north, weight 0.5) take the column's
		// spare height equally, which keeps the button stack centred between the two lists.
		constraints.weighty = 0.5;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.SOUTH;
		panelBlocking.add( m_btnBlockingAdd, constraints );

		constraints.gridx = 2;
		constraints.gridy = 3;
		constraints.weighty = 0.0;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.SOUTH;
		panelBlocking.add( m_btnBlockingAllow, constraints );

		constraints.gridx = 2;
		constraints.gridy = 4;
		constraints.weighty = 0.0;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTH;
		panelBlocking.add( m_btnBlockingDeny, constraints );

		constraints.gridx = 2;
		constraints.gridy = 5;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTH;
		panelBlocking.add( m_btnBlockingRemove, constraints );

		constraints.gridx = 2;
		constraints.gridy = 6;
		constraints.weighty = 0.5;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTH;
		panelBlocking.add( m_btnBlockingLock, constraints );

		constraints.gridx = 3;
		constraints.gridy = 2;
		constraints.weightx = 1.0;
		constraints.weighty = 1.0;
		constraints.gridheight = 6;
		constraints.fill = GridBagConstraints.BOTH;
		
		
		sp = new JScrollPane(m_listBlockingDeny);
		sp.setPreferredSize(new Dimension(250, 300));
		
		panelBlocking.add( sp, constraints );

		constraints.gridx = 1;
		constraints.gridy = 8;
		constraints.weighty = 0.0;
		constraints.gridheight = 1;
		constraints.fill = GridBagConstraints.NONE;
		constraints.anchor = GridBagConstraints.NORTHWEST;
		// REMAINDER spans the reset button across every column from column 1 on.
		constraints.gridwidth = GridBagConstraints.REMAINDER;
		panelBlocking.add( m_btnResetDefaultSettings, constraints );
		
		return panelBlocking;
	}

	/**
	 * Reloads both lists from the user object. A list is cleared and refilled only when its vector
	 * is non-null, so a null vector leaves that model as it was. The user's own unrooted name is
	 * dropped from both lists, matching the Add handler, which also skips it.
	 */
	public void readData() {
		String objMe = ((NDSNamespace)nsObj.getObjectEntry().getNamespace()).getUnrootedName(nsObj.getObjectEntry());

		Vector allowList = m_userNSObject.getBlockingAllowList();
		DefaultListModel allowModel = (DefaultListModel)m_listBlockingAllow.getModel();
		if ( allowList != null ) {
			allowModel.removeAllElements();
			for ( int x = 0; x < allowList.size(); x++ )
				if ( !objMe.equals((String)allowList.elementAt(x)) )
					allowModel.addElement( (String)allowList.elementAt(x) );
		}

		Vector denyList = m_userNSObject.getBlockingDenyList();
		DefaultListModel denyModel = (DefaultListModel)m_listBlockingDeny.getModel();
		if ( denyList != null ) {
			denyModel.removeAllElements();
			for ( int x = 0; x < denyList.size(); x++ )
				if ( !objMe.equals((String)denyList.elementAt(x)) )
					denyModel.addElement( (String)denyList.elementAt(x) );
		}
		
		// The "everyone else" entry goes at index 0 of one list only, and saveData and the move
		// and remove handlers rely on finding it there. Example: with blocking true and a deny
		// list of {A}, the deny model reads {everyone else, A} and the allow model holds only the
		// allowed names.
		m_bDenyEveryone = m_userNSObject.getBlocking();
		if ( m_bDenyEveryone )
			denyModel.insertElementAt( PolicyResource.get("PolicyBlockingEveryoneElse"), 0 );
		else
			allowModel.insertElementAt( PolicyResource.get("PolicyBlockingEveryoneElse"), 0 );

        // Merge icons are set before locks so initLocks can overwrite the lock button's icon when
        // a lock applies.
        initMergeIcons();
        initLocks();
        
        //no editing while either blocking list is locked
        if (m_userNSObject.isBlockingAllowListLocked() || m_userNSObject.isBlockingDenyListLocked())
        	setBlockingEnabled(false);
        
		// Listeners are added after the models are filled, so loading fires no selection handling
		// on this page. Each call adds them again, which is why restoreDefaultSettings removes
		// them before calling back in.
		m_listBlockingAllow.addListSelectionListener(this);
		m_listBlockingAllow.addListDataListener(this);
		m_listBlockingAllow.addFocusListener(this);
		m_listBlockingAllow.addMouseListener(this);
		m_listBlockingDeny.addListSelectionListener(this);
		m_listBlockingDeny.addListDataListener(this);
		m_listBlockingDeny.addFocusListener(this);
		m_listBlockingDeny.addMouseListener(this);
	}

	// attributes 5, 7 and 3 are the blocking attributes; source 0, then 1 is checked
	protected int getBlockingMergeLevel() 
	{
     	int result;
		// User level wins over policy level: if any of the three attributes is merged at
		// I_USER_LEVEL_LOCK the result is 0 even if one is also merged at policy level, and 2
		// means none is merged at either level.
		if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_BLOCKING_ALLOW_LIST, UserNSObject.I_USER_LEVEL_LOCK) ||
			m_userNSObject.isAttributeMerged(UserNSObject.I_USER_BLOCKING_DENY_LIST, UserNSObject.I_USER_LEVEL_LOCK) ||
			m_userNSObject.isAttributeMerged(UserNSObject.I_USER_BLOCKING, UserNSObject.I_USER_LEVEL_LOCK) )
			result = 0;
		else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_BLOCKING_ALLOW_LIST, UserNSObject.I_POLICY_LEVEL_LOCK) ||
				m_userNSObject.isAttributeMerged(UserNSObject.I_USER_BLOCKING_DENY_LIST, UserNSObject.I_POLICY_LEVEL_LOCK) ||
				m_userNSObject.isAttributeMerged(UserNSObject.I_USER_BLOCKING, UserNSObject.I_POLICY_LEVEL_LOCK) )
			result = 1;
		else
		   	result = 2;
		return result;
	}
	
	protected void initMergeIcons() 
	{
     	// Maps the merge level to the open lock icon of the same level, so while unlocked the lock
     	// button shows where the values come from.
     	int blockingLockIcon =  getBlockingMergeLevel();
     	if (blockingLockIcon == 2)
     		m_btnBlockingLock.setIcon(super.m_iconLockSystemLevelOpen);
     	else if (blockingLockIcon == 1)
     		m_btnBlockingLock.setIcon(super.m_iconLockPolicyLevelOpen);
     	else /* == 0 */
     		m_btnBlockingLock.setIcon(super.m_iconLockOpen);
	}
	
    protected void initLocks()
    {
    	// System-level locks are checked before policy-level ones, and both disable every control,
    	// including the lock button and reset. A lock on the user object alone only shows the
    	// closed icon and leaves the controls usable, so the lock button can still unlock it.
    	if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_BLOCKING_ALLOW_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK) ||
    		m_userNSObject.isAttributeLocked(UserNSObject.I_USER_BLOCKING_DENY_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK)	)
    	{
			setUIEnabled(false);
			m_btnBlockingLock.setIcon(super.m_iconLockSystemLevel);
    	}
    	else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_BLOCKING_ALLOW_LIST, UserNSObject.I_POLICY_LEVEL_LOCK) ||
    			m_userNSObject.isAttributeLocked(UserNSObject.I_USER_BLOCKING_DENY_LIST, UserNSObject.I_POLICY_LEVEL_LOCK))
    	{
			setUIEnabled(false);
			m_btnBlockingLock.setIcon(super.m_iconLockPolicyLevel);
    	}
    	else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_BLOCKING_ALLOW_LIST) ||
    			m_userNSObject.isAttributeLocked(UserNSObject.I_USER_BLOCKING_DENY_LIST))
    		m_btnBlockingLock.setIcon(super.m_iconLockClosed);
    }

 	/**
 	 * Switches every control on the page together, including reset, which setBlockingEnabled
 	 * leaves alone.
 	 */
 	protected void setUIEnabled(boolean enable) 
 	{   
 		m_listBlockingAllow.setEnabled(enable);     
 		m_listBlockingDeny.setEnabled(enable);     
 		m_btnBlockingLock.setEnabled(enable);     
 		m_btnBlockingAdd.setEnabled(enable);   
 		m_btnBlockingRemove.setEnabled(enable);   
 		m_btnBlockingAllow.setEnabled(enable);     
		m_btnBlockingDeny.setEnabled(enable);   
 		m_btnBlockingLock.setEnabled(enable);  
 		m_btnResetDefaultSettings.setEnabled(enable);
 	}

	public boolean saveData() {
		// A list not marked modified is not written back at all, so opening and closing the page
		// without edits leaves the stored lists untouched.
		if ( m_listBlockingAllow.isModified() ) {
			Vector newAllowList = new Vector();
			DefaultListModel allowModel = (DefaultListModel)m_listBlockingAllow.getModel();
			Enumeration listEnum = allowModel.elements();
			if ( listEnum != null ) {
				// The first element is skipped only in the list holding the "everyone else" entry,
				// which here is the allow list when m_bDenyEveryone is false. readData always
				// inserts that entry, so the skip removes it and no stored name.
				if ( !m_bDenyEveryone )
					listEnum.nextElement();
				while ( listEnum.hasMoreElements() )
					newAllowList.addElement( listEnum.nextElement() );
				m_userNSObject.setBlockingAllowList( newAllowList );
			}
		}

		if ( m_listBlockingDeny.isModified() ) {
			Vector newDenyList = new Vector();
			DefaultListModel denyModel = (DefaultListModel)m_listBlockingDeny.getModel();
			Enumeration listEnum = denyModel.elements();
			if ( listEnum != null ) {
				if ( m_bDenyEveryone )
					listEnum.nextElement();
				while ( listEnum.hasMoreElements() )
					newDenyList.addElement( listEnum.nextElement() );
				m_userNSObject.setBlockingDenyList( newDenyList );
			}
		}

		// The flag is stored whenever either list changed, because moving the "everyone else"
		// entry marks both lists modified. The method returns true in every case.
		if ( m_listBlockingAllow.isModified() || m_listBlockingDeny.isModified() )
			m_userNSObject.setBlocking( m_bDenyEveryone );

		return true;
	}

	///////////////////////////////////////////////////////////////////////////
	//	Protected
	///////////////////////////////////////////////////////////////////////////
	protected void restoreDefaultSettings() {
		// Resets the flag and both lists on the user object first, so the readData call below
		// rebuilds the page from the restored values.
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_BLOCKING);
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_BLOCKING_ALLOW_LIST);
		m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_BLOCKING_DENY_LIST);

		m_listBlockingAllow.removeAllElements();	
		m_listBlockingDeny.removeAllElements();
		
		// readData adds the list listeners again, so the ones it added before are removed first.
		m_listBlockingAllow.removeListSelectionListener(this);
		m_listBlockingAllow.getModel().removeListDataListener(this);
		m_listBlockingAllow.removeFocusListener(this);
		m_listBlockingAllow.removeMouseListener(this);
		m_listBlockingDeny.removeListSelectionListener(this);
		m_listBlockingDeny.getModel().removeListDataListener(this);
		m_listBlockingDeny.removeFocusListener(this);
		m_listBlockingDeny.removeMouseListener(this);
		// readData reloads the models, puts the "everyone else" entry back and registers the
		// listeners again.
		readData();
		// The restored lists are not edits of this page.
		m_listBlockingAllow.setModified(false);
		m_listBlockingDeny.setModified(false);
	}

	/**
	 * Only disabling is handled; passing true leaves every control as it is. Unlike setUIEnabled,
	 * it leaves the reset button enabled and always shows the closed lock icon.
	 */
	private void setBlockingEnabled( boolean enabled ) {
		if ( !enabled ) {
			m_listBlockingAllow.setEnabled(enabled);
			m_listBlockingDeny.setEnabled(enabled);
			m_btnBlockingAdd.setEnabled(enabled);
			m_btnBlockingAllow.setEnabled(enabled);
			m_btnBlockingDeny.setEnabled(enabled);
			m_btnBlockingRemove.setEnabled(enabled);
			m_btnBlockingLock.setEnabled(enabled);
			m_btnBlockingLock.setIcon(super.m_iconLockClosed);
		}
	}
	
	// Implement ActionListener interface
	public void actionPerformed( ActionEvent evt ) {
		Object eventObj = evt.getSource();

		// Add puts the chosen names at the end of the list that last lost focus. When no focus has
		// been recorded it uses the allow list.
		if ( eventObj == m_btnBlockingAdd ) 
		{
			String[] selected = selectObject();
			if ( selected != null ) 
			{
				DefaultListModel enableModel, disableModel;
				if ( m_objLastFocus != null && m_objLastFocus != m_listBlockingAllow )
				{
					enableModel = (DefaultListModel)m_listBlockingDeny.getModel();
					disableModel = (DefaultListModel)m_listBlockingAllow.getModel();
					m_listBlockingDeny.setModified(true);
				} 
				else 
				{
					enableModel = (DefaultListModel)m_listBlockingAllow.getModel();
					disableModel = (DefaultListModel)m_listBlockingDeny.getModel();
					m_listBlockingAllow.setModified(true);
				}

				String objMe = ((NDSNamespace)nsObj.getObjectEntry().getNamespace()).getUnrootedName(nsObj.getObjectEntry());
				
				for ( int x = 0; x < selected.length; x++ ) 
				{
					// Skip a null slot, the user's own name and any name already in either list, so
					// a name never appears twice or on both sides.
					if ( selected[x] != null && !objMe.equals(selected[x]) && !enableModel.contains(selected[x]) && !disableModel.contains(selected[x]))
						enableModel.addElement( selected[x] );
				}

				propertyBook.setModified( true, pageSnapin );
			}
		} 
		else if ( eventObj == m_btnBlockingAllow ) 
		{
			DefaultListModel allowModel = (DefaultListModel)m_listBlockingAllow.getModel();
			DefaultListModel denyModel = (DefaultListModel)m_listBlockingDeny.getModel();

			int[] selected = m_listBlockingDeny.getSelectedIndices();
			// Walks the selected indices from highest to lowest, because JList returns them in
			// ascending order and removing a lower index first would shift the higher ones.
			// Example: deny {everyone else, A, B} with 0 and 2 selected moves B to the end of
			// allow, then puts "everyone else" at allow index 0 and clears m_bDenyEveryone.
			for ( int x = selected.length-1; x >= 0; x-- )
				if ( selected[x] == 0 && m_bDenyEveryone ) 
				{
					allowModel.insertElementAt( denyModel.remove(selected[x]), 0 );
					m_bDenyEveryone = false;
				} 
				else
				{
					allowModel.addElement( denyModel.remove(selected[x]) );
				}
			// The buttons that act on the deny selection are switched off directly once its
			// entries have moved.
			m_btnBlockingAllow.setEnabled( false );
			m_btnBlockingRemove.setEnabled( false );
			m_listBlockingAllow.setModified( true );
			m_listBlockingDeny.setModified( true );
			propertyBook.setModified( true, pageSnapin );
		} 
		else if ( eventObj == m_btnBlockingDeny ) 
		{
			DefaultListModel allowModel = (DefaultListModel)m_listBlockingAllow.getModel();
			DefaultListModel denyModel = (DefaultListModel)m_listBlockingDeny.getModel();

			int[] selected = m_listBlockingAllow.getSelectedIndices();
			// Mirror of the allow move: descending order keeps the indices valid. When "everyone
			// else" is selected at allow index 0 while m_bDenyEveryone is false, it goes to deny
			// index 0 and sets the flag.
			for ( int x = selected.length - 1; x >= 0; x-- )
				if ( selected[x] == 0 && !m_bDenyEveryone ) 
				{
					denyModel.insertElementAt( allowModel.remove(selected[x]), 0 );
					m_bDenyEveryone = true;
				} 
				else	
				{
					denyModel.addElement( allowModel.remove(selected[x]) );
				}
			m_btnBlockingDeny.setEnabled( false );
			m_btnBlockingRemove.setEnabled( false );
			// Both lists are marked modified because each lost or gained entries, and saveData
			// must rewrite both along with the flag.
			m_listBlockingAllow.setModified( true );
			m_listBlockingDeny.setModified( true );
			propertyBook.setModified( true, pageSnapin );
		} 
		else if ( eventObj == m_btnBlockingRemove ) 
		{
			DefaultListModel currentModel;
			int[] selectedIndex;
			boolean skipFirst = false;
			// Remove acts on the list that last lost focus and falls back to the deny list when
			// none is recorded, while Add falls back to the allow list.
			if ( m_objLastFocus == m_listBlockingAllow ) {
				currentModel = (DefaultListModel)m_listBlockingAllow.getModel();
				selectedIndex = m_listBlockingAllow.getSelectedIndices();
				m_listBlockingAllow.setModified( true );
				// skipFirst is set when this list holds the "everyone else" entry at index 0, so
				// that entry can be selected and moved but never removed. Example: allow {everyone
				// else, A} with both selected removes only A.
				if ( !m_bDenyEveryone ) skipFirst = true;
			} else {
				currentModel = (DefaultListModel)m_listBlockingDeny.getModel();
				selectedIndex = m_listBlockingDeny.getSelectedIndices();
				m_listBlockingDeny.setModified( true );
				if ( m_bDenyEveryone ) skipFirst = true;
			}

			for (int x = selectedIndex.length - 1; x >= 0; x-- )
				if ( selectedIndex[x] != 0 || !skipFirst ) 
				{
					currentModel.remove( selectedIndex[x] );
				}
			propertyBook.setModified( true, pageSnapin );
		} 
		else if ( eventObj == m_btnBlockingLock ) 
		{
			boolean bLockValue;
			
			// The icon itself is the lock state: the closed icon means locked, so a click unlocks
			// and restores the merge-level icon, and any other icon means unlocked, so a click
			// locks. All three blocking attributes take the same lock value.
			if ( m_btnBlockingLock.getIcon() == m_iconLockClosed ) 
			{
				bLockValue = false;
				initMergeIcons();
			} 
			else 
			{
				bLockValue = true;
				m_btnBlockingLock.setIcon( m_iconLockClosed );
			}

			m_userNSObject.lockAttribute(UserNSObject.I_USER_BLOCKING, bLockValue );
			m_userNSObject.lockAttribute(UserNSObject.I_USER_BLOCKING_ALLOW_LIST, bLockValue );
			m_userNSObject.lockAttribute(UserNSObject.I_USER_BLOCKING_DENY_LIST, bLockValue );

			propertyBook.setModified( true, pageSnapin );
		} 
		else if (eventObj == m_btnResetDefaultSettings)
		{
			NMsgBox msgBox;
			int		retcode;

			// 2 selects the button set, 8 is the confirming answer
			msgBox = new NMsgBox(propertyBook.getComponent(), PolicyResource.get("PolicyDefaultSettingsConfirmTitle"), PolicyResource.get("PolicyDefaultSettingsConfirm2"), 2);
			retcode = msgBox.launch();
			fixFocus();
			// Only the confirming answer restores defaults. The page is still marked modified,
			// although restoreDefaultSettings clears the lists' own modified flags.
			if (retcode == 8) 
			{
				restoreDefaultSettings();
				propertyBook.setModified(true,pageSnapin);
			}
		}	
	}	

	// Implement ListSelectionListener interface
	public void valueChanged( ListSelectionEvent evt ) {
		// A non-empty selection in a list enables the button that moves its entries across and the
		// shared Remove button, and an empty one disables both. Remove's enabled state follows
		// whichever list changed last, while its target follows m_objLastFocus.
		Object eventObj = evt.getSource();

		if ( eventObj == m_listBlockingAllow ) {
			if ( m_listBlockingAllow.isSelectionEmpty() ) {
				m_btnBlockingDeny.setEnabled( false );
				m_btnBlockingRemove.setEnabled( false );
			} else {
				m_btnBlockingDeny.setEnabled( true );
				m_btnBlockingRemove.setEnabled( true );
			}
		} else if ( eventObj == m_listBlockingDeny ) {
			if ( m_listBlockingDeny.isSelectionEmpty() ) {
				m_btnBlockingAllow.setEnabled( false );
				m_btnBlockingRemove.setEnabled( false );
			} else {
				m_btnBlockingAllow.setEnabled( true );
				m_btnBlockingRemove.setEnabled( true );
			}
		}
	}

	// Implement FocusListener interface
	public void focusGained( FocusEvent evt ) {
		Object eventObj = evt.getSource();

		if ( eventObj == m_listBlockingAllow || eventObj == m_listBlockingDeny )
			;	// do nothing
	}

	public void focusLost( FocusEvent evt ) {
		// Recording on loss rather than gain keeps the list as the target after focus moves to the
		// Add or Remove button.
		m_objLastFocus = evt.getSource();
	}
	
	// Implement MouseListener interface
	public void mouseClicked( MouseEvent evt ) {
		// A double click with something selected moves the selection to the other list through
		// doClick, so it takes the same path in actionPerformed as pressing the arrow button.
		if ( evt.getClickCount() >= 2 ) {
			Object eventObj = evt.getSource();
			
			if ( eventObj == m_listBlockingAllow ) {
				if ( !m_listBlockingAllow.isSelectionEmpty() )
					m_btnBlockingDeny.doClick();
			} else if ( eventObj == m_listBlockingDeny ) {
				if ( !m_listBlockingDeny.isSelectionEmpty() )
					m_btnBlockingAllow.doClick();
			}
		}
	}

	public void mouseEntered( MouseEvent evt ) {}
	public void mousePressed( MouseEvent evt ) {}
	public void mouseExited( MouseEvent evt ) {}
	public void mouseReleased( MouseEvent evt ) {}
	
	//////////////////////////////////////////////////////////////////////////
	//	Private Methods
	//////////////////////////////////////////////////////////////////////////

	private String[] selectObject() {
		// Opens the directory browser at the tree root, filtered to User objects. It returns the
		// picked entries as unrooted names, the same form readData and the Add handler compare
		// against, or null when the selector returns null. A null entry leaves a null slot in the
		// array, which the Add handler skips.
		ObjectEntrySelector selector = new ObjectEntrySelector( parentFrame, nsObj.getObjectEntry().getRoot() );
		NamespaceSnapin namespace = nsObj.getObjectEntry().getNamespace();
		ObjectType[] type = { new ObjectType( "User", namespace, false ) };

		selector.setFilter( "", type );
		selector.setSelectionMode( 2 );
		selector.setFederationMode( 1 );
		selector.show();
		fixFocus();

		ObjectEntry[] selectedObj = selector.getSelectedObjectEntries();
		if ( selectedObj != null ) {
			String[] objNames = new String[selectedObj.length];
			for ( int x = 0; x < selectedObj.length; x++ ) {
				ObjectEntry obj = selectedObj[x];
				if ( obj != null )	// the selector may return null entries
					objNames[x] = ((NDSNamespace)namespace).getUnrootedName( obj );
			}
			return objNames;
		} else
			return null;
	}
}
