/*
 * Edits the contact list of a messaging policy as a Swing tree of folders and contacts, together
 * with upper limits on how many contacts and folders it may hold and a lock button for each of
 * these three settings. layoutControls must run first because it calls init to build every
 * control; readData then parses the stored list strings into ContactListItem nodes, places each
 * under its parent by ID and among its siblings by sequence, sets the limit boxes and lock icons,
 * and only then registers this page as listener. Button and Delete-key handlers change the tree
 * and keep the running counts m_iLeafCountUser and m_iLeafCountFolder in step, raising or lowering
 * each limit box's minimum to match. saveData writes back only the modified limits and, when the
 * tree changed, the whole list flattened into strings. restoreDefaultSettings resets the policy
 * values, clears the tree and unregisters the listeners before calling readData again.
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
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.StaticUtilities;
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
 * The page is the listener for its own buttons and for key presses on the tree; readData registers
 * it and restoreDefaultSettings unregisters it, so each registration is made once per load.
 */
public class PolicyPanelContactList extends PolicyAdminPage implements ActionListener, KeyListener
{
	// UI declarations
	private JTreeExt					m_tree;
	/**
	 * The hidden root holds a folder item with ID 0, so items whose parent ID is 0 are top-level
	 * entries.
	 */
	private DefaultTreeModel			m_treeModel;
	private ImageIcon					m_iconAddUser;
	private ImageIcon					m_iconAddFolder;
	private JButton						m_btnAddUser;
	private JButton						m_btnAddFolder;
	private JButton						m_btnEdit;
	private JButton						m_btnRemove;
	private JButton						m_btnLock;
	protected JButton					m_btnResetDefaultSettings;
	/**
	 * Limit box for contacts; its minimum is kept equal to the current number of contacts so the
	 * limit cannot be set below what the tree already holds.
	 */
	private NIncrementBox				m_incMaxContacts;
	private JButton						m_btnLockMaxContacts;
	/**
	 * Limit box for folders, with its minimum tracking the current folder count in the same way.
	 */
	private NIncrementBox				m_incMaxFolders;
	private JButton						m_btnLockMaxFolders;
	private JButton						m_btnUp;
	private JButton						m_btnLeft;
	private JButton						m_btnRight;
	private JButton						m_btnDown;

	private ObjectType[]				m_objectTypeUsers;

	// member variables
	private Hashtable					m_htContactList;
	/**
	 * Highest item ID seen so far; every new folder or contact takes the next value, so new IDs
	 * stay above every loaded one.
	 */
	private int							m_iLastRecordedID;
	/**
	 * Number of contacts anywhere in the tree, nested ones included; compared against the contacts
	 * limit before adding.
	 */
	private int							m_iLeafCountUser;
	/**
	 * Number of folders in the tree; compared against the folders limit before adding.
	 */
	private int							m_iLeafCountFolder;
	/**
	 * Namespace of the edited object, used to build the selector's type filter and to resolve
	 * selected names.
	 */
	private NamespaceSnapin				m_ns;

	public PolicyPanelContactList(InitSnapinInfo iii, AdminPageSnapin propBook, NSObject obj)
	{
		// The superclass is given the snap-in info, property book and object before the namespace
		// is taken from the object.
		super(iii, propBook, obj);
		m_ns = obj.getObjectEntry().getNamespace();
	}

