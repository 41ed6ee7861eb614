package com.novell.netmessenger.admin.common;

import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JListExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Collections;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;
import javax.swing.event.ListDataListener;

/**
 * A list with Add, Edit and Remove buttons. Subclasses fill in addButtonAction() and
 * editButtonAction() and call layoutControls() themselves; Remove deletes the selected rows. Like
 * the swingext controls, changes count as modifications only once addListDataListener() was called.
 */
public class OEList extends JPanel implements ActionListener
{
    protected Component			m_cmpParentWindow;
    protected JListExt			m_list;
    protected DefaultListModel	m_listModel;
    protected JButtonExt		m_btnAdd;
    protected JButtonExt		m_btnEdit;
    protected JButtonExt		m_btnRemove;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  OEList CONSTRUCTOR - lays out nothing; the subclass calls layoutControls()
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public OEList(Component cmpParentWindow, boolean bAdd2Top)
    {
		// The flag is named differently by each subclass and changes nothing here: every list
		// gets the same three buttons.
		super(new BorderLayout(5, 5));

		m_cmpParentWindow = cmpParentWindow;

		m_list = new JListExt();
		m_listModel = (DefaultListModel) m_list.getModel();

		m_btnAdd = new JButtonExt(Resource.get("OEListAdd"));
		m_btnEdit = new JButtonExt(Resource.get("OEListEdit"));
		m_btnRemove = new JButtonExt(Resource.get("OEListRemove"));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  layoutControls - the list on the left, the buttons in a column on the right
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected void layoutControls()
    {
		JPanel pnlButtons = new JPanel(new GridLayout(0, 1, 5, 5));
		JPanel pnlEast = new JPanel(new BorderLayout());

		m_btnAdd.addActionListener(this);
		m_btnEdit.addActionListener(this);
		m_btnRemove.addActionListener(this);

		pnlButtons.add(m_btnAdd);
		pnlButtons.add(m_btnEdit);
		pnlButtons.add(m_btnRemove);
		pnlEast.add(pnlButtons, BorderLayout.NORTH);

		add(new JScrollPane(m_list), BorderLayout.CENTER);
		add(pnlEast, BorderLayout.EAST);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  actionPerformed - dispatch the button presses
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent event)
    {
		Object source = event.getSource();

		if(source == m_btnAdd)
		{
			addButtonAction();
		}
		else if(source == m_btnEdit)
		{
			editButtonAction();
		}
		else if(source == m_btnRemove)
		{
			removeButtonAction();
		}
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  addButtonAction / editButtonAction - overridden by the subclasses
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected void addButtonAction()
    {
    }

    protected void editButtonAction()
    {
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  removeButtonAction - remove the selected rows
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected void removeButtonAction()
    {
		int[] aiSelected = m_list.getSelectedIndices();

		// From the last row up, so the lower indices stay valid
		//
		for(int i = aiSelected.length - 1; i >= 0; i--)
		{
			m_listModel.removeElementAt(aiSelected[i]);
		}
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  addElement - append the element unless the list already holds it
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public boolean addElement(Object objElement)
    {
		if(m_listModel.contains(objElement))
		{
			return(false);
		}

		m_listModel.addElement(objElement);
		return(true);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  getModel - the DefaultListModel behind the list
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public ListModel getModel()
    {
		return(m_listModel);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  setListData / getListData - the elements as a Vector; null empties the list
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setListData(Vector vData)
    {
		m_listModel.removeAllElements();

		if(vData != null)
		{
			for(int i = 0; i < vData.size(); i++)
			{
				m_listModel.addElement(vData.elementAt(i));
			}
		}
    }

    public Vector getListData()
    {
		return(new Vector(Collections.list(m_listModel.elements())));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  modification tracking, kept by the list
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void addListDataListener(ListDataListener listener)
    {
		m_list.addListDataListener(listener);
    }

    public boolean isModified()
    {
		return(m_list.isModified());
    }

    public void setModified(boolean bModified)
    {
		m_list.setModified(bModified);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  setEnabled - the list and its buttons
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setEnabled(boolean bEnabled)
    {
		super.setEnabled(bEnabled);

		m_list.setEnabled(bEnabled);
		m_btnAdd.setEnabled(bEnabled);
		m_btnEdit.setEnabled(bEnabled);
		m_btnRemove.setEnabled(bEnabled);
    }
}
