/*
 * Edits the general settings of a system object: layoutControls first calls init to build four
 * object-picker text fields and a host list, each limited by an object-type filter, and then
 * places them in a grid. readData fills the controls from m_systemNSObject, and saveData writes
 * back only those that report a change. The session broker field is built, read and saved like the
 * others but hidden after layout. The host list moves between the object's Vector and the list's
 * DefaultListModel one element at a time.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.DefaultOEList;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JLabelExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.DefaultListModel;

public class NNMSystemPanelGeneral extends NNMSystemPage
{
  	private OESTextField m_tfPolicyDN;
  	private OESTextField m_tfSessionBrokerPrimary;
  	private OESTextField m_tfLDAPProfile;
  	private OESTextField m_tfScopeProfile;
  	/**
  	 * readData and saveData cast this list's model to DefaultListModel, so the model must be of
  	 * that class.
  	 */
  	private DefaultOEList m_listHostList;

    /**
     * The constructor associates this Snapin Page with its System
     * object.
     *
     * @param snapin the snapin that owns this page.
     */
    public NNMSystemPanelGeneral(
								InitSnapinInfo info,
        						AdminPageSnapin snapin,
                                NSObject nsobj)
	{
        super(info, snapin, nsobj);
    }

    /**
     * Layout the controls on the dialog.
     */
    public void layoutControls()
    {
		///////////////
		//  Page UI
		///////////////
		init();

  		// init has just built the controls that the labels below refer to, so it must run before
  		// them.
  		GridBagConstraints gbc = new GridBagConstraints();

		JLabelExt lblPolicyDN = new JLabelExt(
			NNMSystemResource.get("SystemGeneralPolicyDN"), m_tfPolicyDN);
		JLabelExt lblSessionBrokerPrimary = new JLabelExt(
			NNMSystemResource.get("SystemGeneralSessionBrokerPrimary"), m_tfSessionBrokerPrimary);
		JLabelExt lblLDAPProfile = new JLabelExt(
			NNMSystemResource.get("SystemGeneralLDAPProfile"), m_tfLDAPProfile);
		JLabelExt lblScopeProfile = new JLabelExt(
			NNMSystemResource.get("SystemGeneralScopeProfile"), m_tfScopeProfile);
		JLabelExt lblHostList = new JLabelExt(
			NNMSystemResource.get("SystemGeneralHostList"), m_listHostList);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2, 2, 2, 2);

		setLayout(new GridBagLayout());

		///////////////////////////
		//      PANEL DETAILS
		///////////////////////////
		setGBC(gbc, 1, 1, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(lblPolicyDN, gbc);
		// Each field spans columns 2 and 3, with its label in column 1.
		setGBC(gbc, 2, 1, 2, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
		add(m_tfPolicyDN, gbc);

		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(lblSessionBrokerPrimary, gbc);
		setGBC(gbc, 2, 2, 2, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
		add(m_tfSessionBrokerPrimary, gbc);

		setGBC(gbc, 1, 3, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(lblLDAPProfile, gbc);
		setGBC(gbc, 2, 3, 2, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
		add(m_tfLDAPProfile, gbc);

		setGBC(gbc, 1, 4, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(lblScopeProfile, gbc);
		setGBC(gbc, 2, 4, 2, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
		add(m_tfScopeProfile, gbc);

		setGBC(gbc, 1, 5, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(lblHostList, gbc);
    	// The host list spans only column 2 but gets weight 1 in both directions, so it takes all
    	// the extra space.
    	setGBC(gbc, 2, 5, 1, 1, GridBagConstraints.BOTH, 1, 1);
		add(m_listHostList, gbc);

		// Disabling Session Broker Primary
		lblSessionBrokerPrimary.setVisible(false);
		// The session broker row is laid out and then hidden; readData and saveData still load and
		// store its field.
		m_tfSessionBrokerPrimary.setVisible(false);
    }

	/*
	 * Instantiates the UI elements associated with this class.
	 */
	protected void init()
	{
    	// Each picker gets the property book's component and the object's entry, then a filter for
    	// the object type it accepts.
    	m_tfPolicyDN = new OESTextField(
    		propertyBook.getComponent(), nsObj.getObjectEntry());
		m_tfPolicyDN.setFilter(StaticUtilities.SA_OBJECT_TYPE_POLICY);

    	m_tfSessionBrokerPrimary = new OESTextField(
    		propertyBook.getComponent(), nsObj.getObjectEntry());
		m_tfSessionBrokerPrimary.setFilter(
			StaticUtilities.SA_OBJECT_TYPE_SESSION_AGENT);

    	m_tfLDAPProfile = new OESTextField(
    		propertyBook.getComponent(), nsObj.getObjectEntry());
		m_tfLDAPProfile.setFilter(
			StaticUtilities.SA_OBJECT_TYPE_LDAP_PROFILE);

    	m_tfScopeProfile = new OESTextField(
    		propertyBook.getComponent(), nsObj.getObjectEntry());
		m_tfScopeProfile.setFilter(
			StaticUtilities.SA_OBJECT_TYPE_SCOPE_PROFILE);

		m_listHostList = new DefaultOEList(propertyBook.getComponent(),
			nsObj.getObjectEntry());
		m_listHostList.setFilter(StaticUtilities.SA_OBJECT_TYPE_HOST);
	}

    /**
     * Read the data from the model and display on the controls
     */
    public void readData()
    {
        m_tfPolicyDN.setText(
        	m_systemNSObject.getPolicyDN());
        m_tfSessionBrokerPrimary.setText(
        	m_systemNSObject.getSessionBrokerPrimary());
        m_tfLDAPProfile.setText(
        	m_systemNSObject.getLDAPProfile());
        m_tfScopeProfile.setText(
        	m_systemNSObject.getScopeProfile());

		// Host list
    	Vector vData = m_systemNSObject.getHostList();
    	// A null host list leaves the model as it is; otherwise the model is cleared and refilled
    	// in the stored order.
    	if(vData != null)
    	{
    		int nNum = vData.size();
    		DefaultListModel dlm = (DefaultListModel)
    			m_listHostList.getModel();

	    	dlm.removeAllElements();

	    	for (int i = 0; i < nNum; i++)
 				dlm.addElement(vData.elementAt(i));
    	}

		///////////////////////////////////////////////////
		// Add listeners
		///////////////////////////////////////////////////
		m_listHostList.addListDataListener(this);
 		// Listeners are added only after all values are loaded, so the load raises no events to
 		// this page.
 		m_tfPolicyDN.addDocumentListener(this);
 		m_tfSessionBrokerPrimary.addDocumentListener(this);
 		m_tfLDAPProfile.addDocumentListener(this);
 		m_tfScopeProfile.addDocumentListener(this);
    }

    /**
     * Save the data on the controls to the Model
     */
    public boolean saveData()
    {
 		// Only fields whose control reports a change are written back to the system object.
 		if(m_tfPolicyDN.isModified())
		    m_systemNSObject.setPolicyDN(m_tfPolicyDN.getText());

 		if(m_tfSessionBrokerPrimary.isModified())
		    m_systemNSObject.setSessionBrokerPrimary(
		    	m_tfSessionBrokerPrimary.getText());

 		if(m_tfLDAPProfile.isModified())
		    m_systemNSObject.setLDAPProfile(
		    	m_tfLDAPProfile.getText());

 		if(m_tfScopeProfile.isModified())
		    m_systemNSObject.setScopeProfile(
		    	m_tfScopeProfile.getText());

 		if(m_listHostList.isModified())
 		{
 			Vector vData = null;

 			// The model's entries are copied in order into a new Vector; an empty list is saved as
 			// an empty Vector.
 			Enumeration eData = ((DefaultListModel)m_listHostList.getModel()).elements();
 			if(eData != null)
 			{
 				vData = new Vector();

 				while(eData.hasMoreElements())
 					vData.addElement(eData.nextElement());
 			}

		    m_systemNSObject.setHostList(vData);
 		}

    	// Returns true in every case; nothing is validated here.
    	return true;
    }
}
