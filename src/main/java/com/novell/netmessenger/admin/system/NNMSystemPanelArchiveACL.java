/*
 * Edits the archive ACL, a list restricted to user objects, stored on the shared system data
 * object. init builds the list, layoutControls places it under its label, and readData replaces
 * the list contents with the stored ACL before adding the list listener. saveData copies the whole
 * list back on every call, whether or not it changed, and always reports success.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectType;
import com.novell.netmessenger.admin.common.DefaultOEList;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;

/**
* This class includes the Messenger Archive ACL attribute
* in the SnapIn Property Book
*/
public class NNMSystemPanelArchiveACL extends NNMSystemPage
{
	// provide data members

	private DefaultOEList m_listArchiveACL;

	private ObjectType[] m_objectTypeUsers;

	// provide constructors

	public NNMSystemPanelArchiveACL(InitSnapinInfo initIn, AdminPageSnapin pageIn, NSObject objectIn)
	{
		super(initIn, pageIn, objectIn);
	}

	// provide functions

	protected void init()
	{
		NamespaceSnapin namespace = nsObj.getObjectEntry().getNamespace();

		// arrays
		m_objectTypeUsers = new ObjectType[] {new ObjectType("User", namespace, false)};

		// lists
		m_listArchiveACL = new DefaultOEList(propertyBook.getComponent(), nsObj.getObjectEntry());
		// The picker offers only user objects.
		m_listArchiveACL.setFilter(StaticUtilities.SA_OBJECT_TYPE_USER);
	}

	public void layoutControls()
	{
		super.layoutControls();

		JLabelExt labelArchiveACL = new JLabelExt(NNMSystemResource.get("SystemArchiveACL"), m_listArchiveACL);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2, 2, 2, 2);

		setLayout(new GridBagLayout());

		// The label spans two columns on row 1; the list below it fills both directions and takes
		// all spare space.
		setGBC(gbc, 1, 1, 2, 1, GridBagConstraints.NONE, 0, 0);
		add(labelArchiveACL, gbc);
		setGBC(gbc, 1, 2, 1, 2, GridBagConstraints.BOTH, 1, 1);
		add(m_listArchiveACL, gbc);
	}

	public void readData()
	{
		// SA_ARCHIVE_ACL
		Vector archiveACL = m_systemNSObject.getArchiveACL();
		if (archiveACL != null)
		{
			int listSize = archiveACL.size();
			DefaultListModel listModel = (DefaultListModel)m_listArchiveACL.getModel();
			// Clearing first means a second readData replaces the entries instead of duplicating
			// them; a null ACL leaves the list as it was.
			listModel.removeAllElements();
			for (int c = 0; c < listSize; c++)
			{
				listModel.addElement(archiveACL.elementAt(c));
			}
		}

		// Added after filling, so loading does not mark the page modified.
		m_listArchiveACL.addListDataListener(this);
	}

	public boolean saveData()
	{
		// save SA_ARCHIVE_ATTRIBUTES

		// SA_ARCHIVE_ACL
		Vector archiveACL = null;
		// Unlike the archive page, there is no isModified check: the full list is written each
		// time, and an empty list becomes an empty Vector.
		DefaultListModel listModel = (DefaultListModel)m_listArchiveACL.getModel();
		Enumeration listEnum = listModel.elements();
		if (listEnum != null)
		{
			archiveACL = new Vector();
			while (listEnum.hasMoreElements())
			{
				archiveACL.addElement(listEnum.nextElement());
			}
		}
		m_systemNSObject.setArchiveACL(archiveACL);

		// Always true; this page does no validation of its own.
		return true;
	}
}
