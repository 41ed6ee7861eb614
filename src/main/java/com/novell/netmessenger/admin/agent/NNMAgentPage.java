/*
 * Base for the property pages of one agent object. All pages opened on the same NSObject share one
 * NNMAgentNSObject through a static cache. The first page loads that object from the directory and
 * later pages reuse it, so an edit on one page is seen by the others, and saveNDSData writes all
 * of the edits at once. The listener methods mark the property book modified after key releases,
 * item changes and document edits.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

abstract public class NNMAgentPage
	extends AdminPage
	implements ActionListener, DocumentListener, KeyListener, ItemListener, PropertyChangeListener
{
	protected NNMAgentNSObject m_agentNSObject;

	/**
	 * Static, so it is shared by every page in the process and keyed by the NSObject; the shown
	 * code only adds entries to it.
	 */
	protected static Hashtable sm_appDataHash	= new Hashtable();

	NNMAgentPage(InitSnapinInfo info, AdminPageSnapin snapin, NSObject nsObj)
	{
		super (info, snapin, nsObj);

		// Get the cached data for the given object...
		m_agentNSObject = (NNMAgentNSObject) sm_appDataHash.get(nsObj);

		// If there is no cached data, create and cache the object...
		if(m_agentNSObject == null)
		{
			m_agentNSObject = new NNMAgentNSObject();

			// Load the object's data...
			m_agentNSObject.load(nsObj);

			sm_appDataHash.put(nsObj, m_agentNSObject);
		}
	}

	// Rights are not checked for this page
	protected void checkRights() throws SPIException
	{
		
	}

	/**
	 * Sets the grid position, span, fill and weights; anchor and insets keep whatever the caller
	 * set before.
	 */
	protected void setGBC(GridBagConstraints gbc, int gridx, int gridy, int gridw, int gridh, int gbcfill, double weightx, double weighty)
	{
		gbc.gridx = gridx;
		gbc.gridy = gridy;
		gbc.gridwidth = gridw;
		gbc.gridheight = gridh;
		gbc.fill = gbcfill;
		gbc.weightx = weightx;
		gbc.weighty = weighty;
	}
	
	// AdminPage methods
	public String[] getHandledAttributeNames()
	{
		return NNMAgentNSObject.SA_AGENT_ATTRIBUTES;
	}

	public boolean saveNDSData()
	{
		// Writes the shared data object, including changes made through other pages on the same
		// NSObject.
		return m_agentNSObject.save(super.nsObj);
	}

	protected boolean resetAttributes(int[] indexes)
	{
		boolean successful;
		
		successful = m_agentNSObject.resetAttributes(indexes);

		// The controls are reread only when the reset worked; readData is the subclass hook for
		// that.
		if(successful == true)
		{
			readData();
		}
		
		return successful;
	}
	
	// ActionListener methods
	public void actionPerformed(ActionEvent event)
	{ 
	}

	// KeyListener methods
	public void keyPressed(KeyEvent event)
	{
	}

	public void keyReleased(KeyEvent event)
	{
		// Only a key release marks the page changed; pressed and typed events are ignored.
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	public void keyTyped(KeyEvent event)
	{
	}

	// ItemListener methods
	public void itemStateChanged(ItemEvent item)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	// PropertyChangeListener methods
	public void propertyChange(PropertyChangeEvent event)
	{
	}

	// DocumentListener methods
	public void changedUpdate(DocumentEvent event)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	public void insertUpdate(DocumentEvent event)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
	}

	public void removeUpdate(DocumentEvent event)
	{
		super.propertyBook.setModified(true, super.pageSnapin);
	}
}
