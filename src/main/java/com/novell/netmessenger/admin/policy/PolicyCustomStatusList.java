/*
 * List of custom status entries, held as PolicyStatusItem objects in the inherited list's
 * DefaultListModel. Add opens PolicyStatusDlg empty, and edit opens it on the selected item. After
 * show returns, getStatusItem is read: a null result leaves the list unchanged, and a non-null
 * result is appended or replaces the edited entry.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.OEList;

import java.awt.Component;

import javax.swing.DefaultListModel;

public class PolicyCustomStatusList extends OEList
{

    public PolicyCustomStatusList(Component parent)
    {
        super(parent, false);
        layoutControls();
    }

    protected void addButtonAction()
    {
        Debug.trace("PolicyCustomStatusList.addButtonAction");

        // Passing null makes the dialog start with no existing item.
        PolicyStatusDlg dlg = new PolicyStatusDlg(m_cmpParentWindow, null);
        dlg.show();
        PolicyStatusItem statusItem = dlg.getStatusItem();
        if (statusItem != null)
        {
            DefaultListModel listModel = (DefaultListModel)m_list.getModel();
            listModel.addElement(statusItem);
        }
    }

    protected void editButtonAction()
    {
        Debug.trace("PolicyCustomStatusList.editButtonAction");
        int selectedIndex = m_list.getSelectedIndex();
        // With no selection the index is -1 and edit does nothing.
        if (selectedIndex >= 0)
        {
            DefaultListModel listModel = (DefaultListModel)m_list.getModel();
            PolicyStatusItem statusItem = (PolicyStatusItem)listModel.getElementAt(selectedIndex);
            PolicyStatusDlg dlg = new PolicyStatusDlg(m_cmpParentWindow, statusItem);
            dlg.show();
            statusItem = dlg.getStatusItem();
            if (statusItem != null)
            {
                // The item is removed and then inserted at the same index, so the edited entry
                // keeps its place in the list.
                listModel.removeElementAt(selectedIndex);
                listModel.insertElementAt(statusItem, selectedIndex);
            }
        }
    }

}
