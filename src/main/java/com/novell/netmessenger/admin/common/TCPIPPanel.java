/*
 * Lays out a labelled address field above a bind checkbox in a GridBagLayout, using one shared
 * GridBagConstraints whose gridy moves down after each row. Getters, setters and listener calls go
 * straight to the two controls, so callers get their document and item events directly.
 */
package com.novell.netmessenger.admin.common;

import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.Component;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemListener;

import javax.swing.JPanel;
import javax.swing.event.DocumentListener;

/**
 * The TCP/IP address (or DNS name) of an object and whether it binds to that address. Both keep
 * the swingext "modified" rule; isModified() is true when either changed.
 */
public class TCPIPPanel extends JPanel
{
    private JTextFieldExt		m_tfAddress;
    private JCheckBoxExt		m_cbAddressBind;
    /**
     * Shared by the constructor and addRow; gridy holds the next free row, so rows must be added
     * from top to bottom.
     */
    private GridBagConstraints	m_gbc = new GridBagConstraints();

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  TCPIPPanel CONSTRUCTOR - the initial address (may be null) and bind flag
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public TCPIPPanel(String sAddress, boolean bAddressBinded)
    {
		super(new GridBagLayout());

		m_tfAddress = new JTextFieldExt(20);
		m_tfAddress.setText(sAddress);
		m_cbAddressBind = new JCheckBoxExt(Resource.get("TCPIPAddressBind"));
		m_cbAddressBind.setSelected(bAddressBinded);

		m_gbc.anchor = GridBagConstraints.WEST;
		m_gbc.insets = new Insets(2, 0, 2, 5);
		m_gbc.gridy = 0;

		// The label goes to column 0 and the field to column 1 of row 0, and gridy then moves on
		// to 1.
		addRow(Resource.get("TCPIPAddress"), m_tfAddress, GridBagConstraints.HORIZONTAL);

		// The checkbox sits under the field in column 1 of row 1, with column 0 left empty; addRow
		// has already set fill back to NONE, so the checkbox keeps its own width.
		m_gbc.gridx = 1;
		add(m_cbAddressBind, m_gbc);
		// Moving gridy on here lets later addRow calls, such as a subclass's, go below the
		// checkbox.
		m_gbc.gridy++;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  addRow - a labelled row under the previous ones, filled as iFill says; returns the label
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected JLabelExt addRow(String sLabel, Component cmp, int iFill)
    {
		JLabelExt lbX = new JLabelExt(sLabel, cmp);

		m_gbc.gridx = 0;
		// The label column takes no extra width, and the weight of 1.0 on the component column
		// takes all the resizing.
		m_gbc.weightx = 0.0;
		m_gbc.fill = GridBagConstraints.NONE;
		add(lbX, m_gbc);

		m_gbc.gridx = 1;
		m_gbc.weightx = 1.0;
		m_gbc.fill = iFill;
		add(cmp, m_gbc);

		// Setting fill back stops the next add through m_gbc, such as the checkbox, from taking on
		// iFill.
		m_gbc.fill = GridBagConstraints.NONE;
		m_gbc.gridy++;

		return(lbX);
    }

    public String getText()
    {
		return(m_tfAddress.getText());
    }

    public void setText(String sAddress)
    {
		m_tfAddress.setText(sAddress);
    }

    public boolean isAddressBinded()
    {
		return(m_cbAddressBind.isSelected());
    }

    public void setAddressBinded(boolean bAddressBinded)
    {
		m_cbAddressBind.setSelected(bAddressBinded);
    }

    public void showAddressBind(boolean bShow)
    {
		// Hiding the checkbox leaves its selection as it was, so isAddressBinded and isModified
		// still read it.
		m_cbAddressBind.setVisible(bShow);
    }

    public void addDocumentListener(DocumentListener listener)
    {
		m_tfAddress.addDocumentListener(listener);
    }

    public void removeDocumentListener(DocumentListener listener)
    {
		m_tfAddress.removeDocumentListener(listener);
    }

    public void addItemListener(ItemListener listener)
    {
		m_cbAddressBind.addItemListener(listener);
    }

    public void removeItemListener(ItemListener listener)
    {
		m_cbAddressBind.removeItemListener(listener);
    }

    public boolean isModified()
    {
		return(m_tfAddress.isModified() || m_cbAddressBind.isModified());
    }
}
