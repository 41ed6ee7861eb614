package com.novell.netmessenger.admin.user;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.system.NNMSystemNSObject;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;

import javax.swing.ImageIcon;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;

/**
 * This class is an abstract class for the NetMessenger Users property book
 * pages. It contains common data such as lock icons and performs common
 * activities such as loading and saving the user data from NDS. The user data
 * is shared between the pages of a property book, and the modified flag is set
 * whenever a change is reported by an attached control.
 */
public abstract class UserAdminPage extends AdminPage implements
		DocumentListener, ItemListener, ListDataListener, TreeModelListener {

	/** Contains all of the NDS data for this property book page. */
	protected UserNSObject m_userNSObject;

	/** This is the hashtable which tracks the UserNSObjects. */
	protected static Hashtable sm_appDataHash = new Hashtable();

	/** This is the lock open icon. */
	protected ImageIcon m_iconLockOpen;

	/** This is the lock closed icon. */
	protected ImageIcon m_iconLockClosed;

	/** This is the lock policy level icon. */
	protected ImageIcon m_iconLockPolicyLevel;

	/** This is the lock system level icon. */
	protected ImageIcon m_iconLockSystemLevel;

	/** This is the lock policy level open icon. */
	protected ImageIcon m_iconLockPolicyLevelOpen;

	/** This is the lock system level open icon. */
	protected ImageIcon m_iconLockSystemLevelOpen;

	/**
	 * This is the default constructor for this abstract class. All of the
	 * parameters are passed to the AdminPage abstract class.
	 * 
	 * @param shell
	 *            the shell
	 * @param parentSnapin
	 *            the AdminPageSnapin
	 * @param nsObj
	 *            the root snapin object
	 */
	UserAdminPage(InitSnapinInfo shell, AdminPageSnapin parentSnapin,
			NSObject nsObj) {
		super(shell, parentSnapin, nsObj);

		// Pages of one property book share a single UserNSObject, keyed by nsObj. Only the first
		// page for an object creates and loads it; later pages reuse it, so edits on any page are
		// visible to the others and one save writes them all.
		m_userNSObject = (UserNSObject) sm_appDataHash.get(nsObj);
		if (m_userNSObject == null) {
			m_userNSObject = new UserNSObject();
			m_userNSObject.load(nsObj);
			sm_appDataHash.put(nsObj, m_userNSObject);
		}

		/*
		 * Set up the lock icons.
		 */

		m_iconLockOpen = new ImageIcon(getClass().getResource(
				"/com/novell/netmessenger/admin/user/images/userUnlocked.gif"));
		m_iconLockClosed = new ImageIcon(
				getClass()
						.getResource(
								"/com/novell/netmessenger/admin/user/images/userLocked.gif"));
		// The policy and system lock icons come from those packages' image folders, not from the
		// user folder.
		m_iconLockPolicyLevel = new ImageIcon(
				getClass()
						.getResource(
								"/com/novell/netmessenger/admin/policy/images/policyLocked.gif"));
		m_iconLockSystemLevel = new ImageIcon(
				getClass()
						.getResource(
								"/com/novell/netmessenger/admin/system/images/systemLocked.gif"));
		m_iconLockPolicyLevelOpen = new ImageIcon(
				getClass()
						.getResource(
								"/com/novell/netmessenger/admin/policy/images/policyUnlocked.gif"));
		m_iconLockSystemLevelOpen = new ImageIcon(
				getClass()
						.getResource(
								"/com/novell/netmessenger/admin/system/images/systemUnlocked.gif"));
	}

	/**
	 * Empty hook that subclasses override; layoutControls calls it before any system prompt.
	 */
	protected void init() {
	}

	/*
	 * Initializes the page and then asks for the system DN if needed; the
	 * actual layout is done by the subclasses.
	 */
	public void layoutControls() {
		// init runs first, because promptForSystemDN may reload the shared user data afterwards.
		init();
		promptForSystemDN();
	}

	/**
	 * This permits a far shorter way to define the grid bag constraints of a
	 * control.
	 * 
	 * @param gbc
	 *            GridBagConstraints
	 * @param gx
	 *            X location
	 * @param gy
	 *            Y location
	 * @param w
	 *            width in cells
	 * @param h
	 *            height in cells
	 * @param fill
	 *            fill type
	 * @param weightx
	 *            how to spread extra space in the X direction
	 * @param weighty
	 *            how to spread extra space in the Y direction
	 */
	protected void setGBC(GridBagConstraints gbc, int gx, int gy, int w, int h,
			int fill, double weightx, double weighty) {
		// This overload never touches anchor, so a reused GridBagConstraints keeps whatever anchor
		// it was last given.
		gbc.gridx = gx;
		gbc.gridy = gy;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.fill = fill;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
	}

	/**
	 * This permits a far shorter way to define the grid bag constraints of a
	 * control, including its anchor.
	 * 
	 * @param gbc
	 *            GridBagConstraints
	 * @param gx
	 *            X location
	 * @param gy
	 *            Y location
	 * @param w
	 *            width in cells
	 * @param h
	 *            height in cells
	 * @param fill
	 *            fill type
	 * @param weightx
	 *            how to spread extra space in the X direction
	 * @param weighty
	 *            how to spread extra space in the Y direction
	 * @param anchor
	 *            the anchor type
	 */
	protected void setGBC(GridBagConstraints gbc, int gx, int gy, int w, int h,
			int fill, double weightx, double weighty, int anchor) {
		gbc.gridx = gx;
		gbc.gridy = gy;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.fill = fill;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
		gbc.anchor = anchor;
	}

	/**
	 * Checks the rights for this page; does nothing by default.
	 */
	protected void checkRights() throws SPIException {
	}

	/**
	 * This method returns the handled attribute names for the user objects.
	 * 
	 * @return handled attribute names
	 */
	public String[] getHandledAttributeNames() {
		// Returns the shared static array itself, so every user page reports the same attribute
		// list.
		return UserNSObject.SA_USER_ATTRIBUTES;
	}

	/**
	 * This method asks the user for the distinguished name of the system object
	 * that is associated with this object, if it is not yet known to the
	 * shell. The selected system is then used to load the user data.
	 */
	protected void promptForSystemDN() {
		// Nothing happens unless the shared user data has asked for a system prompt.
		if (m_userNSObject.promptForSystemDN()) {
			String system = (String) super.shell
					.getObject("Novell.Messenger.System.DN");
			NamespaceSnapin namespace = super.nsObj.getObjectEntry()
					.getNamespace();

			if (system == null) {
				// The flag is cleared before the dialog so that other pages sharing this
				// UserNSObject do not prompt again, even if the user declines or cancels.
				m_userNSObject.setPromptForSystemDN(false);
				NMsgBox msgBox = new NMsgBox(super.propertyBook.getComponent(),
						UserResource.get("UserPolicyPromptForSystemTitle"),
						UserResource.get("UserPolicyPromptForSystem"),
						0);
				// Only a launch result of 8 opens the selector; any other result leaves system
				// null, and no reload takes place.
				if (msgBox.launch() == 8) {
					system = getObjectSelection((NDSNamespace) namespace,
							StaticUtilities.SA_OBJECT_TYPE_SYSTEM);
					Debug.trace("UserAdminPage.promptForSystemDN: sSystemDN= "
							+ system);
					// Storing the DN in the shell lets later pages and objects in the same session
					// skip the prompt.
					if (system != null) {
						super.shell.setObject("Novell.Messenger.System.DN",
								system);
					}
				}
			}

			if (system != null) {
				NDSNegotiator negotiator = new NDSNegotiator();

				// First get the NSObject for the system.
				NSObject nsObj;
				// If the system object cannot be resolved, the method returns quietly and the data
				// loaded in the constructor stays in use.
				try {
					nsObj = negotiator.getNSObject((NDSNamespace) namespace,
							system);
				} catch (Exception e) {
					return;
				}

				// Then read the system attribute used to load the user data.
				String policyDN = negotiator.getAttribute(nsObj,
						NNMSystemNSObject.SA_SYSTEM_ATTRIBUTES[NNMSystemNSObject.I_SYSTEM_POLICY_DN]);
				if (policyDN != null) {
					m_userNSObject.load(super.nsObj, policyDN);
				}
			}
		}
	}

	/**
	 * This method saves the data.
	 * 
	 * @return true if successful, and false otherwise.
	 */
	public boolean saveNDSData() {
		// Saves the shared UserNSObject, which holds the changes made on every page of the book.
		return m_userNSObject.save(super.nsObj);
	}

	/**
	 * This abstract method restores the default settings.
	 */
	protected abstract void restoreDefaultSettings();

	/**
	 * This interface is notified if the state of an item changes.
	 * 
	 * @param e
	 *            the ItemEvent
	 */
	public void itemStateChanged(ItemEvent e) {
		// Every listener callback below marks the page modified for any change, without looking at
		// the event.
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	/**
	 * This interface is attached to lists and is notified if the list
	 * changes.
	 * 
	 * @param e
	 *            the ListDataEvent
	 */
	public void contentsChanged(ListDataEvent e) {
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	/**
	 * This interface is attached to lists and is notified if the list
	 * changes.
	 * 
	 * @param e
	 *            the ListDataEvent
	 */
	public void intervalAdded(ListDataEvent e) {
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	/**
	 * This interface is attached to lists and is notified if the list
	 * changes.
	 * 
	 * @param e
	 *            the ListDataEvent
	 */
	public void intervalRemoved(ListDataEvent e) {
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	/**
	 * Property changes are ignored.
	 * 
	 * @param pc
	 *            the PropertyChangeEvent
	 */
	public void propertyChange(PropertyChangeEvent pc) {
	}

	/**
	 * This interface is attached to text fields and is notified if the text
	 * field changes.
	 * 
	 * @param e
	 *            the DocumentEvent
	 */
	public void changedUpdate(DocumentEvent e) {
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	/**
	 * This interface is attached to text fields and is notified if the text
	 * field changes.
	 * 
	 * @param e
	 *            the DocumentEvent
	 */
	public void insertUpdate(DocumentEvent e) {
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	/**
	 * This interface is attached to text fields and is notified if the text
	 * field changes.
	 * 
	 * @param e
	 *            the DocumentEvent
	 */
	public void removeUpdate(DocumentEvent e) {
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	/**
	 * This event is used for trees only.
	 * 
	 * @param tme
	 *            the TreeModelEvent
	 */
	public void treeNodesChanged(TreeModelEvent tme) {
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	/**
	 * This event is used for trees only.
	 * 
	 * @param tme
	 *            the TreeModelEvent
	 */
	public void treeNodesInserted(TreeModelEvent tme) {
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	/**
	 * This event is used for trees only.
	 * 
	 * @param tme
	 *            the TreeModelEvent
	 */
	public void treeNodesRemoved(TreeModelEvent tme) {
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	/**
	 * This event is used for trees only.
	 * 
	 * @param tme
	 *            the TreeModelEvent
	 */
	public void treeStructureChanged(TreeModelEvent tme) {
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	/**
	 * This method returns the object selection specified by lookingForObjClass.
	 * 
	 * @param namespace
	 *            the NDSNamespace
	 * @param lookingForObjClass
	 *            the base object class
	 * 
	 * @return the object selection specified by lookingForObjClass.
	 */
	private String getObjectSelection(NDSNamespace namespace,
			String[] lookingForObjClass) {
		ObjectEntrySelector objSelector = new ObjectEntrySelector(
				super.shell.getShellFrame(), super.nsObj.getObjectEntry()
						.getRoot());

		// A null class list means no filter is set, so the selector offers every object type.
		if (lookingForObjClass != null) {
			ObjectType[] objectTypes = new ObjectType[lookingForObjClass.length];
			for (int loopCnt = 0; loopCnt < lookingForObjClass.length; loopCnt++) {
				objectTypes[loopCnt] = new ObjectType(
						lookingForObjClass[loopCnt], namespace,
						false);
			}
			objSelector.setFilter("", objectTypes);
		}

		objSelector.setSelectionMode(0);
		objSelector.setFederationMode(1);

		objSelector.show();

		ObjectEntry[] objEntrys = objSelector.getSelectedObjectEntries();
		if (objEntrys != null) {
			// Only the first selected entry is used.
			ObjectEntry objectEntry = objEntrys[0];

			if (objectEntry != null) {
				// The unrooted name is the form stored under the shell's system DN key.
				return namespace.getUnrootedName(objectEntry);
			}
		}

		return null;
	}
}
