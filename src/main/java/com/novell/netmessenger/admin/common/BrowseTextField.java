package com.novell.netmessenger.admin.common;

import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * A text field with a "..." button beside it; the subclass handles the button in
 * actionPerformed(). The field keeps the swingext "modified" rule, so a text the button puts in
 * counts once a document listener is attached.
 */
abstract class BrowseTextField extends JPanel implements ActionListener
{
    protected Component			m_cmpParent;
    protected JTextFieldExt		m_tfText;
    protected JButtonExt		m_btnBrowse;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  BrowseTextField CONSTRUCTOR - component 0 is the field, component 1 the button
    ////////////////////////////////////////////////////////////////////////////////////////////////
    BrowseTextField(Component cmpParent)
    {
		super(new BorderLayout(2, 0));

		m_cmpParent = cmpParent;

		m_tfText = new JTextFieldExt(20);
		m_btnBrowse = new JButtonExt("...");
		m_btnBrowse.addActionListener(this);

		add(m_tfText, BorderLayout.CENTER);
		add(m_btnBrowse, BorderLayout.EAST);
    }

    public String getText()
    {
		return(m_tfText.getText());
    }

    public void setText(String sText)
    {
		m_tfText.setText(sText);
    }

    public Document getDocument()
    {
		return(m_tfText.getDocument());
    }

    public void addDocumentListener(DocumentListener listener)
    {
		m_tfText.addDocumentListener(listener);
    }

    public void removeDocumentListener(DocumentListener listener)
    {
		m_tfText.removeDocumentListener(listener);
    }

    public boolean isModified()
    {
		return(m_tfText.isModified());
    }

    public void setModified(boolean bModified)
    {
		m_tfText.setModified(bModified);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  setEditable - the field only; the button still fills it
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setEditable(boolean bEditable)
    {
		m_tfText.setEditable(bEditable);
    }

    public void setEnabled(boolean bEnabled)
    {
		super.setEnabled(bEnabled);

		m_tfText.setEnabled(bEnabled);
		m_btnBrowse.setEnabled(bEnabled);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  setVisible - shows or hides one part: 0 the field, 1 the button
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setVisible(int iIndex, boolean bVisible)
    {
		getComponent(iIndex).setVisible(bVisible);
    }
}
