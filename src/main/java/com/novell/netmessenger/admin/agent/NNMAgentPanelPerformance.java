/*
 * Edits an agent's capacity and connection limits through increment boxes, and copies them between
 * the form and m_agentNSObject. layoutControls first calls init, which creates every control and
 * the titled connection-settings panel. It then places max users, CS threads and max memory in
 * rows 1 to 3 and the panel in row 4. For an object whose type name is nnmArchiveAgent, init hides
 * the max-memory row and the whole panel, though readData and saveData still handle those values.
 * readData loads values before registering listeners, and saveData writes only the modified ones.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

public class NNMAgentPanelPerformance extends NNMAgentPage
{
	private NIncrementBox	m_incQueryMaxResult;
	private NIncrementBox	m_incMaxConnections;
	private NIncrementBox	m_incDefaultConnections;
	private NIncrementBox	m_incIdleTimeout;
	private NIncrementBox	m_incMaxUsers;
	private NIncrementBox	m_incCSThreads;
	private NIncrementBox	m_incMaxMemory;
	/**
	 * Holds the four connection settings; it is a field so setDirectorySettingsVisible can hide
	 * them all at once.
	 */
	private JPanel m_panelConnectionSettings;

	private JLabelExt		m_labQueryMaxResult;
	private JLabelExt		m_labMaxConnections;
	private JLabelExt		m_labDefaultConnections;
	private JLabelExt		m_labIdleTimeout;
	/**
	 * m_labMaxMemory has to be a field because setMaxMemoryVisible hides it along with its box.
	 */
	private JLabelExt		m_labMaxMemory;

	public NNMAgentPanelPerformance(InitSnapinInfo initInfo, AdminPageSnapin parentSnapin, NSObject fldNSObj)
	{
		super(initInfo, parentSnapin, fldNSObj);

	}
	/**
	 * Must run before setMaxMemoryVisible, setDirectorySettingsVisible, readData or saveData,
	 * because it assigns the fields they use; the only shown caller is layoutControls.
	 */
	protected void init() {
		m_incIdleTimeout = new NIncrementBox(0, 3600, 0);
		m_incQueryMaxResult = new NIncrementBox(0, 1000, 0);
		m_incMaxConnections = new NIncrementBox(0, 1000, 0);
		m_incDefaultConnections = new NIncrementBox(0, 100, 0);
		
		
		m_incMaxUsers = new NIncrementBox(0, 500000, 0);
		m_incCSThreads = new NIncrementBox(1, 99, 0);
		m_incMaxMemory = new NIncrementBox(0, 100, 0);
		
		m_labMaxMemory =  new JLabelExt(NNMAgentResource.get("AgentPerformanceMaxMemory"), m_incMaxMemory);		
		m_labQueryMaxResult = new JLabelExt(NNMAgentResource.get("AgentPerformanceQueryMaxResults"), m_incQueryMaxResult);
		m_labMaxConnections = new JLabelExt(NNMAgentResource.get("AgentPerformanceMaxConnections"), m_incMaxConnections);
		m_labDefaultConnections = new JLabelExt(NNMAgentResource.get("AgentPerformanceDefaultConnections"), m_incDefaultConnections);
		m_labIdleTimeout = new JLabelExt(NNMAgentResource.get("AgentPerformanceIdleTimeout"), m_incIdleTimeout);
		
		m_panelConnectionSettings = new JPanel(new GridBagLayout());
		m_panelConnectionSettings.setBorder(new TitledBorder(NNMAgentResource.get("AgentPerformanceConnectionSettingsPanel")));
		
		// The test uses the type name of nsObj's object entry; any other type keeps every control
		// visible.
		if (nsObj.getObjectEntry().getObjectType().getName().equals("nnmArchiveAgent")){	
			setMaxMemoryVisible(false);
			setDirectorySettingsVisible(false);
			}
		
	}
	public void layoutControls() {
		init();
		 
		// These two labels are locals because nothing here ever hides them.
		JLabelExt lMaxUsers =  new JLabelExt(NNMAgentResource.get("AgentPerformanceMaxUsers"), m_incMaxUsers);		
		JLabelExt lCSThreads = new JLabelExt(NNMAgentResource.get("AgentPerformanceCSThreads"), m_incCSThreads);		
		
		
		this.setLayout(new GridBagLayout());
		GridBagConstraints constraints = new GridBagConstraints();
		// Anchor and insets are set once here; setGBC is handed this same object for every
		// component, both on this page and inside the connection panel.
		constraints.anchor = GridBagConstraints.NORTHWEST;
		constraints.insets = new Insets(2,2,2,2);
		// Max Users
		setGBC(constraints, 1, 1, 1, 1, GridBagConstraints.NONE, 
				0.2, 0);
		this.add(lMaxUsers, constraints);
		setGBC(constraints, 2, 1, 1, 1, GridBagConstraints.NONE, 
				0.8, 0);
		this.add(m_incMaxUsers, constraints);
		// CS Threads
		setGBC(constraints, 1, 2, 1, 1, GridBagConstraints.NONE, 
				0.2, 0);
		this.add(lCSThreads, constraints);
		setGBC(constraints, 2, 2, 1, 1, GridBagConstraints.NONE, 
				0.8, 0);
		this.add(m_incCSThreads, constraints);
		// Max Memory
		setGBC(constraints, 1, 3, 1, 1, GridBagConstraints.NONE, 
				0.2, 0);
		this.add(m_labMaxMemory, constraints);
		setGBC(constraints, 2, 3, 1, 1, GridBagConstraints.NONE, 
				0.8, 0);
		this.add(m_incMaxMemory, constraints);
		
		//////////////////
		// Connection Settings
		/////////////////
		setGBC(constraints, 1, 1, 1, 1, GridBagConstraints.NONE, 
				0, 0);
		m_panelConnectionSettings.add(m_labDefaultConnections, constraints);
		setGBC(constraints, 2, 1, 1, 1, GridBagConstraints.NONE, 
				1, 0);
		m_panelConnectionSettings.add(m_incDefaultConnections, constraints);		
		setGBC(constraints, 1, 2, 1, 1, GridBagConstraints.NONE, 
				0, 0);
		m_panelConnectionSettings.add(m_labIdleTimeout, constraints);
		setGBC(constraints, 2, 2, 1, 1, GridBagConstraints.NONE, 
				1, 0);
		m_panelConnectionSettings.add(m_incIdleTimeout, constraints);
		setGBC(constraints, 1, 3, 1, 1, GridBagConstraints.NONE, 
				0, 0);	
		m_panelConnectionSettings.add(m_labMaxConnections, constraints);
		setGBC(constraints, 2, 3, 1, 1, GridBagConstraints.NONE, 
				1, 0);	
		m_panelConnectionSettings.add(m_incMaxConnections, constraints);
		setGBC(constraints, 1, 4, 1, 1, GridBagConstraints.NONE, 
				0, 0);	
		m_panelConnectionSettings.add(m_labQueryMaxResult, constraints);
		setGBC(constraints, 2, 4, 1, 1, GridBagConstraints.NONE, 
				1, 0);	
		m_panelConnectionSettings.add(m_incQueryMaxResult, constraints);
		
		// The panel sits in outer row 4, under max memory, spanning both columns and stretching
		// horizontally.
		constraints.fill = GridBagConstraints.HORIZONTAL;
		setGBC(constraints, 1, 4, 2, 1, GridBagConstraints.HORIZONTAL, 
				1, 0);
		this.add(m_panelConnectionSettings, constraints);
		// add spacing for last row
		setGBC(constraints, 1, 5, 5, 1, GridBagConstraints.HORIZONTAL, 
				1, 1);
		this.add(new JLabelExt(""), constraints);
		
		
		
		
	}
	/**
	 * Hides or shows the max-memory label and box together; the box still takes part in readData
	 * and saveData while hidden.
	 */
	public void setMaxMemoryVisible(boolean visible) {
		m_labMaxMemory.setVisible(visible);
		m_incMaxMemory.setVisible(visible);
	}

	public void setDirectorySettingsVisible(boolean visible) {
		// Hiding the panel hides all four of its labels and boxes with it.
		m_panelConnectionSettings.setVisible(visible);
	}

	
	public void readData()
	{
		// All seven boxes are filled before any gets a document listener, so loading is not
		// reported to this page as an edit.
		m_incMaxUsers.setValue(m_agentNSObject.getMaxUsers());
		m_incCSThreads.setValue(m_agentNSObject.getCSThreads());

		m_incMaxMemory.setValue(m_agentNSObject.getMaxMemory());
		m_incIdleTimeout.setValue(m_agentNSObject.getIdleTimeout());
		
		m_incDefaultConnections.setValue(m_agentNSObject.getDefaultConnections());
		m_incQueryMaxResult.setValue(m_agentNSObject.getQueryMaxResults());
		m_incMaxConnections.setValue(m_agentNSObject.getMaxConnections());
		
		m_incMaxUsers.addDocumentListener(this);
		m_incCSThreads.addDocumentListener(this);
		
		m_incMaxMemory.addDocumentListener(this);
		m_incIdleTimeout.addDocumentListener(this);
		
		m_incQueryMaxResult.addDocumentListener(this);
		m_incMaxConnections.addDocumentListener(this);
		m_incDefaultConnections.addDocumentListener(this);
		
		

	}

	public boolean saveData()
	{
		// Each setting is written only if its own box reports a change. Hidden boxes are included,
		// and the method always returns true.
		if (m_incMaxUsers.isModified())
			m_agentNSObject.setMaxUsers(m_incMaxUsers.getValue());

		if (m_incCSThreads.isModified())
			m_agentNSObject.setCSThreads(m_incCSThreads.getValue());

		
		if (m_incMaxMemory.isModified())
			m_agentNSObject.setMaxMemory(m_incMaxMemory.getValue());
		if (m_incIdleTimeout.isModified())
			m_agentNSObject.setIdleTimeout(m_incIdleTimeout.getValue());
		
		if (m_incDefaultConnections.isModified())
			m_agentNSObject.setDefaultConnections(m_incDefaultConnections.getValue());
		if (m_incQueryMaxResult.isModified())
			m_agentNSObject.setQueryMaxResults(m_incQueryMaxResult.getValue());
		if (m_incMaxConnections.isModified())
			m_agentNSObject.setMaxConnections(m_incMaxConnections.getValue());


		return true;
	}
}
