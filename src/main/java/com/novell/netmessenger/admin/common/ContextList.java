package com.novell.netmessenger.admin.common;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.Shell;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;

/**
 * List of contexts in which an entry starting with "*." also covers the sub-contexts. addElement()
 * keeps a context from appearing both with and without the prefix.
 */
public class ContextList extends OEList
{
    public static final String S_SUB_CONTEXTS_PREFIX = "*.";

    private int					m_iNameType;
    private Shell				m_shell;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  ContextList CONSTRUCTOR
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public ContextList(Component cmpParentWindow, boolean bAdd2Top)
    {
		super(cmpParentWindow, bAdd2Top);
		
		m_shell = MainShell.getInstance();

		layoutControls();
		
		m_iNameType = 1;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  setNameType - controls display of the context names
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setNameType(int iNameType)
    {
		// Values other than 1 and 2 are ignored and the previous type is kept.
		if(	iNameType == 1 ||
			iNameType == 2)
		{
			m_iNameType = iNameType;
		}
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  addButtonAction - display the ContextEntryDlg.  If not null, add context to the list
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected void addButtonAction()
    {
		// The dialog is modal, so show() blocks until it closes, and its result is read
		// afterwards.
		String sNewEntry;
		
		ContextEntryDlg contextEntryDlg = null;

		try
		{
	    	contextEntryDlg = new ContextEntryDlg(m_cmpParentWindow, null);
		}
		catch(Exception e)
		{
		    e.printStackTrace();
		    return;
		}
    	
		// display the dialog
		//
		contextEntryDlg.show();

		// add the selected content to the list
		//
		sNewEntry = contextEntryDlg.getContextEntry();
		
		if(sNewEntry != null)
		{
			// convert the new DN to LDAP format
			//
			sNewEntry = StaticUtilities.DNToLDAPFormat(sNewEntry);

			// add the new entry to the list
			//
			addElement(sNewEntry);
		}
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  editButtonAction - present the ContextEntryDlg dlg for the selected entry.
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected void editButtonAction()
    {
		// With nothing selected, the edit button does nothing.
		if(m_list.isSelectionEmpty() == false)
		{
			ContextEntryDlg contextEntryDlg = null;
			
			String sNewEntry;
			int iSelected = m_list.getSelectedIndex();
			String sEntry = (String) m_listModel.elementAt(iSelected);

			try
			{
				contextEntryDlg = new ContextEntryDlg(m_cmpParentWindow, sEntry);
			}
			catch(Exception e)
			{
		    	e.printStackTrace();
		    	return;
			}
	    	
			contextEntryDlg.show();
			
			sNewEntry = contextEntryDlg.getContextEntry();
			
			if(sNewEntry != null)
			{
				// convert the new DN to LDAP format
				//
				sNewEntry = StaticUtilities.DNToLDAPFormat(sNewEntry);

				// remove the previous entry from the list and add the new entry at the same location
				//
				m_listModel.removeElementAt(iSelected);
				// Removing and then inserting at the same index keeps the entry's position. This
				// writes straight to the model, so the duplicate and sub-context checks in
				// addElement() are not applied to an edited entry.
				m_listModel.insertElementAt(sNewEntry, iSelected);
			}
		}
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  addElement - determine if specified context should be appended to list
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean addElement(Object objElement)
    {
		// Returns true only when something was appended. On rejection a message box is shown.
		boolean bGood = false;
		String sEntry = null;
		String sOldEntry = null;
	
		Debug.trace("\nOEList.addElement called with " + objElement);

		// Elements must be Strings, because of the cast below. An exact duplicate skips both
		// branches, so sEntry stays null and it is refused with the message box.
		if(m_listModel.contains(objElement) == false)
		{
			sEntry = (String) objElement;

			String s = (String) objElement;

			if(s.startsWith(S_SUB_CONTEXTS_PREFIX) )
			{
				// Example: with "ou=a" in the list, adding "*.ou=a" removes "ou=a" and appends
				// "*.ou=a" at the end rather than in its old place.
				sOldEntry = s.substring(S_SUB_CONTEXTS_PREFIX.length());

				if(m_listModel.contains(sOldEntry))
				{
					// remove previous specfied context so the new context with an
					// embedded "*." is added
					//
					sEntry = s;

					m_listModel.removeElement(sOldEntry);
				}
			}
			else
			{
				// Example: with "*.ou=a" present, adding "ou=a" is rejected and the message box is
				// shown.
				sOldEntry = S_SUB_CONTEXTS_PREFIX + s;

				if(m_listModel.contains(sOldEntry))
				{
					// ignore the new entry since the previous one will
					// already catch it
					//
					sEntry = null;
				}
			}
		}
		
		if(sEntry != null)
		{
			Debug.trace("OEList.addElement: adding to list: " + sEntry);
	    	m_listModel.addElement(sEntry);
			bGood = true;
		}
		else
    	{
		    // Context already contained.
		    //
			new NMsgBox(this, Resource.get("SelectContext"), Resource.get("ContextAlreadyThere"), 1).launch();
		}
	
		return(bGood);
    }
}
