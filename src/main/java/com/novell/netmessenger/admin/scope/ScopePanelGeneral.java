package com.novell.netmessenger.admin.scope;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.ContextList;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
 * ScopePanelGeneral
 */
public class ScopePanelGeneral extends ScopeAdminPage
{
	// member variables
	private ContextList m_listContextList;
	
	
	
	/**
	 * Constructs an instance of <strong>ScopePanelGeneral</strong>
	 * 
	 * @param info The snapin info object for this snapin page
	 */
	public ScopePanelGeneral(InitSnapinInfo info, AdminPageSnapin snapin, NSObject nsObj)
	{
		
		super(info, snapin, nsObj);
		
	}
	
	/**
	 * Layout the scope general page
	 */
	public void layoutControls()
	{
		
		// local variables
		GridBagConstraints constrMain = null;
		JLabelExt labelContextList = null;

		
		// initialize local variables
		constrMain = new GridBagConstraints();
		constrMain.insets = new Insets(2, 2, 2, 2);
		constrMain.anchor = GridBagConstraints.NORTHWEST;
		
		// set the layout
		setLayout(new GridBagLayout());
		
		// context list
		m_listContextList = new ContextList(propertyBook.getComponent(), true);
		m_listContextList.setNameType(2);
		labelContextList = new JLabelExt(ScopeResource.get("ScopeGeneralContextList"), m_listContextList);
		constrMain.gridx = 1;
		constrMain.gridy = 1;
		// The label spans the rest of row 1. The list starts one column to the right, below it.
		constrMain.gridwidth = GridBagConstraints.REMAINDER;
		add(labelContextList, constrMain);
		constrMain.gridx = 2;
		constrMain.gridy = 2;
		constrMain.gridwidth = 1;
		// The list covers rows 2 to 5 and takes all spare width and height when the page is
		// resized.
		constrMain.gridheight = 4;
		constrMain.weightx = 1.0;
		constrMain.weighty = 1.0;
		constrMain.fill = GridBagConstraints.BOTH;
		add(m_listContextList, constrMain);
		
	}
	
	/**
	 * Reads the data from NDS
	 */
	public void readData()
	{
		
		// local variables
		DefaultListModel modelContextList = null;
		Vector vectorContextList = super.m_scopeNSObject.getScopeContextList();
		if(vectorContextList != null)
		{
			modelContextList = (DefaultListModel)m_listContextList.getModel();
			
			// entries are stored as "{position}:{context}"; put each at its position
			String[] sArrayLUT = new String[vectorContextList.size()];
			for(int i = 0; i < vectorContextList.size(); i++)
			{
				StringTokenizer stData = new StringTokenizer((String)vectorContextList.elementAt(i), ":");
				// A context that itself contains ':' yields more than two tokens and is skipped.
				if(stData.countTokens() == 2)
				{
					try
					{
						// A non-numeric or out-of-range position throws and is ignored. A
						// duplicate position overwrites the earlier entry. Either way a slot can
						// stay null.
						sArrayLUT[Integer.parseInt(stData.nextToken()) - 1] = stData.nextToken();
					}
					catch(Exception e)
					{
					}
				}
			}
			
			// now add the list items in the correct order
			modelContextList.removeAllElements();
			for(int i = 0; i < vectorContextList.size(); i++)
			{
				// Every slot is added, including null slots left by skipped entries, so the list
				// size always equals the stored entry count.
				modelContextList.addElement(sArrayLUT[i]);
			}
		}
		
		// register as a ListDataListener
		m_listContextList.addListDataListener(this);
		
	}
	
	/**
	 * Saves user data to NDS
	 * 
	 * @return True, if the data saved successfully; false on error
	 */
	public boolean saveData()
	{
		
		// local variables
		Vector vectorContexts = null;
		Enumeration enumContextList = null;
		
		// see if the context list has changed
		if(m_listContextList.isModified())
		{
			enumContextList = ((DefaultListModel)m_listContextList.getModel()).elements();
			if(enumContextList != null)
			{
				// Positions are written 1-based to match the minus one in readData. Two items give
				// "1:A", "2:B".
				int i = 1;
				vectorContexts = new Vector();
				while(enumContextList.hasMoreElements())
				{
					String sNextElem = (String)enumContextList.nextElement();
					vectorContexts.addElement(String.valueOf(i) + ":" + sNextElem);
					i++;
				}
			}
			// An empty list stores an empty vector. Nothing goes to the directory here; the write
			// happens when the page's saveNDSData runs.
			super.m_scopeNSObject.setScopeContextList(vectorContexts);
		}
		
		// Always true; nothing here can fail.
		return true;
		
	}
	
}
