/*
 * List of the connections of an LDAP profile, held as LDAPConnection objects in the inherited
 * list's DefaultListModel. Add opens LDAPConnectionDlg empty, and edit opens it on the selected
 * item. A null result leaves the list unchanged.
 */
package com.novell.netmessenger.admin.ldap;

import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.OEList;

import java.awt.Component;

public class LDAPConnectionsList extends OEList
{

    public LDAPConnectionsList(Component parent)
    {
        super(parent, false);
        layoutControls();
    }

    protected void addButtonAction()
    {
        Debug.trace("LDAPConnectionsList.addButtonAction");

        LDAPConnectionDlg dlg = new LDAPConnectionDlg(m_cmpParentWindow, null);
        dlg.show();
        LDAPConnection connection = dlg.getLDAPConnection();
        if (connection != null)
        {
            m_listModel.addElement(connection);
        }
    }

    protected void editButtonAction()
    {
        Debug.trace("LDAPConnectionsList.editButtonAction");
        int selectedIndex = m_list.getSelectedIndex();
        if (selectedIndex >= 0)
        {
            LDAPConnection connection = (LDAPConnection)m_listModel.getElementAt(selectedIndex);
            LDAPConnectionDlg dlg = new LDAPConnectionDlg(m_cmpParentWindow, connection);
            dlg.show();
            connection = dlg.getLDAPConnection();
            if (connection != null)
            {
                // The dialog edits the object in place; replacing it tells the list listeners.
                m_listModel.removeElementAt(selectedIndex);
                m_listModel.insertElementAt(connection, selectedIndex);
            }
        }
    }

}
