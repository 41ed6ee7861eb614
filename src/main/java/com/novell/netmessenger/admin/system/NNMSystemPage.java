/*
 * Base for the property-book pages that edit a messenger system object. Pages built for the same
 * NSObject share one NNMSystemNSObject through a static table. The first of them loads it from the
 * directory and the rest reuse it. layoutControls calls the subclass init so controls exist before
 * a subclass places them, and saveNDSData writes the shared object back. Each document, item and
 * list-data callback marks the property book modified for this page's snapin. Construction also
 * records the object's unrooted DN in the shell under a fixed key.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

/**
* This abstract class provides the basic interface for
* the system pages in the messenger nds snapin.
*/
public abstract class NNMSystemPage extends AdminPage
	implements DocumentListener, ItemListener, ListDataListener
{
	// provide data members

	protected NNMSystemNSObject m_systemNSObject;

	/**
	 * Keyed by the NSObject passed to the constructor and shared by all pages, so values one page
	 * sets on the data object are visible to the other pages of the same object.
	 */
	protected static Hashtable sm_appDataHash = new Hashtable();

	// provide constructors

	NNMSystemPage(InitSnapinInfo initIn, AdminPageSnapin pageIn, NSObject objectIn)
	{
		super(initIn, pageIn, objectIn);

		// get app data object

		m_systemNSObject = (NNMSystemNSObject)sm_appDataHash.get(objectIn);
		// Only the first page built for an object pays for load(); later pages pick up the cached
		// instance.
		if (m_systemNSObject == null)
		{
			m_systemNSObject = new NNMSystemNSObject();
			m_systemNSObject.load(objectIn);
			sm_appDataHash.put(objectIn, m_systemNSObject);
		}
		// Must follow super, because updatePreferences reads nsObj and shell set up by the
		// superclass.
		updatePreferences();
	}

	// provide functions

	protected abstract void init();

	public void layoutControls()
	{
		init();
	}

	/**
	 * Leaves insets and anchor untouched, so one GridBagConstraints set up once can be reused for
	 * every cell.
	 */
	protected void setGBC(GridBagConstraints gbcIn, int xIn, int yIn, int xwIn, int yhIn, int fillIn, double wxIn, double wyIn)
	{
		gbcIn.gridx = xIn;
		gbcIn.gridy = yIn;
		gbcIn.gridwidth = xwIn;
		gbcIn.gridheight = yhIn;
		gbcIn.fill = fillIn;
		gbcIn.weightx = wxIn;
		gbcIn.weighty = wyIn;
	}

	protected void checkRights() throws SPIException
	{}

	public String[] getHandledAttributeNames()
	{
		return NNMSystemNSObject.SA_SYSTEM_ATTRIBUTES;
	}

	protected void updatePreferences()
	{
		// save preference data in shell

		NDSNamespace namespace = (NDSNamespace)nsObj.getObjectEntry().getNamespace();
		String currentDN = namespace.getUnrootedName(nsObj.getObjectEntry());
		// After this block the shell always holds the current DN, compared case-insensitively; a
		// saved "o=x" against a current "O=X" is left as stored.
		String savedDN = (String)shell.getObject("Novell.Messenger.System.DN");
		if (savedDN != null)
		{
			if (!currentDN.equalsIgnoreCase(savedDN))
			{
				// system has changed

				// update system DN
				shell.setObject("Novell.Messenger.System.DN", currentDN);
			}
		}
		else
		{
			// update system DN
			shell.setObject("Novell.Messenger.System.DN", currentDN);
		}
	}

	/**
	 * The data object is shared, so this writes values set by every page of the object, not only
	 * this one.
	 */
	public boolean saveNDSData()
	{
		// save our data
		return m_systemNSObject.save(nsObj);
	}

	// LISTENER METHODS

	public void propertyChange(PropertyChangeEvent eventIn)
	{}

	// DOCUMENT LISTENER METHODS

	public void changedUpdate(DocumentEvent eventIn)
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void insertUpdate(DocumentEvent eventIn)
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void removeUpdate(DocumentEvent eventIn)
	{
		propertyBook.setModified(true, pageSnapin);
	}

	// ITEM LISTENER METHODS

	public void itemStateChanged(ItemEvent eventIn)
	{
		propertyBook.setModified(true, pageSnapin);
	}

	// LIST DATA LISTENER METHODS

	public void contentsChanged(ListDataEvent eventIn)
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void intervalAdded(ListDataEvent eventIn)
	{
		propertyBook.setModified(true, pageSnapin);
	}

	public void intervalRemoved(ListDataEvent eventIn)
	{
		propertyBook.setModified(true, pageSnapin);
	}
}
