package com.novell.netmessenger.admin.policy;

import com.novell.netmessenger.admin.common.BaseDlg;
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

import javax.swing.JPanel;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class PolicyContactRenameDlg 
extends BaseDlg
{
	private String m_sName;
	private JTextFieldExt m_tfDisplayName;
	private String m_sLabel;

	/**
	 * Constructor.
	 *
	 */
	public PolicyContactRenameDlg(Component parent, String sTitle, String sLabel, String sHelpID, String sInitialName) 
	{
		// The parent must be a Dialog; any other Component throws ClassCastException.
		super((Dialog)parent, sTitle, true, sHelpID);

		init(sLabel, sInitialName);
	}

	/**
	 * Initialize dialog. 
	 */
	private void init(String sLabel, String sInitialName) 
	{
		m_sName = sInitialName;
		m_sLabel = sLabel;

		layoutControls();
		readData();
	}

	/**
	 * Layout controls.
	 */
	protected void layoutControls() 
	{
		// PlainDocumentExt blocks ';', the field delimiter of ContactListItem's string form, so an
		// entered name cannot break that format.
		m_tfDisplayName = new JTextFieldExt(new PlainDocumentExt(this), null, 30);

		JLabelExt lblDisplayName = new JLabelExt(m_sLabel, m_tfDisplayName);

		GridBagConstraints gbc = new GridBagConstraints();
		gbc.insets = new Insets(5, 5, 25, 5);
		gbc.anchor = GridBagConstraints.NORTHWEST;

		Container pnlDisplayName = new JPanel(new GridBagLayout());
		gbc.gridx = 1;
		gbc.gridy = 2;
		pnlDisplayName.add(lblDisplayName, gbc);
		gbc.gridx = 2;
		gbc.gridy = 2;
		pnlDisplayName.add(m_tfDisplayName, gbc);

		getContentPane().add(pnlDisplayName, BorderLayout.NORTH);

		// The base layout is added after the name panel, and pack runs last so the size covers
		// both.
		super.layoutControls();

		pack();
	}

	/**
	 * Show the dialog.
	 */
	public void show() 
	{
		// Selected again each time the dialog is shown, so typing replaces the whole name.
		m_tfDisplayName.selectAll();
		super.show();
	}

	/**
	 * Fill the controls with the current name.
	 */
	protected void readData() 
	{
		m_tfDisplayName.setText(m_sName);
		m_tfDisplayName.requestFocus();
		m_tfDisplayName.selectAll();
	}

	/**
	 * Handles the OK button.
	 */
	protected void okButtonAction() 
	{
		// May be empty; only cancel produces null.
		m_sName = m_tfDisplayName.getText();

		dispose();
	}

	/**
	 * Handles the Cancel button.
	 */
	protected void cancelButtonAction() 
	{
		// Null on cancel lets callers tell a cancel apart from OK with an empty name.
		m_sName = null;

		dispose();
	}

	/**
	 * Retrieve the name.
	 *
	 * @return The name of the new contact list item.
	 */
	public String getName() 
	{
		return m_sName; 
	}

	/**
	 * Set the name.
	 */
	public void setName(String sName) 
	{
		m_sName = sName; 
		readData();
	}

	/**
	 * Sets the document of the text field to a plain <code>PlainDocument</code>.
	 *
	 * @param bUse False, if the document should be replaced with a plain <code>PlainDocument</code>.
	 */
	public void usePlainDocumentExt(boolean bUse) 
	{
		// Passing false removes the ';' filter. The new document starts empty, so the current text
		// is not carried over.
		if (bUse == false) 
		{
			m_tfDisplayName.setDocument(new PlainDocument());
		}
	}

	/**
	 * Document that rejects text containing the ';' delimiter.
	 */
	private static class PlainDocumentExt
	extends PlainDocument 
	{
		private final PolicyContactRenameDlg dialog;
		/**
		 * Constructor.
		 */
		private PlainDocumentExt(PolicyContactRenameDlg dlg) 
		{
			dialog = dlg;
		}

		/**
		 * Called for inserting a string into the document. Inherits standard 
		 * functionality from PlainDocument, but rejects strings containing ';'.
		 */
		public void insertString(int iOffset, String sString, AttributeSet attributeSet) throws BadLocationException 
		{
			boolean bInsert = true;

			// A string containing ';' anywhere is rejected whole, including pasted text. Text
			// already in the document is never checked.
			if ((sString != null) && (sString.indexOf(';') >= 0)) 
			{
				bInsert = false;
			}

			if (bInsert == false) 
			{
				// Just beep and keep old value.
				Toolkit.getDefaultToolkit().beep();
			} 
			else
			{
				// Insert as normal.
				super.insertString(iOffset, sString, attributeSet);
			}
		}
	}
}
