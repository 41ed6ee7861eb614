/*
 * Shows which objects refer to a policy, as a list of strings on one property page, and writes the
 * list back when it changes. layoutControls builds the controls and readData then fills the list
 * model from the policy object. Any later change to the model marks the property book modified.
 * saveData copies the model back to the policy object only when the list reports itself modified.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.DefaultOEList;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;

public class PolicyPanelReference extends PolicyAdminPage implements ListDataListener
{
	/**
	 * Both the displayed list and the source for saving; readData and saveData cast its model to
	 * DefaultListModel.
	 */
	private DefaultOEList m_listReference;

	public PolicyPanelReference(InitSnapinInfo info, AdminPageSnapin snapin, NSObject nsObj) 
	{
		super(info, snapin, nsObj);
	}

	protected void init()
	{
		m_listReference = new DefaultOEList(propertyBook.getComponent(), nsObj.getObjectEntry());
		// Applies the user object type filter from StaticUtilities to the list.
		m_listReference.setFilter(StaticUtilities.SA_OBJECT_TYPE_USER);
	}

	public void layoutControls()
	{
		// init must run first because the label and constraints below use m_listReference, which
		// is null until init creates it.
		init();
		//set the GridBagLayout
		GridBagConstraints constraints = new GridBagConstraints();
		constraints.insets = new Insets(2,2,2,2);
		constraints.anchor = GridBagConstraints.NORTHWEST;

		this.setLayout( new GridBagLayout() );

		JLabelExt tmpLabel = new JLabelExt(PolicyResource.get( "PolicyReferenceList"), m_listReference );

		//add the label
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.fill = GridBagConstraints.NONE;
		this.add(tmpLabel, constraints);

		//add the scrollpane
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.gridwidth = 1;
		// REMAINDER height with both weights at 1 gives the list all leftover space, while the
		// label row keeps its natural size.
		constraints.gridheight = GridBagConstraints.REMAINDER;
		constraints.weightx = 1;
		constraints.weighty = 1;
		constraints.fill = GridBagConstraints.BOTH;
		this.add(m_listReference, constraints);
	}

	public void readData()
	{
		Vector vecList = m_policyNSObject.getReferenceList();

		// A null list leaves the model empty; each element is cast to String, so a non-string
		// element throws ClassCastException.
		if (vecList != null)
		{
			DefaultListModel listModel = (DefaultListModel) m_listReference.getModel();

			String strAddress;

			int iLength = vecList.size();

			for ( int i = 0; i < iLength; ++i )
			{
				strAddress = (String) vecList.elementAt(i);
				listModel.addElement(strAddress);
			}
		}

		// Registered only after the loop, so the initial fill does not fire intervalAdded and mark
		// the page modified as it opens.
		m_listReference.addListDataListener(this);
	}

	public boolean saveData()
	{
		if (m_listReference.isModified())
		{
			Vector vecList = null;

			DefaultListModel listModel = (DefaultListModel) m_listReference.getModel();

			Enumeration enumList = listModel.elements();

			// DefaultListModel.elements() is never null, so an emptied list is saved as an empty
			// Vector rather than null.
			if (enumList != null)
			{
				vecList = new Vector();

				while (enumList.hasMoreElements())
				{
					vecList.addElement(((String) enumList.nextElement()));
				}
			}

			m_policyNSObject.setReferenceList(vecList);
		}

		// Always reports success; an unchanged list writes nothing.
		return true;
	}

	protected void restoreDefaultSettings()
	{
	}

	/**
	 * All three ListDataListener callbacks do the same thing: any change to the model flags this
	 * page as modified in the property book.
	 */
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
}
