/*
 * Base for the server's property pages. A static table gives every page one shared
 * NNMServerNSObject per directory object, so pages open on the same object edit the same field
 * values, and the first page constructed performs the load. Subclasses build their controls in
 * init. The key, item and document listeners mark the property book modified, and saveNDSData
 * writes the shared object back through its dirty-bit save.
 */
package com.novell.netmessenger.admin.server;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.awt.GridBagConstraints;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public abstract class NNMServerPage extends AdminPage implements DocumentListener, KeyListener, ItemListener {

  protected NNMServerNSObject m_serverNSObject;
	/**
	 * Keyed by the NSObject passed to the constructor; being static, its entries are shared across
	 * all page instances.
	 */
	protected static Hashtable sm_appDataHash = new Hashtable();

	NNMServerPage(InitSnapinInfo snapinInfo, AdminPageSnapin pageSnapin, NSObject nsobj)
	{
		super(snapinInfo, pageSnapin, nsobj);
		
		// A cached entry is reused without reloading, so unsaved edits made on a sibling page stay
		// visible here.
		m_serverNSObject = (NNMServerNSObject)sm_appDataHash.get(nsobj);
		if (m_serverNSObject == null)
		{
			m_serverNSObject = new NNMServerNSObject();
			m_serverNSObject.load(nsobj);
			
	  	sm_appDataHash.put(nsobj, m_serverNSObject);
		}
	}
	
	//=========================================================================
	// Other member functions
	//=========================================================================
	protected abstract void init();

	/**
	 * Copies the eight layout arguments into gbc; gridx, gridy, gridwidth, gridheight, fill and
	 * anchor are set, along with the two weights.
	 */
	protected void setGBC(GridBagConstraints gbc, int x, int y, int w, int h, int f, double xw, double yw, int anchor)
	{		
		gbc.gridx = x;
		gbc.gridy = y;
		gbc.gridwidth = w;
		gbc.gridheight = h;
		gbc.fill = f;
		gbc.weightx = xw;
		gbc.weighty = yw;
		gbc.anchor = anchor;
	}

	//==========================================================================
	// Overriden methods from AdminPage
	//==========================================================================
	protected void checkRights() throws SPIException {
	}

  /**
   * Returns the shared array itself rather than a copy, holding the sixteen names in I_SERVER_*
   * order.
   */
  public final String[] getHandledAttributeNames() {
		return NNMServerNSObject.SA_SERVER_ATTRIBUTES;
	}

	public boolean saveNDSData() {
		return m_serverNSObject.save(super.nsObj);
	}

	public void keyPressed(KeyEvent ev) {}

	public void keyReleased(KeyEvent ev)
	{
		// Action keys such as arrows, Home or function keys do not mark the page modified.
		if (!ev.isActionKey())
		{
			super.propertyBook.setModified(true, super.pageSnapin);
		}
	}
	
	public void keyTyped(KeyEvent ev) {}
	
	public void itemStateChanged(ItemEvent ev)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	public void propertyChange(PropertyChangeEvent ev) {}

	public void changedUpdate(DocumentEvent e)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	public void insertUpdate(DocumentEvent e)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	public void removeUpdate(DocumentEvent e)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
	}
}
