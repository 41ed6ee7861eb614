package com.novell.netmessenger.admin.common;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Component;

/**
 * List of directory objects, held as their unrooted names. Add picks any number of objects of the
 * filter's classes with the ObjectEntrySelector and appends those not yet listed; Edit picks one
 * object in place of the selected entry.
 */
public class DefaultOEList extends OEList
{
    private ObjectEntry		m_oe;
    private String[]		m_saFilter;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  DefaultOEList CONSTRUCTOR - the selector starts at the root of oe's tree
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public DefaultOEList(Component cmpParentWindow, ObjectEntry oe)
    {
		super(cmpParentWindow, false);

		m_oe = oe;

		layoutControls();
    }

    public void setFilter(String[] saFilter)
    {
		m_saFilter = saFilter;
    }

    protected void addButtonAction()
    {
		ObjectEntry[] aoe = OESTextField.selectObjectEntries(m_oe, m_saFilter, 2);

		for(int i = 0; aoe != null && i < aoe.length; i++)
		{
			if(aoe[i] != null)
			{
				addElement(((NDSNamespace) aoe[i].getNamespace()).getUnrootedName(aoe[i]));
			}
		}
    }

    protected void editButtonAction()
    {
		int iSelected = m_list.getSelectedIndex();

		if(iSelected >= 0)
		{
			ObjectEntry[] aoe = OESTextField.selectObjectEntries(m_oe, m_saFilter, 0);

			if(aoe != null && aoe.length > 0 && aoe[0] != null)
			{
				String sName = ((NDSNamespace) aoe[0].getNamespace()).getUnrootedName(aoe[0]);

				// A pick already listed elsewhere would become a duplicate, so it changes nothing
				if(m_listModel.contains(sName) == false)
				{
					m_listModel.setElementAt(sName, iSelected);
				}
			}
		}
    }
}