	protected void init()
	{
		// Resetting the ID counter and the table here means each call of init starts from an empty
		// working state.
		m_iLastRecordedID = 0;
		m_htContactList = new Hashtable();

		ContactListItem contactRoot;
		try
		{
			// The root item is a folder with ID 0, parent 0 and sequence 0; addContactToTree
			// treats parent ID 0 as this node.
			contactRoot = new ContactListItem(0, 0, 0, ContactListItem.I_TYPE_FOLDER, 0, null, "Net Messenger", null);
		}
		catch (Exception ex)
		{
			contactRoot = null;
		}

		m_treeModel = new DefaultTreeModel(new DefaultMutableTreeNode(contactRoot));
		m_tree = new JTreeExt(m_treeModel);
		m_tree.setRootVisible(false);
		// The custom renderer picks icons by item type; the renderer is then fetched back as a
		// DefaultTreeCellRenderer to set the folder icons.
		m_tree.setCellRenderer(new DefaultTreeCellRendererExt(this));

		DefaultTreeCellRenderer renderer = (DefaultTreeCellRenderer) m_tree.getCellRenderer();
		// Ranges are 0 to 1000 contacts and 0 to 100 folders, starting at 0; readData sets the
		// real values and minimums.
		m_incMaxContacts = new NIncrementBox(0, 1000, 0);
		m_incMaxFolders = new NIncrementBox(0, 100, 0);

		renderer.setClosedIcon(new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/folderClosed.gif")));
		renderer.setOpenIcon(new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/folderOpened.gif")));

		// Buttons
		m_iconAddUser = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/user.gif"));
		// Lock buttons are sized from the open-lock icon plus padding, 15 wide and 10 high for the
		// list lock, and 6 high for the two limit locks so they fit beside the increment boxes.
		Dimension dimBtnLock = new Dimension(super.m_iconLockOpen.getIconWidth() + 15, super.m_iconLockOpen.getIconHeight() + 10);
		m_btnAddUser = new JButtonExt(PolicyResource.get("PolicyContactAddUser"));
		m_iconAddFolder = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/folder.gif"));
		m_btnAddFolder = new JButtonExt(PolicyResource.get("PolicyContactAddFolder"));
		new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/oes.gif"));
		m_btnEdit = new JButtonExt(PolicyResource.get("PolicyContactEditContact"));
		new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/remove.gif"));
		m_btnRemove = new JButtonExt(PolicyResource.get("PolicyContactRemoveContact"));
		new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/up.gif"));
		m_btnUp = new JButtonExt(PolicyResource.get("PolicyContactMoveUp"));
		new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/left.gif"));
		m_btnLeft = new JButtonExt(PolicyResource.get("PolicyContactMoveLeft"));
		new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/right.gif"));
		m_btnRight = new JButtonExt(PolicyResource.get("PolicyContactMoveRight"));
		new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/down.gif"));
		m_btnDown = new JButtonExt(PolicyResource.get("PolicyContactMoveDown"));

		new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/default.gif"));
		m_btnResetDefaultSettings = new JButtonExt(PolicyResource.get("RestoreDefaultSettingsButton"));
		// A system policy gets no reset button, since it is hidden rather than disabled.
		if (super.m_policyNSObject.isSystemPolicy())
		{
			m_btnResetDefaultSettings.setVisible(false);
		}

		// All three lock buttons start with the open-lock icon; initMergeIcons and initLocks set
		// the real state during readData.
		m_btnLock = new JButtonExt(super.m_iconLockOpen, PolicyResource.get("PolicyUnlocked"));
		m_btnLock.setPreferredSize(dimBtnLock);
		Dimension dimBtnLockIncMaxContacts = new Dimension(super.m_iconLockOpen.getIconWidth() + 15, super.m_iconLockOpen.getIconHeight() + 6);
		m_btnLockMaxContacts = new JButtonExt(super.m_iconLockOpen, PolicyResource.get("PolicyUnlocked"));
		m_btnLockMaxContacts.setPreferredSize(dimBtnLockIncMaxContacts);
		m_btnLockMaxFolders = new JButtonExt(super.m_iconLockOpen, PolicyResource.get("PolicyUnlocked"));
		m_btnLockMaxFolders.setPreferredSize(dimBtnLockIncMaxContacts);
	}

	public void layoutControls()
	{
		// init runs first because every control placed below is created there, and readData relies
		// on the model built there.
		init();

		JLabelExt lblContactList = new JLabelExt(PolicyResource.get("PolicyContactList"), m_tree);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2, 2, 2, 2);

		setLayout(new GridBagLayout());

		// Set maximums panel
		setGBC(gbc, 1, 1, 3, 1, GridBagConstraints.HORIZONTAL, 1.0, 0.0);
		add(getMaxPanel(), gbc);

		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(lblContactList, gbc);

		setGBC(gbc, 2, 2, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(m_btnLock, gbc);

		JScrollPane spTree = new JScrollPane(m_tree);
		// The scroll pane asks for 400 by 200 and, with weights 1.0 in both directions, takes all
		// spare space of the page.
		spTree.setPreferredSize(new Dimension(400, 200));
		setGBC(gbc, 1, 3, 3, 5, GridBagConstraints.BOTH, 1.0, 1.0);
		add(spTree, gbc);

		setGBC(gbc, 4, 3, 1, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
		add(m_btnAddUser, gbc);
		setGBC(gbc, 4, 4, 1, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
		add(m_btnAddFolder, gbc);
		setGBC(gbc, 4, 5, 1, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
		add(m_btnEdit, gbc);
		setGBC(gbc, 4, 6, 1, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
		add(m_btnRemove, gbc);

		setGBC(gbc, 1, 15, 5, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(m_btnResetDefaultSettings, gbc);
	}

	/**
	 * Builds a two-row grid, each row holding a label, its limit box and its lock button.
	 */
	protected JPanel getMaxPanel()
	{
		JLabelExt lblMaxContacts = new JLabelExt(PolicyResource.get("PolicyContactListMaxContacts"), m_incMaxContacts);
		JLabelExt lblMaxFolders = new JLabelExt(PolicyResource.get("PolicyContactListMaxFolders"), m_incMaxFolders);

		JPanel retPanel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2, 2, 2, 2);

		// Max contacts
		setGBC(gbc, 1, 0, 1, 1, GridBagConstraints.NONE, 0.1, 0.0);
		retPanel.add(lblMaxContacts, gbc);

		setGBC(gbc, 2, 0, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		retPanel.add(m_incMaxContacts, gbc);

		// The weights 0.1 on the label and 0.9 on the lock column push spare width to the right,
		// so label, box and lock stay packed at the left.
		setGBC(gbc, 3, 0, 1, 1, GridBagConstraints.VERTICAL, 0.9, 0.0);
		retPanel.add(m_btnLockMaxContacts, gbc);

		// Max folders
		setGBC(gbc, 1, 1, 2, 1, GridBagConstraints.NONE, 0.1, 0.0);
		retPanel.add(lblMaxFolders, gbc);

		setGBC(gbc, 2, 1, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		retPanel.add(m_incMaxFolders, gbc);

		setGBC(gbc, 3, 1, 1, 1, GridBagConstraints.VERTICAL, 0.9, 0.0);
		retPanel.add(m_btnLockMaxFolders, gbc);

		return retPanel;
	}

	/**
	 * Loads the page from the policy object; on a repeat call after restoreDefaultSettings the
	 * tree has already been emptied and the listeners removed.
	 */
	public void readData()
	{
		int ullLen;
		String str;
		Vector vec = super.m_policyNSObject.getContactList();
		// With no stored list the tree is left as it is, but the limits, counts, locks and
		// listeners below are still set up.
		if (vec != null)
		{
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) m_treeModel.getRoot();

			// empty out m_htContactList
			m_htContactList.clear();

			ullLen = vec.size();
			for (int i = 0; i < ullLen; i++)
			{
				str = (String) vec.elementAt(i);
				ContactListItem item;
				try
				{
					item = new ContactListItem(str);
				}
				catch (Exception ex)
				{
					// A string that ContactListItem cannot parse is skipped, so one bad entry does
					// not stop the rest of the list from loading.
					continue;
				}

				DefaultMutableTreeNode node = new DefaultMutableTreeNode(item);
				// The table keys are the new nodes themselves, which lets addContactToTree find a
				// parent node by ID even when that parent is not yet in the tree.
				m_htContactList.put(node, new Integer(item.getID()));
			}

			// Now we sort this bad-boy into a DefaultMutableTreeNode
			Enumeration contacts = m_htContactList.keys();
			DefaultMutableTreeNode node;
			ContactListItem item;
			if (contacts != null)
			{
				while (contacts.hasMoreElements())
				{
					node = (DefaultMutableTreeNode) contacts.nextElement();
					item = (ContactListItem) node.getUserObject();
					// Remember the highest ID in use
					if (item.getID() > m_iLastRecordedID)
					{
						m_iLastRecordedID = item.getID();
					}

					addContactToTree(node);
				}

				// Expand the tree, from the last row up, so that expanding a folder does not move
				// the rows still to come
				rootNode = (DefaultMutableTreeNode) m_treeModel.getRoot();
				m_tree.expandPath(new TreePath(rootNode.getPath()));
				int iLen = m_tree.getRowCount();
				for (int i = iLen - 1; i >= 0; i--)
				{
					m_tree.expandRow(i);
				}
			}
		}

		// Limits are set before their minimums; the counts used as minimums come from the finished
		// tree below.
		m_incMaxContacts.setValue(super.m_policyNSObject.getMaxContacts());
		m_incMaxFolders.setValue(super.m_policyNSObject.getMaxFolders());

		// Counts include nested items; for example a top-level contact plus a folder holding two
		// contacts gives 3 contacts and 1 folder.
		m_iLeafCountUser = getTotalChildCount(
				(DefaultMutableTreeNode) m_treeModel.getRoot(), ContactListItem.I_TYPE_CONTACT);

		m_iLeafCountFolder = getTotalChildCount(
				(DefaultMutableTreeNode) m_treeModel.getRoot(), ContactListItem.I_TYPE_FOLDER);

		m_incMaxContacts.setMinValue(m_iLeafCountUser);
		m_incMaxFolders.setMinValue(m_iLeafCountFolder);

		// Merge icons are set first and lock icons second, so a locked attribute shows a lock icon
		// even when it is also merged.
		initMergeIcons();

		initLocks();

		// Listeners are added last, so filling the tree and boxes above does not reach this page's
		// handlers.
		m_incMaxContacts.addDocumentListener(this);
		m_incMaxFolders.addDocumentListener(this);

		m_btnAddUser.addActionListener(this);
		m_btnAddFolder.addActionListener(this);
		m_btnEdit.addActionListener(this);
		m_btnRemove.addActionListener(this);
		m_btnLock.addActionListener(this);
		m_btnLockMaxContacts.addActionListener(this);
		m_btnLockMaxFolders.addActionListener(this);
		m_btnResetDefaultSettings.addActionListener(this);
		m_tree.addKeyListener(this);
		m_tree.addTreeModelListener(this);
	}

	/**
	 * Counts the nodes below tnode, in folders too, whose contact type matches.
	 */
	protected int getTotalChildCount(DefaultMutableTreeNode tnode, int iContactType)
	{
		int iChildCount = 0;
		if (tnode.getChildCount() > 0)
		{
			Enumeration children = tnode.depthFirstEnumeration();
			while (children.hasMoreElements())
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
				ContactListItem item = (ContactListItem) node.getUserObject();
				// depthFirstEnumeration also yields tnode itself, last; excluding it keeps a
				// folder from counting itself when folders are counted.
				if (node != tnode && item.getContactType() == iContactType)
				{
					iChildCount++;
				}
			}
		}

		return iChildCount;
	}

	/**
	 * A merged attribute shows the system open-lock icon, otherwise the plain open lock.
	 */
	protected void initMergeIcons()
	{
		if (super.m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_CONTACT_LIST))
		{
			m_btnLock.setIcon(super.m_iconSystemLockOpen);
		}
		else
		{
			m_btnLock.setIcon(super.m_iconLockOpen);
		}

		if (super.m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_MAX_CONTACTS))
		{
			m_btnLockMaxContacts.setIcon(super.m_iconSystemLockOpen);
		}
		else
		{
			m_btnLockMaxContacts.setIcon(super.m_iconLockOpen);
		}

		if (super.m_policyNSObject.isAttributeMerged(PolicyNSObject.I_POLICY_MAX_FOLDERS))
		{
			m_btnLockMaxFolders.setIcon(super.m_iconSystemLockOpen);
		}
		else
		{
			m_btnLockMaxFolders.setIcon(super.m_iconLockOpen);
		}
	}

	/**
	 * A system-level lock disables editing and shows the system lock icon; a plain lock only shows
	 * the closed icon and leaves editing on.
	 */
	protected void initLocks()
	{
		if (super.m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_CONTACT_LIST, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// For the contact list the system lock disables the tree, all action buttons and its
			// own lock button through setUIEnabled.
			setUIEnabled(false);
			m_btnLock.setIcon(super.m_iconSystemLevelLock);
		}
		else if (super.m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_CONTACT_LIST))
		{
			m_btnLock.setIcon(super.m_iconLockClosed);
		}

		if (super.m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_MAX_CONTACTS, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			// For a limit the system lock disables only that limit's box and lock button.
			m_incMaxContacts.setEnabled(false);
			m_btnLockMaxContacts.setEnabled(false);
			m_btnLockMaxContacts.setIcon(super.m_iconSystemLevelLock);
		}
		else if (super.m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_MAX_CONTACTS))
		{
			m_btnLockMaxContacts.setIcon(super.m_iconLockClosed);
		}

		if (super.m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_MAX_FOLDERS, PolicyNSObject.I_SYSTEM_LEVEL_LOCK))
		{
			m_incMaxFolders.setEnabled(false);
			m_btnLockMaxFolders.setEnabled(false);
			m_btnLockMaxFolders.setIcon(super.m_iconSystemLevelLock);
		}
		else if (super.m_policyNSObject.isAttributeLocked(PolicyNSObject.I_POLICY_MAX_FOLDERS))
		{
			m_btnLockMaxFolders.setIcon(super.m_iconLockClosed);
		}
	}

	/**
	 * Covers the tree and its buttons only; the limit boxes and their locks are handled separately
	 * in initLocks.
	 */
	protected void setUIEnabled(boolean bFlag)
	{
		m_tree.setEnabled(bFlag);
		m_btnAddUser.setEnabled(bFlag);
		m_btnAddFolder.setEnabled(bFlag);
		m_btnEdit.setEnabled(bFlag);
		m_btnRemove.setEnabled(bFlag);
		m_btnLock.setEnabled(bFlag);
		m_btnResetDefaultSettings.setEnabled(bFlag);
	}

	protected void addContactToTree(DefaultMutableTreeNode child)
	{
		// A null node is ignored.
		if (child == null)
			return;

		DefaultMutableTreeNode parent = null;

		// The parent is chosen in order: parent ID 0 means the root, a positive ID is searched in
		// the tree, and if nothing is found the loaded table is searched before falling back to
		// the root.
		ContactListItem child_clerk = (ContactListItem) child.getUserObject();

		if (child_clerk.getParentID() == 0)
		{
			parent = (DefaultMutableTreeNode) m_treeModel.getRoot();
		}
		// Don't also hunt for ID=0 folder
		else if (child_clerk.getParentID() > 0)
		{
			// Locate the parent node in the tree
			parent = getParentNode(null, child_clerk);
		}

		if (parent == null)
		{
			// Make sure that parenthood works as much as possible by resorting to
			// the hashtable
			Enumeration contacts = m_htContactList.keys();
			while (contacts.hasMoreElements())
			{
				DefaultMutableTreeNode node = (DefaultMutableTreeNode) contacts.nextElement();
				ContactListItem clerk = (ContactListItem) node.getUserObject();
				if (clerk.getID() == child_clerk.getParentID())
				{
					parent = node;
					break;
				}
			}

			// If we haven't rescued the child from a parentless existence, slap him
			// under the root
			if (parent == null)
			{
				parent = (DefaultMutableTreeNode) m_treeModel.getRoot();
			}
		}

		//  Get the children of parent
		Enumeration children = parent.children();
		// Siblings are ordered by sequence
		int index;
		if (children != null)
		{
			index = 0;
			while (children.hasMoreElements())
			{
				DefaultMutableTreeNode sibling_node = (DefaultMutableTreeNode) children.nextElement();
				ContactListItem sibling_clerk = (ContactListItem) sibling_node.getUserObject();
				// The node goes before the first sibling with a larger sequence; with siblings at
				// sequences 0, 2 and 5 a new sequence 3 lands at index 2, and an equal sequence
				// goes after the existing sibling.
				if (child_clerk.getSequence() < sibling_clerk.getSequence())
				{
					break;
				}
				index++;
			}
		}
		else
		{
			index = parent.getChildCount();
		}

		// insertNodeInto fires the model event, so a displayed tree updates at once.
		m_treeModel.insertNodeInto(child, parent, index);
	}

	protected DefaultMutableTreeNode getParentNode(DefaultMutableTreeNode rootNode, ContactListItem child)
	{
		DefaultMutableTreeNode result = null;
		if (rootNode == null)
		{
			rootNode = (DefaultMutableTreeNode) m_treeModel.getRoot();
		}
		Enumeration children = rootNode.children();
		if (!children.hasMoreElements())
		{
			return result;
		}
		DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
		ContactListItem parent = (ContactListItem) node.getUserObject();

		if (parent.getID() == child.getParentID())
		{
			result = node;
		}
		else
		{
			result = getParentNode(node, child);
		}

		return result;
	}

	/**
	 * Only values that their controls report as modified are written; the method always returns
	 * true.
	 */
	public boolean saveData()
	{
		if (m_incMaxContacts.isModified())
		{
			super.m_policyNSObject.setMaxContacts(m_incMaxContacts.getValue());
		}

		if (m_incMaxFolders.isModified())
		{
			super.m_policyNSObject.setMaxFolders(m_incMaxFolders.getValue());
		}

		if (m_tree.isModified())
		{
			Vector vecNewContactList = new Vector();
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) m_treeModel.getRoot();
			if (rootNode != null)
			{
				// The root item itself is not written, only the nodes below it.
				createContactList(vecNewContactList, rootNode);
				// Write the list to the policy
				super.m_policyNSObject.setContactList(vecNewContactList);
			}
		}

		return true;
	}

