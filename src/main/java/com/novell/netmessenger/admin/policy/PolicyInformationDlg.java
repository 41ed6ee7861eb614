/*
 * Modal dialog with one text field of attribute names separated by ';'. In add mode a button opens
 * PolicyInformationAvailableDlg and shows its selection in the field. edit hides that button and
 * installs a document that rejects ';', so the field holds a single name. OK splits the field text
 * on ';' into the information list, and cancel sets it to null.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class PolicyInformationDlg extends BaseDlg
{
	private JTextFieldExt	m_tfAttribute;
	private JButtonExt		m_btnInformationList;
    private Vector			m_vInformationList;
	private ObjectEntry 	m_oe;
    public PolicyInformationDlg(Component parent, ObjectEntry oeTarget)
    {
        // The parent is cast to Dialog, so this dialog must be opened from another dialog.
        super((Dialog)parent, PolicyResource.get("PolicyInformationListTitle"), true, "policyaddattributes");
		m_tfAttribute = new JTextFieldExt(30);
		m_oe = oeTarget;
		m_btnInformationList = new JButtonExt(PolicyResource.get("PolicyInformationSelect"));
		// The select button is routed to actionPerformed, which opens the available-attributes
		// dialog.
		m_btnInformationList.addActionListener(this);
		setResizable(false);
        layoutControls();
    }

    public void layoutControls()
    {
        Container c = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.NORTHWEST;

        JLabelExt jle = new JLabelExt(PolicyResource.get("PolicyInformationListSelectedAttributes"), m_tfAttribute);

        gbc.gridx = 1;
		gbc.gridy = 1;
		c.add(jle, gbc);

        gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		c.add(m_tfAttribute, gbc);

		gbc.gridx = 2;
		gbc.gridy = 2;
		// A larger bottom inset leaves space between the select button and the row that
		// super.layoutControls adds.
		gbc.insets.bottom = 25;
		gbc.fill = GridBagConstraints.NONE;
  		gbc.anchor = GridBagConstraints.NORTHEAST;
		c.add(m_btnInformationList, gbc);


	    this.getContentPane().add(c, BorderLayout.CENTER);
	    super.layoutControls();
	    pack();
    }

    public void setInformationList(Vector v)
    {
        m_vInformationList = v;
        // The vector is kept by reference, and the field shows its formatted text.
        m_tfAttribute.setText(StaticUtilities.toFormattedString(m_vInformationList));
    }

    public Vector getInformationList()
    {
        return m_vInformationList;
    }
    public void edit( String valueToEdit)
    {
   		m_btnInformationList.setVisible(false);
   		// The document is swapped before setText, so the starting value also passes the ';'
   		// filter. A value containing ';' would be rejected with a beep, leaving the field empty.
   		m_tfAttribute.setDocument(new PlainDocumentExt());
    	m_tfAttribute.setText( valueToEdit );

		pack();
    }

    /*
     *  Limits the input for an attribute to a single value.  Multiple
     *  values would be a problem for the ';' parsing.
     */
    private static class PlainDocumentExt extends PlainDocument
    {
    	public void insertString(int offset, String str, AttributeSet a) throws BadLocationException
    	{
			// Any insertion that contains ';' is refused whole. For example, pasting a;b inserts
			// nothing.
			if ( str.indexOf(';') >= 0 )
			{
				Toolkit.getDefaultToolkit().beep();
				return;
			}
			// Each inserted chunk is trimmed. A single typed space becomes empty and is dropped,
			// while pasting Given Name keeps its inner space.
			str = str.trim();
			super.insertString(offset, str, a);
    	}
	}


    protected void okButtonAction()
    {
    	// An existing vector is cleared and refilled in place, so a vector passed to
    	// setInformationList is itself changed.
    	if (m_vInformationList == null )
    	{
			m_vInformationList = new Vector();
    	}
    	else
    	{
    		m_vInformationList.removeAllElements();
		}

		// StringTokenizer skips empty pieces and does not trim them. For example, CN;;Surname
		// gives two names, and an empty field gives an empty vector rather than null.
		for ( StringTokenizer st = new StringTokenizer( m_tfAttribute.getText(), ";" ); st.hasMoreTokens(); )
		{
			m_vInformationList.addElement(st.nextToken());
		}

        dispose();
    }

    protected void cancelButtonAction()
    {
        // Null tells the caller that the dialog was cancelled.
        m_vInformationList = null;
        dispose();
    }

    public void actionPerformed(ActionEvent evt)
    {
		if (evt.getSource() == m_btnInformationList)
		{
			// The available-attributes dialog is opened on the same target entry. When it returns
			// null (cancelled or nothing selected), the field and list stay unchanged.
			PolicyInformationAvailableDlg aad = new PolicyInformationAvailableDlg(this, m_oe);
			aad.show();

			Vector v = aad.getInformationList();
			if (v != null)
			{
			    int iCount = v.size();
			    // A new vector replaces the old one rather than filling it, so an earlier vector
			    // passed in is not changed here.
			    m_vInformationList = new Vector(iCount);
			    for (int i = 0; i < iCount; i++)
			    {
    				m_vInformationList.addElement((String)v.elementAt(i));
    			}
			    m_tfAttribute.setText(StaticUtilities.toFormattedString(m_vInformationList));
			}
		}
		else
		{
			super.actionPerformed(evt);
		}
    }
}
