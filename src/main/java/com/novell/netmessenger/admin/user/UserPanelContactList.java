/*
 * Edits a user's contact list, shown as a tree of folders and contacts, together with the maximum
 * number of contacts and folders allowed. layoutControls builds the widgets through init. readData
 * then parses the stored list strings into ContactListItem nodes and places each one by parent ID
 * and sequence. saveData flattens the tree back into strings. The buttons are handled in
 * actionPerformed and the Delete key goes to doRemove. Both keep two running counts of contacts
 * and folders in step with the tree and use them as the lower bounds of the two maximum boxes. The
 * lock and merge state of each attribute chooses the icons and decides which controls stay
 * enabled.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.policy.ContactListItem;
import com.novell.netmessenger.admin.policy.PolicyContactRenameDlg;
import com.novell.netmessenger.admin.policy.PolicyResource;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTreeExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

/**
 * Handles its own buttons and key presses on the tree; readData registers this panel on each
 * control, so events arrive only after data has been loaded.
 */
public class UserPanelContactList extends UserAdminPage implements ActionListener, KeyListener {

    /**
     * The root is hidden and its descendants form the list; the tree's modified flag decides in
     * saveData whether the list is written back.
     */
    private JTreeExt m_tree;
    /**
     * Inserts and removals go through this model, so the tree view is notified of each change.
     */
    private DefaultTreeModel m_treeModel;
    private ImageIcon m_iconAddUser;
    private ImageIcon m_iconAddFolder;
    private JButton m_btnAddUser;
    private JButton m_btnAddFolder;
    private JButton m_btnEdit;
    private JButton m_btnRemove;
    private JButton m_btnLock;
    protected JButton m_btnResetDefaultSettings;
    /**
     * Its lower bound is raised to the current contact count, so the limit can never be set below
     * the number of contacts already listed.
     */
    private NIncrementBox m_incMaxContacts;
    private JLabelExt m_labelLockMaxContacts;
    private NIncrementBox m_incMaxFolders;
    private JLabelExt m_labelLockMaxFolders;
    private JButton m_btnUp;
    private JButton m_btnLeft;
    private JButton m_btnRight;
    private JButton m_btnDown;
    private Hashtable m_htContactList;  // <DefaultMutableTreeNode userobject=ContactListItem, Integer ID>
    /**
     * Highest item ID seen so far. Each new folder or contact takes the next value, so new IDs are
     * always above every loaded ID.
     */
    private int m_iLastRecordedID;
    /**
     * Running count of contacts at every depth. Add and remove update it, and it serves both as
     * the minimum of the maximum-contacts box and for the limit check before adding.
     */
    private int m_iLeafCountUser;
    /**
     * Running count of folders at every depth, kept the same way and used for the folder box
     * minimum and the add-folder limit check.
     */
    private int m_iLeafCountFolder;
    /**
     * Namespace of the edited object; used to look up entries by name and cast to NDSNamespace for
     * name conversions.
     */
    private NamespaceSnapin m_ns;

    public UserPanelContactList(InitSnapinInfo isinfo, AdminPageSnapin adminPageSI, NSObject nsObj) {
        // The namespace is taken from the edited object's own entry, so the edit action and
        // getContactVec search the same directory.
        super(isinfo, adminPageSI, nsObj);
        m_ns = nsObj.getObjectEntry().getNamespace();
    }

