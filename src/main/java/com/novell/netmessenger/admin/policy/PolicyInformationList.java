/*
 * List of attribute names for a policy, kept in the inherited m_listModel. Add opens
 * PolicyInformationDlg in selection mode and appends every name it returns. Edit opens the dialog
 * in edit mode on the selected entry and replaces that entry with the first returned name.
 * getInformationList hands back a copy of the model contents.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.OEList;

import java.awt.Component;
import java.util.Enumeration;
import java.util.Vector;

public class PolicyInformationList extends OEList
{

	private ObjectEntry m_oe;

	public PolicyInformationList(Component m_cmpParentWindow, ObjectEntry oe)
	{
		// The base is built with a null parent, and the inherited field is then set directly so
		// that later dialogs get the real parent window.
		super(null, false);
		this.m_cmpParentWindow = m_cmpParentWindow;
		m_oe = oe;
		layoutControls();
	}

	protected void layoutControls()
	{
		super.layoutControls();
	}
	public Vector getInformationList()
	{

		// A new vector is returned, so callers can change it without touching the list model.
		Vector v = new Vector();

		Enumeration elements = m_listModel.elements();

		if ( elements != null )
		{
			while ( elements.hasMoreElements() )
			{
				v.addElement(elements.nextElement());
			}
		}
		else
		{
			return v;
		}

		return v;
	}

	protected void addButtonAction()
	{
		PolicyInformationDlg dlg = new PolicyInformationDlg(m_cmpParentWindow, m_oe);
		dlg.show();

		Vector v = dlg.getInformationList();
		if (v != null)
		{
			int iCount = v.size();
			for (int i = 0; i < iCount; i++)
			{
				// Names are appended in the order returned, and duplicates already in the list are
				// not checked.
				m_listModel.addElement( (String)v.elementAt(i) );
			}
	    }
	}

	protected void editButtonAction()
	{
		int selIndex = m_list.getSelectedIndex();
		if (selIndex >= 0)
		{

	        PolicyInformationDlg dlg = new PolicyInformationDlg(m_cmpParentWindow, m_oe);
			dlg.edit((String)m_listModel.getElementAt(selIndex));
			dlg.show();

			Vector v = dlg.getInformationList();
			if (v != null && v.size() > 0)
			{
				m_listModel.removeElementAt(selIndex);
			    // Only the first returned name is used, and it goes back at the same position.
			    m_listModel.insertElementAt( (String)v.elementAt(0), selIndex);
			}
		}
	}
}
