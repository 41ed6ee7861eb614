/*
 * Adds two port spin boxes, client/server and message transfer, each limited to 0 through 65535,
 * to the address panel it extends. Get and set calls pass straight to the boxes. Listener
 * registration and isModified go to the base panel first and then to both boxes, so one
 * DocumentListener hears edits anywhere on the panel.
 */
package com.novell.netmessenger.admin.common;

import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;

import javax.swing.event.DocumentListener;

/**
 * TCPIPPanel with the client/server port and the message transfer port below the address. The
 * ports take part in the listeners and in isModified().
 */
public class TCPIPPanelExt extends TCPIPPanel
{
    private NIncrementBox	m_incCSPort;
    private NIncrementBox	m_incMTPort;
    /**
     * Kept so setMTPortVisible can hide this label along with its box; the client/server label is
     * never hidden, so the return value of its addRow call is dropped.
     */
    private JLabelExt		m_lbMTPort;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  TCPIPPanelExt CONSTRUCTOR
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public TCPIPPanelExt(String sAddress, boolean bAddressBinded)
    {
		super(sAddress, bAddressBinded);

		m_incCSPort = new NIncrementBox(0, 65535, AttrNames.DV_CSP);
		m_incMTPort = new NIncrementBox(0, 65535, AttrNames.DV_MTP);

		addRow(Resource.get("TCPIPCSPort"), m_incCSPort, GridBagConstraints.NONE);
		m_lbMTPort = addRow(Resource.get("TCPIPMTPort"), m_incMTPort, GridBagConstraints.NONE);
    }

    public int getCSPort()
    {
		return(m_incCSPort.getValue());
    }

    public void setCSPort(int iPort)
    {
		m_incCSPort.setValue(iPort);
    }

    public int getMTPort()
    {
		return(m_incMTPort.getValue());
    }

    public void setMTPort(int iPort)
    {
		m_incMTPort.setValue(iPort);
    }

    /**
     * A hidden port box keeps its value, which getMTPort still returns and isModified still
     * counts.
     */
    public void setMTPortVisible(boolean bVisible)
    {
		m_lbMTPort.setVisible(bVisible);
		m_incMTPort.setVisible(bVisible);
    }

    public void addDocumentListener(DocumentListener listener)
    {
		super.addDocumentListener(listener);

		m_incCSPort.addDocumentListener(listener);
		m_incMTPort.addDocumentListener(listener);
    }

    public void removeDocumentListener(DocumentListener listener)
    {
		super.removeDocumentListener(listener);

		m_incCSPort.removeDocumentListener(listener);
		m_incMTPort.removeDocumentListener(listener);
    }

    public boolean isModified()
    {
		return(super.isModified() || m_incCSPort.isModified() || m_incMTPort.isModified());
    }
}
