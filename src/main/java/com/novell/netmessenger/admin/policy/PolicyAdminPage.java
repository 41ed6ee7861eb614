package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.Debug;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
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
 * Base class for all policy-related snapin pages.
 */
public abstract class PolicyAdminPage 
extends AdminPage
implements 
	ActionListener,
	DocumentListener,
	ItemListener,
	ListDataListener,
	TreeModelListener  
{
	protected PolicyNSObject m_policyNSObject;
	/**
	 * Shared by all pages and keyed by NSObject, so every page opened on the same object works on
	 * one PolicyNSObject. This class never removes entries.
	 */
	protected static Hashtable sm_appDataHash = new Hashtable();

	// Icons used to denote the transition from active to non-active controls.
	protected ImageIcon m_iconLockOpen;
	protected ImageIcon m_iconLockClosed;
	protected ImageIcon m_iconSystemLevelLock;
	protected ImageIcon m_iconSystemLockOpen;

	/**
	 * Constructor.
	 *
	 * @param initInfo Contextual information.
	 * @param parentSnapin The parent snapin control.
	 * @param basens Holds GI information common across multiple GUI components.
	 */
	PolicyAdminPage(InitSnapinInfo initInfo, AdminPageSnapin parentSnapin, NSObject basens) 
	{
		super(initInfo, parentSnapin, basens);

		// Reuses a PolicyNSObject already loaded for basens. Edits made on one page are then seen
		// by the others, and load runs only once per object.
		m_policyNSObject = (PolicyNSObject)sm_appDataHash.get(basens);

		// If information hasn't been loaded into m_policyNSObject yet, load it.
		if (m_policyNSObject == null) 
		{
			m_policyNSObject = new PolicyNSObject();
			m_policyNSObject.load(basens);
			// Stored after load, so later pages for the same basens skip loading.
			sm_appDataHash.put(basens, m_policyNSObject);
		}

		// Load "lock" icons.
		if (m_policyNSObject.isSystemPolicy()) 
		{
			// System policy.
			m_iconLockOpen = 
				new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/system/images/systemUnlocked.gif"));
			m_iconLockClosed = 
				new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/system/images/systemLocked.gif"));

			// The system-level icons are the same for both kinds of policy; only the open/closed
			// lock pair differs.
			m_iconSystemLevelLock = 
				new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/system/images/systemLocked.gif"));
			m_iconSystemLockOpen = 
				new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/system/images/systemUnlocked.gif"));
		} 
		else 
		{
			// Regular policy.
			m_iconLockOpen = 
				new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/policy/images/policyUnlocked.gif"));
			m_iconLockClosed = 
				new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/policy/images/policyLocked.gif"));

			m_iconSystemLevelLock = 
				new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/system/images/systemLocked.gif"));
			m_iconSystemLockOpen = 
				new ImageIcon(getClass().getResource("/com/novell/netmessenger/admin/system/images/systemUnlocked.gif"));
		}
	}

	/**
	 * Initialize all content.
	 */
	protected abstract void init();

	/**
	 * Checks if the user who is currently logged into Novell Administrator has the necessary rights
	 * to save data.
	 */
	protected void checkRights() throws SPIException 
	{
	}

	/**
	 * Returns the attributes that this page can read and write to.  This
	 * method is required and is used by Admin.
	 * @see AdminPage#getHandledAttributeNames()
	 */
	public String[] getHandledAttributeNames() 
	{
		// Every policy page reports the same attribute list.
		return PolicyNSObject.SA_POLICY_ATTRIBUTES;
	}

	/**
	 * Loads the GridBagConstraints structure for use in adding controls to the dialog.
	 */
	protected void setGBC(GridBagConstraints gbc1, int iGridX, int iGridY, int iGridWidth, int iGridHeight, int iFill, double fWeightX, double fWeightY) 
	{
		// Insets and anchor are left untouched, so a reused constraints object keeps whatever
		// values were set earlier.
		gbc1.gridx = iGridX;
		gbc1.gridy = iGridY;
		gbc1.gridwidth = iGridWidth;
		gbc1.gridheight = iGridHeight;
		gbc1.fill = iFill;
		gbc1.weightx = fWeightX;
		gbc1.weighty = fWeightY;
	}

	/**
	 * Loads the GridBagConstraints structure for use in adding controls to the dialog.
	 */
	protected void setGBC(GridBagConstraints gbc1, int iGridX, int iGridY, int iGridWidth, int iGridHeight, int iFill, double fWeightX, double fWeightY, int iAnchor) 
	{
		// Same as the other overload, but also sets the anchor.
		gbc1.gridx = iGridX;
		gbc1.gridy = iGridY;
		gbc1.gridwidth = iGridWidth;
		gbc1.gridheight = iGridHeight;
		gbc1.fill = iFill;
		gbc1.weightx = fWeightX;
		gbc1.weighty = fWeightY;
		gbc1.anchor = iAnchor;
	}

	/**
	 * Save NDS data for this dialog. Subclasses may override this method.
	 */
	public boolean saveNDSData() 
	{
		boolean bRet = true;

		// Saves the shared PolicyNSObject into nsObj, so one save covers changes made on every
		// page that shares it.
		bRet = m_policyNSObject.save(nsObj);

		return bRet;
	}

	/**
	 * Handles button presses done on this page; only traces the call.
	 */
	public void actionPerformed(ActionEvent e) 
	{ 
		Debug.trace("PolicyAdminPage.actionPerformed");
	}

	/**
	 * External call for page to restore settings to defaults.
	 */
	protected abstract void restoreDefaultSettings();

	/*
	 * Functions that listen for gui changes go below.
	 */

	public void itemStateChanged(ItemEvent e) 
	{
		// This listener and the others below mark the page modified on any event, without checking
		// whether a value actually changed.
		propertyBook.setModified(true, pageSnapin);
	}

	public void contentsChanged(ListDataEvent e) 
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void intervalAdded(ListDataEvent e) 
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void intervalRemoved(ListDataEvent e) 
	{
		propertyBook.setModified(true, pageSnapin);
	}

	/**
	 * The only listener here that does not mark the page modified.
	 */
	public void propertyChange(PropertyChangeEvent e) 
	{
	}

	public void changedUpdate(DocumentEvent e) 
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void insertUpdate(DocumentEvent e) 
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void removeUpdate(DocumentEvent e) 
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void treeNodesChanged(TreeModelEvent e) 
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void treeNodesInserted(TreeModelEvent e) 
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void treeNodesRemoved(TreeModelEvent e) 
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void treeStructureChanged(TreeModelEvent e) 
	{
		propertyBook.setModified(true, pageSnapin);
	}
}