	/**
	 * Writes the subtree in post-order, each folder's contents before the folder; folder F with
	 * contacts a and b, then contact c, gives a, b, F, c. readData rebuilds the tree by parent ID
	 * and sequence, so this order is not needed for reloading.
	 */
	protected void createContactList(Vector vecNewContactList, DefaultMutableTreeNode rootNode)
	{
		if (rootNode != null && rootNode.getChildCount() > 0)
		{
			DefaultMutableTreeNode node;
			Enumeration children = rootNode.children();
			while (children.hasMoreElements())
			{
				node = (DefaultMutableTreeNode) children.nextElement();
				createContactList(vecNewContactList, node);
				ContactListItem clerk = (ContactListItem) node.getUserObject();
				vecNewContactList.addElement(clerk.toStringExt());
			}
		}
	}

	protected void restoreDefaultSettings()
	{
		// The three policy values are reset before the tree is cleared, so readData below reads
		// the defaults.
		super.m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_CONTACT_LIST);
		super.m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_MAX_CONTACTS);
		super.m_policyNSObject.restoreDefaultSettings(PolicyNSObject.I_POLICY_MAX_FOLDERS);
		// Clear the tree
		DefaultMutableTreeNode tnode = (DefaultMutableTreeNode) m_treeModel.getRoot();
		tnode.removeAllChildren();
		// reload tells the view the structure changed after the children were removed directly
		// from the node.
		m_treeModel.reload();

		// readData adds the listeners again, so the ones it added before are removed first.
		m_btnAddUser.removeActionListener(this);
		m_btnAddFolder.removeActionListener(this);
		m_btnEdit.removeActionListener(this);
		m_btnRemove.removeActionListener(this);
		m_btnLock.removeActionListener(this);
		m_btnLockMaxContacts.removeActionListener(this);
		m_btnLockMaxFolders.removeActionListener(this);
		m_btnResetDefaultSettings.removeActionListener(this);
		m_incMaxContacts.removeDocumentListener(this);
		m_incMaxFolders.removeDocumentListener(this);
		m_tree.removeKeyListener(this);
		m_tree.removeTreeModelListener(this);

		// And finally, read in the data
		readData();
	}

	// Inner class for implementing a tree cell renderer on the fly.
	private static class DefaultTreeCellRendererExt extends DefaultTreeCellRenderer
	{
		private ImageIcon	iconAddUser;
		private ImageIcon	iconAddFolderExpanded;
		private ImageIcon	iconAddFolderCollapsed;

		private final PolicyPanelContactList owner;

		/**
		 * Icons are loaded once here and reused for every row drawn.
		 */
		private DefaultTreeCellRendererExt(final PolicyPanelContactList in_owner)
		{
			this.owner = in_owner;

			iconAddUser = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/user.gif"));
			iconAddFolderExpanded = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/folderOpened.gif"));
			iconAddFolderCollapsed = new ImageIcon(this.getClass().getResource("/com/novell/netmessenger/admin/common/images/folderClosed.gif"));

		}

		public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded, boolean leaf, int row,
				boolean hasFocus)
		{
			// The superclass call sets text, colours and selection state first; only the icon is
			// then replaced.
			super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, hasFocus);
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) value;
			// The icon follows the item type rather than leaf status, so an empty folder still
			// shows a folder icon.
			if (node.getUserObject() instanceof ContactListItem)
			{
				ContactListItem clerk = (ContactListItem) node.getUserObject();
				if (clerk.getContactType() == ContactListItem.I_TYPE_CONTACT)
				{
					setIcon(iconAddUser);
				}
				else if (clerk.getContactType() == ContactListItem.I_TYPE_FOLDER)
				{
					if (expanded)
					{
						setIcon(iconAddFolderExpanded);
					}
					else
					{
						setIcon(iconAddFolderCollapsed);
					}
				}
			}
			return this;
		}
	}

	private void doEdit(ContactListItem clerk)
	{
		// The dialog is seeded with the current display name.
		PolicyContactRenameDlg dlg = new PolicyContactRenameDlg(propertyBook.getComponent(), PolicyResource
				.get("PolicyContactRenameTitle"), PolicyResource.get("PolicyContactRename"), "policycontactedit", clerk.getDisplayName());
		dlg.show();
		// The new name is read only after show returns.
		fixFocus();

		// When the dialog returns a new name, it is checked case-insensitively against every
		// entry of the tree.
		String sten = dlg.getName();
		if (sten != null)
		{
			// The duplicate check is skipped when the new name equals the old one ignoring case,
			// so changing only the case of a name is allowed.
			if (!sten.equalsIgnoreCase(clerk.getDisplayName()) && isNodePresent(null, sten))
			{
				NMsgBox nmgb = new NMsgBox(this, PolicyResource.get("PolicyContactDuplicateTitle"), PolicyResource
						.get("PolicyContactDuplicate"), 3);
				nmgb.launch();

				// Reopen the rename dialog
				m_btnEdit.doClick();
				return;
			}

			// A null name leaves the item and the page unchanged.
			clerk.setDisplayName(sten);
			m_treeModel.reload();
			propertyBook.setModified(true, pageSnapin);
		}
	}

	/**
	 * Removes every selected node. Each user or folder removed lowers its count and the matching
	 * minimum, so the limit box can then be lowered. A node already removed with its folder is
	 * not counted again.
	 */
	private void doRemove()
	{
		TreePath path[] = m_tree.getSelectionPaths();
		if (path != null)
		{
			for (int i = 0; i < path.length; i++)
			{
				DefaultMutableTreeNode tnode = (DefaultMutableTreeNode) path[i].getLastPathComponent();
				// A node whose folder was removed earlier in this loop is detached, so its root
				// differs and it is skipped; selecting folder F with two contacts and one of them
				// removes 1 folder and 2 contacts once.
				if (tnode != null && tnode.getRoot() == m_treeModel.getRoot())
				{
					ContactListItem clerk = (ContactListItem) tnode.getUserObject();
					if (clerk.getContactType() == ContactListItem.I_TYPE_CONTACT)
					{
						--m_iLeafCountUser;
						m_incMaxContacts.setMinValue(m_iLeafCountUser);
					}
					else if (clerk.getContactType() == ContactListItem.I_TYPE_FOLDER)
					{
						--m_iLeafCountFolder;
						m_incMaxFolders.setMinValue(m_iLeafCountFolder);
						// Contacts inside the removed folder leave with it, so they are subtracted
						// from the contact count as well.
						m_iLeafCountUser -= getTotalChildCount(tnode, ContactListItem.I_TYPE_CONTACT);
						m_incMaxContacts.setMinValue(m_iLeafCountUser);
					}

					// Removing through the model fires the event that updates the view.
					m_treeModel.removeNodeFromParent(tnode);
					propertyBook.setModified(true, pageSnapin);
				}
			}
		}
	}

	/*
	 * Action handler
	 */

	public void actionPerformed(ActionEvent ae)
	{
		// The handler dispatches on the identity of the event source; each branch covers one
		// button.
		Debug.trace("PolicyPanelContactList.actionPerformed");
		Object objSource = ae.getSource();
		if (objSource == m_btnAddUser)
		{
			// Don't try to add a user to a contact list full of existing users
			int iNewValue = m_incMaxContacts.getValue();
			if (m_iLeafCountUser >= iNewValue)
			{
				// The message text has the current limit appended to it.
				NMsgBox nmgb = new NMsgBox(this, PolicyResource
						.get("PolicyContactListMaxContactsErrorTitle"), PolicyResource
						.get("PolicyContactListMaxContactsError")
						+ iNewValue, 3);
				nmgb.launch();
				fixFocus();
				return;
			}

			// How to add node?  Discover the current node
			DefaultMutableTreeNode rootNode = null;

			// The target is the selected node when it is a folder; a selected contact, even inside
			// a folder, and no selection both target the root.
			DefaultMutableTreeNode tnode = (DefaultMutableTreeNode) m_tree.getLastSelectedPathComponent();

			// If contact type is folder, then add directly
			if (tnode != null)
			{
				ContactListItem folderClerk = (ContactListItem) tnode.getUserObject();
				if (folderClerk.getContactType() == ContactListItem.I_TYPE_FOLDER)
				{
					rootNode = tnode;
				}
				else
				{
					rootNode = (DefaultMutableTreeNode) m_treeModel.getRoot();
				}
			}
			else
			{
				rootNode = (DefaultMutableTreeNode) m_treeModel.getRoot();
			}

			ContactListItem clerk = (ContactListItem) rootNode.getUserObject();
			// The selector results carry the target's ID as parent ID, so new contacts belong to
			// the folder they are inserted into.
			Vector vector = getContactVec(clerk.getID());
			// When the selector returns nothing the tree stays as it is and the page is not marked
			// modified.
			if (vector != null)
			{
				ContactListItem contactClerk;
				// Adding stops once the limit is reached; with a limit of 10, 8 contacts present
				// and 5 picked, only the first 2 non-duplicates are added.
				for (int i = 0; i < vector.size() && m_iLeafCountUser < iNewValue; i++)
				{
					contactClerk = (ContactListItem) vector.elementAt(i);
					// sanity check to overlook duplicates
					boolean bPresent = isNodePresent(null, contactClerk.toString());
					if (bPresent == true)
					{
						// Skip duplicates
					}
					else
					{
						// Prepare sequence
						int index = rootNode.getChildCount();
						// The sequence equals the child count, so the contact goes after all
						// current siblings; a folder with 3 children gives sequence 3 at index 3.
						contactClerk.setSequence(index);
						DefaultMutableTreeNode childTree = new DefaultMutableTreeNode(contactClerk);
						// Contacts are leaves, so nothing can be placed inside them in the tree.
						childTree.setAllowsChildren(false);
						++m_iLeafCountUser;
						m_incMaxContacts.setMinValue(m_iLeafCountUser);
						m_treeModel.insertNodeInto(childTree, rootNode, rootNode.getChildCount());
					}
				}
				// Open the node
				m_tree.expandPath(new TreePath(rootNode.getPath()));
				propertyBook.setModified(true, pageSnapin);
			}
		}
		else if (objSource == m_btnAddFolder)
		{
			// Don't try to add a folder to a contact list full of folders
			int iNewValue = m_incMaxFolders.getValue();
			// The folder limit is checked the same way as the contacts limit above.
			if (m_iLeafCountFolder >= iNewValue)
			{
				NMsgBox nmgb = new NMsgBox(this, PolicyResource
						.get("PolicyContactListMaxFoldersErrorTitle"), PolicyResource
						.get("PolicyContactListMaxFoldersError")
						+ iNewValue, 3);
				nmgb.launch();
				fixFocus();
				return;
			}

			ContactListItem folderClerk;

			int index;
			int ullArg = 2;
			DefaultMutableTreeNode rootNode = (DefaultMutableTreeNode) m_treeModel.getRoot();

			try
			{
				String sName = "New Folder";
				// Picks the first free name among "New Folder", "New Folder 2", "New Folder 3",
				// and so on, comparing against every name in the tree.
				while (isNodePresent(null, sName) == true)
				{
					sName = "New Folder " + ullArg++;
				}

				index = rootNode.getChildCount();
				// New folders always go to the top level with parent 0, a sequence one past the
				// last child and an ID one above the highest so far.
				folderClerk = new ContactListItem(++m_iLastRecordedID,
													0,
													index,
													ContactListItem.I_TYPE_FOLDER,
													0,
													null,
													sName,
													null);
			}
			catch (Exception ex)
			{
				// When the item cannot be built, nothing is inserted and counts and page stay
				// unchanged.
				return;
			}

			DefaultMutableTreeNode mmNode = new DefaultMutableTreeNode(folderClerk);
			m_treeModel.insertNodeInto(mmNode, rootNode, rootNode.getChildCount());
			// Open the tree
			m_tree.expandPath(new TreePath(rootNode.getPath()));
			// Raising the minimum keeps the folder limit from dropping below the new count.
			m_incMaxFolders.setMinValue(++m_iLeafCountFolder);
			propertyBook.setModified(true, pageSnapin);
		}
		else if (objSource == m_btnEdit)
		{
			// Bring up the simple naming dialog +
			// Set the node name in treemodel
			DefaultMutableTreeNode tnode = (DefaultMutableTreeNode) m_tree.getLastSelectedPathComponent();
			// Without a selection there is nothing to rename.
			if (tnode == null)
			{
				return;
			}
			ContactListItem clerk = (ContactListItem) tnode.getUserObject();
			doEdit(clerk);
		}
		else if (objSource == m_btnRemove)
		{
			doRemove();
		}
		else if (objSource == m_btnLock)
		{
			boolean bLocked;
			// The lock state is read from the button icon by reference. Any icon other than
			// m_iconLockClosed, including the merged-state icon, counts as unlocked, and the click
			// locks.
			if (m_btnLock.getIcon() != super.m_iconLockClosed)
			{
				bLocked = true;
				m_btnLock.setIcon(super.m_iconLockClosed);
			}
			else
			{
				bLocked = false;
				m_btnLock.setIcon(super.m_iconLockOpen);
			}

			super.m_policyNSObject.lockAttribute(PolicyNSObject.I_POLICY_CONTACT_LIST, bLocked);
			propertyBook.setModified(true, pageSnapin);
		}
		else if (objSource == m_btnLockMaxContacts)
		{
			boolean bLocked;
			// Same icon-identity toggle as the contact-list lock, applied to the contacts limit.
			if (m_btnLockMaxContacts.getIcon() != super.m_iconLockClosed)
			{
				bLocked = true;
				m_btnLockMaxContacts.setIcon(super.m_iconLockClosed);
			}
			else
			{
				bLocked = false;
				m_btnLockMaxContacts.setIcon(super.m_iconLockOpen);
			}
			super.m_policyNSObject.lockAttribute(PolicyNSObject.I_POLICY_MAX_CONTACTS, bLocked);
			propertyBook.setModified(true, pageSnapin);
		}
		else if (objSource == m_btnLockMaxFolders)
		{
			boolean bLocked;
			// Same icon-identity toggle, applied to the folders limit.
			if (m_btnLockMaxFolders.getIcon() != super.m_iconLockClosed)
			{
				bLocked = true;
				m_btnLockMaxFolders.setIcon(super.m_iconLockClosed);
			}
			else
			{
				bLocked = false;
				m_btnLockMaxFolders.setIcon(super.m_iconLockOpen);
			}
			super.m_policyNSObject.lockAttribute(PolicyNSObject.I_POLICY_MAX_FOLDERS, bLocked);
			propertyBook.setModified(true, pageSnapin);
		}
		else if (objSource == m_btnResetDefaultSettings)
		{
			// The confirmation is shown over the property book.
			int iAnswer = new NMsgBox(propertyBook.getComponent(),
										PolicyResource.get("PolicyDefaultSettingsConfirmTitle"),
										PolicyResource.get("PolicyDefaultSettingsConfirm2"), 2).launch();
			fixFocus();
			// Only the answer value 8 restores the defaults; any other answer leaves everything
			// unchanged.
			if (iAnswer == 8)
			{
				restoreDefaultSettings();
				propertyBook.setModified(true, pageSnapin);
			}
		}
		else
		{
			// Events from any other source are only traced.
			Debug.traceDlg("PolicyPanelContactList.actionPerformed: Deal with eventSource= " + objSource);
		}
	}

	/**
	 * Returns true if a node below rootNode, or below the tree root when rootNode is null, has a
	 * toString equal to stenCompare, ignoring case. The search descends into folders.
	 */
	protected boolean isNodePresent(DefaultMutableTreeNode rootNode, String stenCompare)
	{
		boolean result = false;
		if (rootNode == null)
		{
			rootNode = (DefaultMutableTreeNode) m_treeModel.getRoot();
		}
		Enumeration children = rootNode.children();
		while (children.hasMoreElements())
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode) children.nextElement();
			ContactListItem clerk = (ContactListItem) node.getUserObject();
			// The search returns at the first match, checking each child before descending into
			// it.
			if (stenCompare.equalsIgnoreCase(clerk.toString()) || isNodePresent(node, stenCompare))
			{
				return true;
			}
		}

		return result;
	}

	/**
	 * Lets the administrator pick users and groups in the directory and returns new contact items
	 * for them, each with parent ID iParentIndex; returns null when the selector gives back no
	 * selection.
	 */
	private Vector getContactVec(int iParentIndex)
	{
		Vector v = null;
		Debug.trace("getContactVec: iParentIndex= " + iParentIndex);

		// The filter limits the selector to User and Group objects in this namespace.
		ObjectType[] objectTypeUsers = new ObjectType[2];
		objectTypeUsers[0] = new ObjectType("User", m_ns, false);
		objectTypeUsers[1] = new ObjectType("Group", m_ns, false);

		ObjectEntrySelector selectparent = new ObjectEntrySelector(shell.getShellFrame());
		selectparent.setFilter("", objectTypeUsers);
		selectparent.setSelectionMode(2);
		selectparent.setFederationMode(1);
		selectparent.show();
		fixFocus();
		ObjectEntry[] selected = selectparent.getSelectedObjectEntries();
		if (selected != null)
		{
			// Starts with room for 50 items and grows by 50.
			v = new Vector(50, 50);
			NDSNegotiator neg = new NDSNegotiator();

			for (int i = 0; i < selected.length; i++)
			{
				ObjectEntry oe = selected[i];
				String name = oe.getFullName();
				NSObject obj;
				try
				{
					// Names that cannot be resolved are traced and skipped, and the rest of the
					// selection is still processed.
					obj = neg.getNSObject((NDSNamespace) m_ns, name);
				}
				catch (Exception ex)
				{
					Debug.trace("getContactVec: exception on " + name);
					Debug.trace("getContactVec: ex= " + ex);
					continue;
				}

				// The branch is chosen from the selector entry's type name, compared ignoring
				// case.
				String sObjectClass = oe.getObjectType().getName();
				if (sObjectClass.equalsIgnoreCase("User"))
				{
					if (addUserToVec(obj, v, neg, iParentIndex) == true)
						continue;
				}
				else if (sObjectClass.equalsIgnoreCase("Group"))
				{
					Debug.trace("getContactVec: Adding members of a group");
					// Add the members
					Vector vMem = neg.getMultiValuedAttribute(obj, "Member");
					for (int ii = 0; vMem != null && ii < vMem.size(); ii++)
					{
						String sMem = (String) vMem.elementAt(ii);
						Debug.trace("   " + ii + ": " + sMem);
						NSObject objMem;
						try
						{
							objMem = neg.getNSObject((NDSNamespace) m_ns, sMem);
						}
						catch (Exception ex)
						{
							Debug.trace("getContactVec: exception on group member " + sMem);
							Debug.trace("getContactVec: ex= " + ex);
							continue;
						}
						if (addUserToVec(objMem, v, neg, iParentIndex) == true)
							continue;
					}
				}
				else
				{
					Debug.traceDlg("getContactVec: Deal with this case of " + sObjectClass);
				}
			}
		}

		return v;
	}

	/**
	 * Builds one contact from a directory object and appends it to v; returns true when the item
	 * could not be built and false when it was added.
	 */
	private boolean addUserToVec(NSObject obj, Vector v, NDSNegotiator neg, int iParentIndex)
	{
		ObjectEntry oe = obj.getObjectEntry();
		// The stored name is the object's fully typed name converted to LDAP form.
		String name = StaticUtilities.DNToLDAPFormat(((NDSNamespace) m_ns).getFullyTypedName(oe));

		String sFullName = neg.getAttribute(obj, "Full Name");
		if (sFullName == null || sFullName.length() == 0)
		{
			// Without a Full Name the first CN value is used as the display name.
			Vector vec = neg.getMultiValuedAttribute(obj, "CN");
			sFullName = (String) vec.elementAt(0);
		}

		String sEmail = neg.getAttribute(obj, "Internet Email Address");

		ContactListItem clerk;
		try
		{
			// Each item consumes a new ID, even one the caller later skips as a duplicate; the
			// sequence -1 is replaced by the caller when it inserts the contact.
			clerk = new ContactListItem(++m_iLastRecordedID,
										iParentIndex,
										-1,
										ContactListItem.I_TYPE_CONTACT,
										0,
										name,
										sFullName,
										sEmail);
			v.addElement(clerk);
		}
		catch (Exception ex)
		{
			Debug.trace("addUserToVec: Error creating ContactListItem for " + oe);
			Debug.trace("addUserToVec: ex= " + ex);
			return true;
		}
		return false;
	}

	public void keyPressed(KeyEvent e)
	{
	}

	public void keyReleased(KeyEvent e)
	{
		// The Delete key removes the selected nodes, just as the Remove button does.
		if (e.getKeyCode() == KeyEvent.VK_DELETE)
		{
			doRemove();
		}
	}

	public void keyTyped(KeyEvent e)
	{
	}
}
