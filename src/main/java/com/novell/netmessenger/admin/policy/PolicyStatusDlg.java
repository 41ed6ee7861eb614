/*
 * A modal dialog that edits one custom status through a type combo, a name field and a description
 * area. The constructor lays out the controls, then copies the given item's values into them. OK
 * maps the combo index back to a type code and builds a PolicyStatusItem, keeping the dialog open
 * if that fails. Cancel clears the result. Callers read getStatusItem after the dialog closes;
 * null means it was cancelled or nothing valid was built.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.swingext.JComboBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextAreaExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

public class PolicyStatusDlg extends BaseDlg
{
	private JComboBoxExt m_cmbStatusType;
	private JTextFieldExt m_tfStatusName;
	private JTextAreaExt m_taStatusDescription;

	private PolicyStatusItem m_objStatusItem;

	/**
	 * Built once when the class loads. The order must match the index mapping in setStatusItem and
	 * okButtonAction: index 0 is away, index 1 is busy.
	 */
	private static String[] SA_STATUS_TYPES = { PolicyResource.get("PolicyStatusTypeAway"), PolicyResource.get("PolicyStatusTypeBusy") };

	public PolicyStatusDlg( Component parent, PolicyStatusItem statusItem )
	{
		// The parent is cast to Dialog, so any other component type throws ClassCastException.
		super( (Dialog)parent, PolicyResource.get( "PolicyStatusTitle" ), true, "customavailstatus" );

		layoutControls();

		setStatusItem( statusItem );
	}

	public void layoutControls()
	{
		JPanel panel = new JPanel( new GridBagLayout() );
		GridBagConstraints gc = new GridBagConstraints();

		m_cmbStatusType = new JComboBoxExt( SA_STATUS_TYPES );
		// The name field uses PlainDocumentExt, so ';' can be neither typed nor pasted into it.
		m_tfStatusName = new JTextFieldExt( new PlainDocumentExt(this), "", 30 );
		m_taStatusDescription = new JTextAreaExt( 5, 30 );
		m_taStatusDescription.setLineWrap(true);
		m_taStatusDescription.setWrapStyleWord(true);

		JLabelExt lblType = new JLabelExt( PolicyResource.get( "PolicyStatusType" ), m_cmbStatusType );
		JLabelExt lblName = new JLabelExt( PolicyResource.get( "PolicyStatusName" ), m_tfStatusName );
		JLabelExt lblDescription = new JLabelExt( PolicyResource.get( "PolicyStatusDescription" ), m_taStatusDescription );

		gc.insets = new Insets( 2, 2, 2, 2 );
		gc.anchor = GridBagConstraints.NORTHWEST;
		gc.fill = GridBagConstraints.HORIZONTAL;

		// Name is added before type, but its gridy of 2 places the name row below the type row.
		gc.gridx = 1;
		gc.gridy = 2;
		panel.add( lblName, gc );

		gc.gridx = 2;
		gc.gridy = 2;
		panel.add( m_tfStatusName, gc );

		gc.gridx = 1;
		gc.gridy = 1;
		panel.add( lblType, gc );

		gc.gridx = 2;
		gc.gridy = 1;
		panel.add( m_cmbStatusType, gc );

		gc.gridx = 1;
		gc.gridy = 3;
		// The label column gets no horizontal weight; the scroll pane below takes all spare width
		// and height.
		gc.weightx = 0;
		panel.add( lblDescription, gc );

		gc.gridx = 2;
		gc.gridy = 3;
		gc.weightx = 1;
		gc.weighty = 1;
		gc.fill = GridBagConstraints.BOTH;
		panel.add( new JScrollPane( m_taStatusDescription ), gc );

		getContentPane().add( panel, BorderLayout.NORTH );

		super.layoutControls();

		setModal( true );

		// pack sizes the window to the preferred sizes, such as the 30-column field and the 5-row
		// by 30-column area.
		pack();
	}

	// combo index 0 is away (type 4), index 1 is busy (type 3)
	private void setStatusItem( PolicyStatusItem statusItem )
	{
		if( statusItem != null )
		{
			// Any type other than 4 or 3 returns early and leaves the default combo selection and
			// empty text fields.
			if( statusItem.getType() == PolicyStatusItem.I_STATUS_TYPE_AWAY )
				m_cmbStatusType.setSelectedIndex(0);
			else if( statusItem.getType() == PolicyStatusItem.I_STATUS_TYPE_BUSY )
				m_cmbStatusType.setSelectedIndex(1);
			else return;

			m_tfStatusName.setText( statusItem.getName() );
			m_taStatusDescription.setText( statusItem.getDescription() );
		}
	}

	public PolicyStatusItem getStatusItem()
	{
		return m_objStatusItem;
	}

	protected void okButtonAction()
	{
		int iStatusType = m_cmbStatusType.getSelectedIndex();

		// Reverses the setStatusItem mapping, so choosing away (index 0) stores type 4. An index
		// of -1, meaning no selection, passes through unchanged.
		if( iStatusType == 0 )
			iStatusType = PolicyStatusItem.I_STATUS_TYPE_AWAY;
		else if( iStatusType == 1 )
			iStatusType = PolicyStatusItem.I_STATUS_TYPE_BUSY;

		String strStatusName = m_tfStatusName.getText();
		String strStatusDescription = m_taStatusDescription.getText();

		try
		{
			if( m_objStatusItem != null )
			{
				m_objStatusItem.setType( iStatusType );
				m_objStatusItem.setName( strStatusName );
				m_objStatusItem.setDescription( strStatusDescription );
			}
			else
			{
				m_objStatusItem = new PolicyStatusItem( iStatusType, strStatusName,
					strStatusDescription );
			}
		}
		catch (Exception e)
		{
			// If a constructor or setter throws, the result is left null and dispose is skipped,
			// so the dialog stays open for correction.
			m_objStatusItem = null;
			return;
		}


		dispose();
	}

	protected void cancelButtonAction()
	{
		// A null result tells the caller nothing was accepted.
		m_objStatusItem = null;
		dispose();
	}

	// rejects ';', which separates fields in the stored status string
	private static class PlainDocumentExt extends PlainDocument
	{
		private final PolicyStatusDlg statusDlg;

		private PlainDocumentExt( PolicyStatusDlg dlg )
		{
			this.statusDlg = dlg;
		}

		public void insertString( int offset, String s, AttributeSet set ) throws BadLocationException
		{
			// Checks the whole inserted string, so a paste containing ';' anywhere is rejected
			// entirely with a beep, not just that character.
			if (s.indexOf(';') >= 0)
				Toolkit.getDefaultToolkit().beep();
			else
				super.insertString( offset, s, set );
		}
	}
}
