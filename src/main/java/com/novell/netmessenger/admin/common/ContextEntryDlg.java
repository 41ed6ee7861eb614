/*
 * Shows a modal dialog for editing one context list entry as a context name plus a sub-contexts
 * checkbox, and turns that pair back into a single string. setContextEntry splits an entry that
 * begins with ContextList.S_SUB_CONTEXTS_PREFIX into the ticked checkbox and the remaining text,
 * and okButtonAction rebuilds it. Callers read getContextEntry once the modal show has returned,
 * and get null after Cancel or window close.
 */
package com.novell.netmessenger.admin.common;

import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;

public class ContextEntryDlg extends BaseDlg
{
    private OESTextField	m_tfContextEntry;
    private JCheckBoxExt	m_cbSubContexts;
    /**
     * Holds the entry passed in and, once the dialog closes, the result: the rebuilt entry on OK,
     * null on Cancel.
     */
    private String			m_sContextEntry;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  ContextEntryDlg CONSTRUCTOR
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public ContextEntryDlg(Component parent, String sContextEntry)
    {
		// The parent is cast to Dialog, so a parent of any other type throws ClassCastException
		// here; the title starts as null and is set after layout.
		super((Dialog) parent, null, true, "contextlistentry");
		
		m_sContextEntry = sContextEntry;

		m_tfContextEntry = new OESTextField(this);
		m_tfContextEntry.setVisible(1, false);
		m_tfContextEntry.setNameType(2);
		m_tfContextEntry.setFilter(StaticUtilities.SA_OBJECT_TYPE_CONTEXT);

		m_cbSubContexts = new JCheckBoxExt(Resource.get("ContextListSubContexts"));

		// Calls this class's override, which adds the field and checkbox, calls
		// BaseDlg.layoutControls for the button row and packs the dialog.
		layoutControls();

		setTitle(Resource.get("ContextListEntryDlgTitle"));

		// fill in list entry
		//
		setContextEntry(m_sContextEntry);    	
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  layoutControls
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void layoutControls()
    {
		JLabelExt	lbX = new JLabelExt(Resource.get("ContextListEntry"), m_tfContextEntry);
		GridBagConstraints gbc	= new GridBagConstraints();
		JPanel p = new JPanel(new GridBagLayout());

		gbc.anchor = GridBagConstraints.NORTHWEST;   
		gbc.insets = new Insets(5, 5, 2, 5);
	
		gbc.weightx = 0.0;
		p.add(lbX, gbc);

		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		p.add(m_tfContextEntry, gbc);
	
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.insets.top = 2;
		gbc.insets.bottom = 5;
		gbc.fill = GridBagConstraints.NONE;
		p.add(m_cbSubContexts, gbc);

		getContentPane().add(p, BorderLayout.NORTH);

		super.layoutControls();

		setModal(true);
		setResizable(false);
		pack();
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  getContextEntry
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public String getContextEntry()
    {
		return(m_sContextEntry);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  setContextEntry
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setContextEntry(String sNewContextEntry)
    {
		if(sNewContextEntry != null && sNewContextEntry.length() > 0)
		{
			// For example "*.sales" puts "sales" in the field and ticks the box; null or empty
			// input leaves both controls as constructed.
			if(sNewContextEntry.startsWith(ContextList.S_SUB_CONTEXTS_PREFIX))
			{
				m_tfContextEntry.setText(sNewContextEntry.substring(ContextList.S_SUB_CONTEXTS_PREFIX.length()));
				
				m_cbSubContexts.setSelected(true);
			}
			else
			{ 	
				m_tfContextEntry.setText(sNewContextEntry);
			}
		}
    }
    
    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  okButtonAction - 
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected void okButtonAction()
    {
		String sValue = m_tfContextEntry.getText();
		
		// Empty text leaves m_sContextEntry unchanged, so OK on a cleared field returns the entry
		// the dialog opened with, or null for a new entry; text "sales" with the box ticked gives
		// "*.sales".
		if(sValue != null && sValue.length() > 0 )
		{
			if(m_cbSubContexts.isSelected())
			{
				// include sub-contexts
				//
				m_sContextEntry = ContextList.S_SUB_CONTEXTS_PREFIX + sValue;
			}
			else
			{
				m_sContextEntry = sValue;
			}
		}
		
		dispose();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  cancelButtonAction - discard the entry
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected void cancelButtonAction()
    {
		// null tells the caller, ContextList, that nothing should be added or replaced.
		m_sContextEntry = null;
		dispose();
    }

}