    /**
     * Creates the model and widgets. layoutControls calls it, so it must run before readData,
     * which uses every field set here. Resetting the ID counter to 0 lets readData raise it to the
     * highest stored ID.
     */
    protected void init() {
        m_iLastRecordedID = 0;
        m_htContactList = new Hashtable();
        ContactListItem newRoot;
        try {
            // The root item has ID 0, the parent ID that addContactToTree maps to the root. If
            // construction throws, the root carries a null user object and the renderer keeps its
            // default icon for it.
            newRoot = new ContactListItem(0, 0, 0, ContactListItem.I_TYPE_FOLDER, 0, null, "Net Messenger", null);
        }
        catch (Exception exception) {
            newRoot = null;
        }
        m_treeModel = new DefaultTreeModel(new DefaultMutableTreeNode(newRoot));
        m_tree = new JTreeExt(m_treeModel);
        // With the root hidden, top-level folders and contacts appear as the first rows.
        m_tree.setRootVisible(false);
        m_tree.setCellRenderer(new DefaultTreeCellRendererExt(this));
        // getCellRenderer returns the renderer set just above, so the folder icons below go to
        // that instance; its override still replaces the icon for ContactListItem nodes.
        DefaultTreeCellRenderer defaultTreeCellRenderer = (DefaultTreeCellRenderer)m_tree.getCellRenderer();  
        // Range is 0 up to the platform limit with a start of 0; readData later sets the value and
        // raises the minimum to the number of items present.
        m_incMaxContacts = new NIncrementBox(0, UserNSObject.I_MAX_CONTACTS_LIMIT, 0);
        m_labelLockMaxContacts = new JLabelExt();
        m_incMaxFolders = new NIncrementBox(0, UserNSObject.I_MAX_FOLDERS_LIMIT, 0);
        m_labelLockMaxFolders = new JLabelExt();
        ImageIcon icon;
        defaultTreeCellRenderer.setClosedIcon(new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/folderClosed.gif")));
        defaultTreeCellRenderer.setOpenIcon(new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/folderOpened.gif")));
        m_iconAddUser = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/user.gif"));
        // The lock button gets the policy lock icon's size plus 15 by 10 pixels of padding,
        // applied at the end of init.
        Dimension dim = new Dimension(m_iconLockPolicyLevel.getIconWidth()+15, m_iconLockPolicyLevel.getIconHeight()+10);
        m_btnAddUser = new JButtonExt(PolicyResource.get("PolicyContactAddUser"));
        m_iconAddFolder = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/folder.gif"));
        m_btnAddFolder = new JButtonExt(PolicyResource.get("PolicyContactAddFolder"));
        icon = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/oes.gif"));
        m_btnEdit = new JButtonExt(PolicyResource.get("PolicyContactEditContact"));
        icon = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/remove.gif"));
        m_btnRemove = new JButtonExt(PolicyResource.get("PolicyContactRemoveContact"));
        icon = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/up.gif"));
        m_btnUp = new JButtonExt(PolicyResource.get("PolicyContactMoveUp"));
        icon = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/left.gif"));
        m_btnLeft = new JButtonExt(PolicyResource.get("PolicyContactMoveLeft"));
        icon = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/right.gif"));
        m_btnRight = new JButtonExt(PolicyResource.get("PolicyContactMoveRight"));
        icon = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/down.gif"));
        m_btnDown = new JButtonExt(PolicyResource.get("PolicyContactMoveDown"));
        icon = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/default.gif"));
        m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
        // Starts with the open icon; initMergeIcons and initLocks replace it once data has been
        // read.
        m_btnLock = new JButtonExt(m_iconLockOpen, PolicyResource.get("PolicyContactLock"));
        m_btnLock.setPreferredSize(dim);
    }

    public void layoutControls() {
        // init runs first so the widgets exist before they are placed. The grid puts the maximum
        // boxes on top, the list label and lock button below them, the tree under those, and the
        // action buttons in a column to the tree's right.
        init();
        JLabelExt labelContacts = new JLabelExt(PolicyResource.get("PolicyContactList"), m_tree);
        JScrollPane jscrollpane;
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(2, 2, 2, 2);
        setLayout(new GridBagLayout());

        // Maximum contacts and folders
        setGBC(gridBagConstraints, 1, 1, 3, 1, GridBagConstraints.HORIZONTAL, 1.0, 0.0);
        add(getMaxPanel(), gridBagConstraints);

        // Policy Merge Icon
        setGBC(gridBagConstraints, 1, 2, 1, 1, GridBagConstraints.NONE, 0.0D, 0.0D);
        add(labelContacts, gridBagConstraints);
        setGBC(gridBagConstraints, 2, 2, 1, 1, GridBagConstraints.NONE, 0.0D, 0.0D);
        add(m_btnLock, gridBagConstraints);

        // Tree View
        jscrollpane = new JScrollPane(m_tree);
        jscrollpane.setPreferredSize(new Dimension(400, 200));
        // The tree is the only cell with BOTH fill and non-zero trailing weights on both axes, so
        // it takes any extra space when the page grows.
        setGBC(gridBagConstraints, 1, 3, 3, 5, GridBagConstraints.BOTH, 1.0, 1.0);
        add(jscrollpane, gridBagConstraints);

        // Buttons on right
        setGBC(gridBagConstraints, 4, 3, 1, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
        add(m_btnAddUser, gridBagConstraints);
        setGBC(gridBagConstraints, 4, 4, 1, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
        add(m_btnAddFolder, gridBagConstraints);
        setGBC(gridBagConstraints, 4, 5, 1, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
        add(m_btnEdit, gridBagConstraints);
        setGBC(gridBagConstraints, 4, 6, 1, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
        add(m_btnRemove, gridBagConstraints);

        // Reset to default button on bottom
        setGBC(gridBagConstraints, 1, 15, 5, 1, GridBagConstraints.NONE, 0.0D, 0.0D);
        add(m_btnResetDefaultSettings, gridBagConstraints);
    }

    /**
     * Builds two rows, each holding a label, an increment box and a lock label. The lock labels
     * take most of the horizontal weight (0.9 against 0.1), so labels and boxes stay packed to the
     * left.
     */
    protected JPanel getMaxPanel() {
        JLabelExt labelMax = new JLabelExt(PolicyResource.get("PolicyContactListMaxContacts"), m_incMaxContacts);
        JLabelExt labelMax2 = new JLabelExt(PolicyResource.get("PolicyContactListMaxFolders"), m_incMaxFolders);
        JPanel maxPanel = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.anchor = GridBagConstraints.NORTHWEST;
        gbc.insets = new Insets(2, 2, 2, 2);
        setGBC(gbc, 1, 0, 1, 1, GridBagConstraints.NONE, 0.1, 0.0);
        maxPanel.add(labelMax, gbc);
        setGBC(gbc, 2, 0, 1, 1, GridBagConstraints.NONE, 0.0D, 0.0D);
        maxPanel.add(m_incMaxContacts, gbc);
        setGBC(gbc, 3, 0, 1, 1, GridBagConstraints.VERTICAL, 0.9D, 0.0D);
        maxPanel.add(m_labelLockMaxContacts, gbc);
        setGBC(gbc, 1, 1, 2, 1, GridBagConstraints.NONE, 0.1, 0.0);
        maxPanel.add(labelMax2, gbc);
        setGBC(gbc, 2, 1, 1, 1, GridBagConstraints.NONE, 0.0D, 0.0D);
        maxPanel.add(m_incMaxFolders, gbc);
        setGBC(gbc, 3, 1, 1, 1, GridBagConstraints.VERTICAL, 0.9D, 0.0D);
        maxPanel.add(m_labelLockMaxFolders, gbc);
        return maxPanel;
    }

    /**
     * Expects an empty tree, as init and restoreDefaultSettings leave it. Items are parsed into
     * m_htContactList first and placed afterwards, because a child may be parsed before its
     * parent. Listeners are added at the end, so any repeat call must be preceded by removing
     * them, as restoreDefaultSettings does.
     */
    public void readData() {
        Vector contactsVec = m_userNSObject.getContactList();
        // A null list leaves the tree empty, but the maximum boxes, counts, icons and listeners
        // are still set below.
        if (contactsVec != null) {
            DefaultMutableTreeNode root = (DefaultMutableTreeNode)m_treeModel.getRoot();
            m_htContactList.clear();
            int size = contactsVec.size();
            for (int i = 0; i < size; ++i) {
                String strListItem = (String)contactsVec.elementAt(i);
                ContactListItem contactListItem;
                try {
                    // A string that fails to parse is skipped without any message.
                    contactListItem = new ContactListItem(strListItem);
                }
                catch (Exception exception) {
                    continue;
                }
                DefaultMutableTreeNode node = new DefaultMutableTreeNode(contactListItem);
                // Keys are the node objects, so each parsed item gets its own entry even when two
                // items share an ID.
                m_htContactList.put(node, new Integer(contactListItem.getID()));
            }

            // Track the highest ID and place each node in the tree
            for (Enumeration e = m_htContactList.keys(); e != null; ) {
                if (!e.hasMoreElements()) break;
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
                ContactListItem item = (ContactListItem)node.getUserObject();
                // After this loop, new items take IDs above every stored one. For example, stored
                // IDs 3, 7 and 5 leave the counter at 7, and the next folder gets 8.
                if (item.getID() > m_iLastRecordedID) m_iLastRecordedID = item.getID();
                addContactToTree(node);
            }
            DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode)m_treeModel.getRoot();
            m_tree.expandPath(new TreePath(rootNode.getPath()));
            // The row count is read once, after the root is expanded, and each of those rows is
            // then expanded so loaded folders show their contents.
            int count = m_tree.getRowCount();
            for (int i=0; i < count; i++) {
                m_tree.expandRow(i);
            }
        }
        m_incMaxContacts.setValue(m_userNSObject.getMaxContacts());
        m_incMaxFolders.setValue(m_userNSObject.getMaxFolders());
        // Counts the items at every depth of the tree.
        m_iLeafCountUser = getTotalChildCount((DefaultMutableTreeNode)m_treeModel.getRoot(), ContactListItem.I_TYPE_CONTACT);
        m_iLeafCountFolder = getTotalChildCount((DefaultMutableTreeNode)m_treeModel.getRoot(), ContactListItem.I_TYPE_FOLDER);
        // The boxes cannot go below what the list already holds; for example, 3 contacts and 1
        // folder make the minimums 3 and 1.
        m_incMaxContacts.setMinValue(m_iLeafCountUser);
        m_incMaxFolders.setMinValue(m_iLeafCountFolder);
        // initMergeIcons must run before initLocks, which overrides the merge icons for any locked
        // attribute.
        initMergeIcons();
        initLocks();
        m_incMaxContacts.addDocumentListener(this);
        m_incMaxFolders.addDocumentListener(this);
        m_btnAddUser.addActionListener(this);
        m_btnAddFolder.addActionListener(this);
        m_btnEdit.addActionListener(this);
        m_btnRemove.addActionListener(this);
        m_btnLock.addActionListener(this);
        m_btnResetDefaultSettings.addActionListener(this);
        m_tree.addKeyListener(this);
        m_tree.addTreeModelListener(this);
    }

    /**
     * Counts the descendants of node whose item type equals iNodeType, not the node itself,
     * recursing into every child. Example: a root holding folder F with contacts A and B, plus
     * contact C, gives 3 contacts and 1 folder; called on F it gives 2 contacts.
     */
    protected int getTotalChildCount(DefaultMutableTreeNode node, int iNodeType) {
        int total = 0;
        if (node.getChildCount() > 0) {
            Enumeration e = node.children();
            while (e.hasMoreElements()) {
                DefaultMutableTreeNode children = (DefaultMutableTreeNode)e.nextElement();
                ContactListItem item = (ContactListItem)children.getUserObject();
                if (item.getContactType() == iNodeType) {
                    ++total;
                }
                total += getTotalChildCount(children, iNodeType);
            }
        }
        return total;
    }

    // Attribute 9 = contact list, 22 = max contacts, 23 = max folders; level 2 = system, 1 = policy
    protected void initMergeIcons() {
        // System level is tested before policy level, so an attribute merged at both shows the
        // system icon. Without either merge, the plain open icon is shown. The same order repeats
        // for the two maximum attributes below.
        if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_CONTACT_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
            m_btnLock.setIcon(m_iconLockSystemLevelOpen);
        }
        else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_CONTACT_LIST, UserNSObject.I_POLICY_LEVEL_LOCK)) {
            m_btnLock.setIcon(m_iconLockPolicyLevelOpen);
        }
        else {
            m_btnLock.setIcon(m_iconLockOpen);
        }
        if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_MAX_CONTACTS, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
            m_labelLockMaxContacts.setIcon(m_iconLockSystemLevelOpen);
        }
        else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_MAX_CONTACTS, UserNSObject.I_POLICY_LEVEL_LOCK)) {
            m_labelLockMaxContacts.setIcon(m_iconLockPolicyLevelOpen);
        }
        else {
            m_labelLockMaxContacts.setIcon(m_iconLockOpen);
        }
        if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_MAX_FOLDERS, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
            m_labelLockMaxFolders.setIcon(m_iconLockSystemLevelOpen);
        }
        else if (m_userNSObject.isAttributeMerged(UserNSObject.I_USER_MAX_FOLDERS, UserNSObject.I_POLICY_LEVEL_LOCK)) {
            m_labelLockMaxFolders.setIcon(m_iconLockPolicyLevelOpen);
        }
        else {
            m_labelLockMaxFolders.setIcon(m_iconLockOpen);
        }
    }

    /**
     * Runs after initMergeIcons and replaces their icons for locked attributes, with the system
     * check taking precedence. A system or policy lock on the list disables the whole list UI,
     * lock button included. A lock found by the level-less isAttributeLocked only shows the closed
     * icon and leaves the controls enabled.
     */
    protected void initLocks() {
        if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CONTACT_LIST, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
            setUIEnabled(false);
            m_btnLock.setIcon(m_iconLockSystemLevel);
        }
        else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CONTACT_LIST, UserNSObject.I_POLICY_LEVEL_LOCK)) {
            setUIEnabled(false);
            m_btnLock.setIcon(m_iconLockPolicyLevel);
        }
        else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_CONTACT_LIST)) {
            m_btnLock.setIcon(m_iconLockClosed);
        }

        // The maximum boxes are disabled only for system or policy locks; in every other case they
        // keep the icon set by initMergeIcons.
        if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_MAX_CONTACTS, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
            m_incMaxContacts.setEnabled(false);
            m_labelLockMaxContacts.setIcon(m_iconLockSystemLevel);
        }
        else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_MAX_CONTACTS, UserNSObject.I_POLICY_LEVEL_LOCK)) {
            m_incMaxContacts.setEnabled(false);
            m_labelLockMaxContacts.setIcon(m_iconLockPolicyLevel);
        }

        if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_MAX_FOLDERS, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
            m_incMaxFolders.setEnabled(false);
            m_labelLockMaxFolders.setIcon(m_iconLockSystemLevel);
        }
        else if (m_userNSObject.isAttributeLocked(UserNSObject.I_USER_MAX_FOLDERS, UserNSObject.I_POLICY_LEVEL_LOCK)) {
            m_incMaxFolders.setEnabled(false);
            m_labelLockMaxFolders.setIcon(m_iconLockPolicyLevel);
        }
    }

    /**
     * The two maximum boxes are not touched here; initLocks disables them separately.
     */
    protected void setUIEnabled(boolean bEnable) {
        m_tree.setEnabled(bEnable);
        m_btnAddUser.setEnabled(bEnable);
        m_btnAddFolder.setEnabled(bEnable);
        m_btnEdit.setEnabled(bEnable);
        m_btnRemove.setEnabled(bEnable);
        m_btnLock.setEnabled(bEnable);
        m_btnResetDefaultSettings.setEnabled(bEnable);
    }

    // Place the node that corresponds to a contact list item in the correct order
    protected void addContactToTree(DefaultMutableTreeNode node) {
        // A null node is ignored.
        if (node != null) {
            DefaultMutableTreeNode parent = null;
            ContactListItem item = (ContactListItem)node.getUserObject();
            // Determine who the parent is
            if (item.getParentID() == 0) {
                // This node has no parent, use root node
                parent = (DefaultMutableTreeNode)m_treeModel.getRoot();
            }
            else if (item.getParentID() > 0) {
                // This node has a parent, get its parent node
                parent = getParentNode(null, item);
            }
            // Weed through the available nodes using the parent ID to get parent node
            if (parent == null) {
                // Fallback when getParentNode finds nothing. It scans every parsed node, including
                // ones not yet in the tree, so a child can hang under a parent that is inserted
                // later and carries it along. A parent ID that matches no node ends at the root.
                for (Enumeration e = m_htContactList.keys(); e.hasMoreElements(); ) {
                    DefaultMutableTreeNode temp = (DefaultMutableTreeNode)e.nextElement();
                    ContactListItem tempItem = (ContactListItem)temp.getUserObject();
                    if (tempItem.getID() == item.getParentID()) {
                        parent = temp;
                        break;
                    }
                }
                if (parent == null) parent = (DefaultMutableTreeNode)m_treeModel.getRoot();
            }
            // Get proper index of child node in parent from the item's sequence
            int index = 0;
            // The insert position is just before the first child with a larger sequence, so items
            // with equal sequences keep their arrival order. Example: children with sequences 0, 2
            // and 5 and a new item with 3 give index 2.
            Enumeration children = parent.children();
            if (children != null) {
                while (children.hasMoreElements()) {
                    DefaultMutableTreeNode child = (DefaultMutableTreeNode)children.nextElement();
                    ContactListItem childItem = (ContactListItem)child.getUserObject();
                    if (item.getSequence() < childItem.getSequence()) break;
                    ++index;
                }
            }
            else {
                index = parent.getChildCount();
            }

            // Add node to model
            m_treeModel.insertNodeInto(node, parent, index); 
        }
    }

    // Recursive, returns the node whose ID matches the parent ID of the specified ContactListItem,
    // following only the first child on each level
    protected DefaultMutableTreeNode getParentNode(DefaultMutableTreeNode parentNode, ContactListItem item) {
        DefaultMutableTreeNode result = null;
        // A null parentNode starts the search at the root.
        if (parentNode == null) parentNode = (DefaultMutableTreeNode)m_treeModel.getRoot();
        Enumeration e = parentNode.children();
        if (!e.hasMoreElements()) {
            return result;
        }
        DefaultMutableTreeNode child = (DefaultMutableTreeNode)e.nextElement();
        ContactListItem childItem = (ContactListItem)child.getUserObject();
        if (childItem.getID() == item.getParentID()) {
            return child;
        }
        return getParentNode(child, item);
    }

    /**
     * Writes only what changed: each maximum when its box reports a modification, and the whole
     * list, rebuilt from the tree, when the tree is marked modified. Always returns true.
     */
    public boolean saveData() {
        if (m_incMaxContacts.isModified()) m_userNSObject.setMaxContacts(m_incMaxContacts.getValue());
        if (m_incMaxFolders.isModified()) m_userNSObject.setMaxFolders(m_incMaxFolders.getValue());
        if (m_tree.isModified()) {
            Vector contacts = new Vector();
            DefaultMutableTreeNode root = (DefaultMutableTreeNode)m_treeModel.getRoot();
            if (root != null) {
                createContactList(contacts, root);
                m_userNSObject.setContactList(contacts);
            }
        }
        return true;
    }

    /**
     * Walks the tree depth first and adds each child's subtree before the child itself, so a
     * folder's contacts come before the folder. Example: folder F holding A and B, followed by
     * contact C at the root, gives A, B, F, C. The node passed in is never added, so the root item
     * is left out.
     */
    protected void createContactList(Vector contacts, DefaultMutableTreeNode root) {
        if (root != null) {
            if (root.getChildCount() > 0) {
                Enumeration e = root.children();
                while (e.hasMoreElements()) {
                    DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
                    createContactList(contacts, node);
                    ContactListItem item = (ContactListItem)node.getUserObject();
                    contacts.addElement(item.toStringExt());
                }
            }
        }
    }

    protected void restoreDefaultSettings() {
        // Restores the three attributes on the user object; the rest of the method rebuilds the
        // page from the restored values.
        m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_CONTACT_LIST);
        m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_MAX_CONTACTS);
        m_userNSObject.restoreDefaultSettings(UserNSObject.I_USER_MAX_FOLDERS);
        // readData adds the listeners again, and the restored values are not edits of this page.
        m_incMaxContacts.removeDocumentListener(this);
        m_incMaxFolders.removeDocumentListener(this);
        m_btnAddUser.removeActionListener(this);
        m_btnAddFolder.removeActionListener(this);
        m_btnEdit.removeActionListener(this);
        m_btnRemove.removeActionListener(this);
        m_btnLock.removeActionListener(this);
        m_btnResetDefaultSettings.removeActionListener(this);
        m_tree.removeKeyListener(this);
        m_tree.removeTreeModelListener(this);

        DefaultMutableTreeNode root = (DefaultMutableTreeNode)m_treeModel.getRoot();
        // readData expects an empty tree, so the old nodes are dropped and the model is reloaded
        // before reading.
        root.removeAllChildren();
        m_treeModel.reload();
        readData();
        // The edits made before the restore are gone with it.
        m_incMaxContacts.setModified(false);
        m_incMaxFolders.setModified(false);
        m_tree.setModified(false);
    }

    /**
     * Every selected node is removed with its whole subtree. The contact or folder count drops by
     * one for each selected node (a folder also takes its users), and the minimum of the matching
     * box follows it.
     */
    private void doRemove() {
        // getSelectionPaths returns null when nothing is selected, and then nothing happens.
        TreePath selection[] = m_tree.getSelectionPaths();
        if (selection != null) {
            for (int i = 0; i < selection.length; ++i) {
                DefaultMutableTreeNode node = (DefaultMutableTreeNode)selection[i].getLastPathComponent();
                if (node != null) {
                    ContactListItem item = (ContactListItem)node.getUserObject();
                    if (item.getContactType() == ContactListItem.I_TYPE_CONTACT) {
                        // The pre-decrement makes the new minimum equal the count after removal;
                        // for example, removing one of 4 contacts sets the minimum to 3.
                        m_incMaxContacts.setMinValue(--m_iLeafCountUser);
                    }
                    else if (item.getContactType() == ContactListItem.I_TYPE_FOLDER) {
                        m_incMaxFolders.setMinValue(--m_iLeafCountFolder);
                        // The folder's users go with it.
                        m_iLeafCountUser -= getTotalChildCount(node, ContactListItem.I_TYPE_CONTACT);
                        m_incMaxContacts.setMinValue(m_iLeafCountUser);
                    }
                    m_treeModel.removeNodeFromParent(node);
                    propertyBook.setModified(true, pageSnapin);
                }
            }
        }
    }

    //******** ActionListener methods **********
    public void actionPerformed(ActionEvent event) {
        // Each branch compares the event source with one button; the add-user and add-folder
        // branches return early when their limit is already reached.
        Object eventSource = event.getSource();
        if (eventSource == m_btnAddUser) {
            // The limit is checked before the selector opens, against the value currently in the
            // box, and again for each picked contact.
            if (m_iLeafCountUser >= m_incMaxContacts.getValue()) {
                NMsgBox msgbox = new NMsgBox(
                    this, 
                    PolicyResource.get("PolicyContactListMaxContactsErrorTitle"), 
                    PolicyResource.get("PolicyContactListMaxContactsError") + m_incMaxContacts.getValue(), 
                    3);
                msgbox.launch();
                return;
            }
            // A selected folder becomes the parent. A selected contact, or no selection at all,
            // puts the new contacts at the root.
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_tree.getLastSelectedPathComponent();
            DefaultMutableTreeNode parentNode = null;
            if (node != null) {
                ContactListItem item = (ContactListItem)node.getUserObject();
                if (item.getContactType() == ContactListItem.I_TYPE_FOLDER) {
                    parentNode = node;
                }
                else {
                    parentNode = (DefaultMutableTreeNode)m_treeModel.getRoot();
                }
            }
            else {
                parentNode = (DefaultMutableTreeNode)m_treeModel.getRoot();
            }

            // Add User Contact object(s)
            Vector contacts = getContactVec(((ContactListItem)parentNode.getUserObject()).getID());
            if (contacts != null) {
                // As many as the maximum still takes; the rest of the picked contacts are left out.
                for (int i=0; i < contacts.size() && m_iLeafCountUser < m_incMaxContacts.getValue(); i++) {
                    ContactListItem item = (ContactListItem)contacts.elementAt(i);
                    // Skips any item whose string form matches, ignoring case, an item anywhere in
                    // the tree, so an item equal in that form to one already listed is not added
                    // again. A skipped item has still used up an ID in getContactVec.
                    if (!isNodePresent(null, item.toString()))
                    {
                        // The sequence is the parent's current child count, so each new contact
                        // sorts after the existing ones and matches the append index on the insert
                        // below.
                        item.setSequence(parentNode.getChildCount());
                        DefaultMutableTreeNode childNode = new DefaultMutableTreeNode(item);
                        // Contacts are leaves and cannot hold children.
                        childNode.setAllowsChildren(false);
                        m_treeModel.insertNodeInto(childNode, parentNode, parentNode.getChildCount());
                        // The pre-increment keeps the minimum equal to the count after each
                        // insert; the loop condition stops once the count reaches the box value.
                        m_incMaxContacts.setMinValue(++m_iLeafCountUser);
                    }
                }
                m_tree.expandPath(new TreePath(parentNode.getPath()));
                propertyBook.setModified(true, pageSnapin);
            }
        }
        if (eventSource == m_btnAddFolder) {
            // Same limit check as for contacts, against the folder box's current value.
            if (m_iLeafCountFolder >= m_incMaxFolders.getValue()) {
                NMsgBox msgbox = new NMsgBox(
                    this, 
                    PolicyResource.get("PolicyContactListMaxFoldersErrorTitle"), 
                    PolicyResource.get("PolicyContactListMaxFoldersError") + m_incMaxFolders.getValue(), 
                    3);
                msgbox.launch();
                return;
            }

            // Create new folder
            int postfix = 2;
            DefaultMutableTreeNode root = (DefaultMutableTreeNode)m_treeModel.getRoot();
            ContactListItem newItem;
            try {
                String strName = "New Folder";
                while (isNodePresent(null, strName)) {
                    strName = "New Folder " + postfix++;
                }
                int index = root.getChildCount();
                // New folders always go to the top level, with parent ID 0, the next ID, and a
                // sequence equal to the root's child count, so they sort after the existing
                // top-level items.
                newItem = new ContactListItem(++m_iLastRecordedID, 0, index, ContactListItem.I_TYPE_FOLDER, 0, null, strName, null);
            }
            catch (Exception exception) {
                // If the item cannot be built, the action ends without a message, after the ID
                // counter has already moved on.
                return;
            }
            DefaultMutableTreeNode node = new DefaultMutableTreeNode(newItem);
            m_treeModel.insertNodeInto(node, root, root.getChildCount());
            m_tree.expandPath(new TreePath(root.getPath()));
            m_incMaxFolders.setMinValue(++m_iLeafCountFolder);
            propertyBook.setModified(true, pageSnapin);
        }
        else if (eventSource == m_btnEdit) // Edit either Folder name or show the User details
        {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)m_tree.getLastSelectedPathComponent();
            if (node != null) {
                ContactListItem item = (ContactListItem)node.getUserObject();
                if (item.getContactType() == ContactListItem.I_TYPE_CONTACT) {
                    // Look up the user's object from its FDN and show its details page
                    ObjectEntry oe;
                    try {
                        // The item keeps its FDN in LDAP form, which is converted to DN form
                        // before the lookup. Any failure in the lookup or display ends the action
                        // without a message.
                        String dn = StaticUtilities.LDAPToDNFormat(item.getFDN());
                        oe = m_ns.getObjectEntry(dn);
                        DefaultObjectEntryCollection doec = new DefaultObjectEntryCollection(oe);
                        shell.showDetails(doec, false);
                    }
                    catch (Exception exception) {
                        return;
                    }
                }
                else {
                    // Get new folder name
                    PolicyContactRenameDlg renameDlg = new PolicyContactRenameDlg(
                        propertyBook.getComponent(), 
                        PolicyResource.get("PolicyContactRenameTitle"), 
                        PolicyResource.get("PolicyContactRename"), 
                        "usercontactfolderedit",
                        item.getDisplayName());
                    renameDlg.show();
                    this.fixFocus();
                    // A null name leaves the folder unchanged. Otherwise the item is renamed in
                    // place and the model is reloaded so the tree shows the new name.
                    if (renameDlg.getName() != null) {
                        item.setDisplayName(renameDlg.getName());
                        m_treeModel.reload();
                        propertyBook.setModified(true, pageSnapin);
                    }
                }
            }
        }
        else if (eventSource == m_btnRemove) 
        {
            doRemove();
        }
        else if (eventSource == m_btnLock) {
            // The button's current icon holds the lock state. The closed icon means locked here,
            // so a click unlocks and restores the merge icon in the same system-then-policy order
            // as initMergeIcons. Any other icon means the click locks.
            Icon icon = m_btnLock.getIcon();
            int iAttribute = UserNSObject.I_USER_CONTACT_LIST;
            if (icon == m_iconLockClosed) {
                m_userNSObject.lockAttribute(iAttribute, false);
                if (m_userNSObject.isAttributeMerged(iAttribute, UserNSObject.I_SYSTEM_LEVEL_LOCK)) {
                    m_btnLock.setIcon(m_iconLockSystemLevelOpen);
                }
                else if (m_userNSObject.isAttributeMerged(iAttribute, UserNSObject.I_POLICY_LEVEL_LOCK)) {
                    m_btnLock.setIcon(m_iconLockPolicyLevelOpen);
                }
                else {
                    m_btnLock.setIcon(m_iconLockOpen);
                }
            }
            else {
                m_userNSObject.lockAttribute(iAttribute, true);
                m_btnLock.setIcon(m_iconLockClosed);
            }
            propertyBook.setModified(true, pageSnapin);
        }
        else if (eventSource == m_btnResetDefaultSettings) {
            // Restore runs only on the confirming return value of the message box.
            // restoreDefaultSettings clears the modified flags of the boxes and the tree, and then
            // the page as a whole is marked modified.
            NMsgBox msg = new NMsgBox(
                propertyBook.getComponent(),
                PolicyResource.get("PolicyDefaultSettingsConfirmTitle"),
                PolicyResource.get("PolicyDefaultSettingsConfirm2"),
                2);
            int ret = msg.launch();
            this.fixFocus();
            if (ret == 8) {
                restoreDefaultSettings();
                propertyBook.setModified(true, pageSnapin);
            }
        }
    }

    /**
     * Depth-first search, over the subtree under parentNode or the whole tree when it is null, for
     * an item whose toString equals strToEvaluate ignoring case; stops at the first match.
     */
    protected boolean isNodePresent(DefaultMutableTreeNode parentNode, String strToEvaluate) {
        boolean bFound = false;
        if (parentNode == null) parentNode = (DefaultMutableTreeNode)m_treeModel.getRoot();
        for (Enumeration e = parentNode.children(); e.hasMoreElements(); ) {
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
            if (strToEvaluate.equalsIgnoreCase(((ContactListItem)node.getUserObject()).toString())) {
                bFound = true;
                break;
            }
            else {
                bFound = isNodePresent(node, strToEvaluate);
                if (bFound) break;
            }
        }
        return bFound;
    }

    /**
     * Builds a contact item for one user and appends it to vec. Returns true when nothing was
     * added, either because the user is the object this page edits (same unrooted name) or because
     * the item could not be built, and false when it was added.
     */
    private boolean addUserToVec(NSObject user, Vector vec, NDSNegotiator negotiator, int parentID) {
        ObjectEntry oe = user.getObjectEntry();
        NDSNamespace ns = (NDSNamespace)m_ns;
        if (ns.getUnrootedName(oe).equals(ns.getUnrootedName(nsObj.getObjectEntry()))) {
            return true;
        }

        // Add to vector
        String strFDN = StaticUtilities.DNToLDAPFormat(((NDSNamespace)m_ns).getFullyTypedName(oe));
        // The display name is the Full Name attribute, or the first CN value when that attribute
        // is missing or empty.
        String strDisplayName = negotiator.getAttribute(user, "Full Name");
        if (strDisplayName == null || strDisplayName.length() == 0) {
            strDisplayName = (String)negotiator.getMultiValuedAttribute(user, "CN").elementAt(0);
        }
        // The email address attribute is stored in the item's GUID field.
        String strGUID = negotiator.getAttribute(user, "Internet Email Address");
        try {
            // Each item takes the next ID even if it is later dropped as a duplicate. The sequence
            // of -1 is overwritten by setSequence in actionPerformed before insertion.
            ContactListItem newItem = new ContactListItem(
                ++m_iLastRecordedID, parentID, -1, ContactListItem.I_TYPE_CONTACT, 0, strFDN, strDisplayName, strGUID);
            vec.addElement(newItem);
        }
        catch (Exception ex) {
            Debug.trace("addUserToVec: Error creating ContactListItem for " + oe);
            Debug.trace("addUserToVec: ex= " + ex);
            return true;
        }
        return false;
    }

    // Lets the user pick users and groups and builds contact list items for them
    private Vector getContactVec(int iParentIndex) {
        // Returns null when the selector yields no selection. Otherwise it returns a vector, which
        // may be empty if every picked object failed or was skipped.
        Vector vecContacts = null;
        Debug.trace("getContactVec: iParentIndex= " + iParentIndex);

        ObjectType retrieveList[] = new ObjectType[2];
        // The selector is filtered to user and group objects and starts at the root of the edited
        // object's tree.
        retrieveList[0] = new ObjectType("User", m_ns, false);
        retrieveList[1] = new ObjectType("Group", m_ns, false);
        ObjectEntrySelector oes = new ObjectEntrySelector(shell.getShellFrame(), nsObj.getObjectEntry().getRoot());
        oes.setFilter("", retrieveList);
        oes.setSelectionMode(2);
        oes.setFederationMode(1);
        oes.show();
        this.fixFocus();
        ObjectEntry objs[] = oes.getSelectedObjectEntries();
        if (objs != null) {
            vecContacts = new Vector(50, 50);
            NDSNegotiator negotiator = new NDSNegotiator();
            for (int i=0; i < objs.length; i++) {
                // Add User Contact object(s)
                ObjectEntry oe = objs[i];
                String strFDN = oe.getFullName();
                NSObject nsObject = null;
                try {
                    // An object that cannot be resolved is traced and skipped, and the rest of the
                    // selection is still processed.
                    nsObject = negotiator.getNSObject((NDSNamespace)m_ns, strFDN);
                }
                catch (Exception ex) {
                    Debug.trace("getContactVec: exception on " + strFDN);
                    Debug.trace("getContactVec: ex= " + ex);
                    continue;
                }
                String strObjectTypeName = oe.getObjectType().getName();
                if (strObjectTypeName.equalsIgnoreCase("User")) {
                    if (addUserToVec(nsObject, vecContacts, negotiator, iParentIndex)) {
                        continue;
                    }
                }
                else if (strObjectTypeName.equalsIgnoreCase("Group")) {
                    Debug.trace("getContactVec: Adding members of a group");
                    // A group adds one item for each Member value that resolves. Every member is
                    // passed to addUserToVec as a user, so groups inside groups are not expanded.
                    Vector vecGroupMembers = negotiator.getMultiValuedAttribute(nsObject, "Member");
                    for (int j=0; vecGroupMembers != null && j < vecGroupMembers.size(); j++) {
                        String strName = (String)vecGroupMembers.elementAt(j);
                        Debug.trace("   " + j + ": " + strName);
                        try {
                            nsObject = negotiator.getNSObject((NDSNamespace)m_ns, strName);
                        }
                        catch (Exception ex) {
                            Debug.trace("getContactVec: exception on group member " + strName);
                            Debug.trace("getContactVec: ex= " + ex);
                            continue;
                        }
                        if (addUserToVec(nsObject, vecContacts, negotiator, iParentIndex)) {
                            continue;
                        }
                    }
                }
                else {
                    // Any other object type adds nothing and only produces a debug trace.
                    Debug.traceDlg("getContactVec: Deal with this case of " + strObjectTypeName);
                }
            }
        }
        return vecContacts;
    }

    //******** KeyListener methods **********
    public void keyPressed(KeyEvent event) {}
    /**
     * Releasing Delete while the tree has focus removes the selection, just as the Remove button
     * does.
     */
    public void keyReleased(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.VK_DELETE) {
            doRemove();
        }
    }
    public void keyTyped(KeyEvent event) {}

    //********** Private class - used for drawing the tree ******************
    private static class DefaultTreeCellRendererExt extends DefaultTreeCellRenderer {
        private ImageIcon iconAddUser;
        private ImageIcon iconAddFolderExpanded;
        private ImageIcon iconAddFolderCollapsed;
        private final UserPanelContactList owner;

        private DefaultTreeCellRendererExt(UserPanelContactList panel) {
            owner = panel;
            iconAddUser = new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/common/images/user.gif"));
            iconAddFolderExpanded = new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/common/images/folderOpened.gif"));
            iconAddFolderCollapsed = new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/common/images/folderClosed.gif"));
        }

        public Component getTreeCellRendererComponent(
            JTree tree, Object value, boolean selected, boolean expanded, boolean leaf, int row, boolean hasFocus) {
            // The default renderer sets text, colors and icon first; only the icon is replaced
            // below.
            super.getTreeCellRendererComponent(tree, value, selected, expanded, leaf, row, hasFocus);
            DefaultMutableTreeNode node = (DefaultMutableTreeNode)value;
            Object obj = node.getUserObject();
            // Nodes without a ContactListItem, such as a root whose item failed to build, keep the
            // default icon.
            if (obj instanceof ContactListItem) {
                ContactListItem item = (ContactListItem)node.getUserObject();
                if (item.getContactType() == ContactListItem.I_TYPE_CONTACT) {
                    setIcon(iconAddUser);
                }
                else if (item.getContactType() == ContactListItem.I_TYPE_FOLDER) {
                    if (expanded) {
                        setIcon(iconAddFolderExpanded);
                    }
                    else {
                        setIcon(iconAddFolderCollapsed);
                    }
                }
            }
            return this;
        }
    }
}
