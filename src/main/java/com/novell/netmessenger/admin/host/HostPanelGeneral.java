/*
 * Shows and edits the host name and scope profile of one host object on a property page tab.
 * layoutControls creates the two text fields and their labels. readData copies the stored values
 * into them, and saveData copies back only the fields the user changed. Both work on the host
 * attribute structure that HostAdminPage caches per directory object, so nothing reaches the
 * directory until the page snapin's saveData calls saveNDSData. readData and saveData use fields
 * that layoutControls creates, so layoutControls must run first.
 */
package com.novell.netmessenger.admin.host;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

/**
 * This panel contains controls and attributes for the General tab under NetMessenger Host Details.
*/
public class HostPanelGeneral extends HostAdminPage
{
	/**
	 * Scope profile
	 */
	private OESTextField m_tfScopeProfile;

    /**
	 * Host name.
	 */
	private JTextFieldExt m_tfHostName;

	public HostPanelGeneral (InitSnapinInfo info, AdminPageSnapin snapin, NSObject nsObj)
	{
		super (info, snapin, nsObj);
    }
 
    /**
     * Draw panel
     *
     * @param None
     * @return void
     */
	public void layoutControls ()
	{
		// One constraints object is reused for all four adds, so each add inherits every value set
		// before it unless that value is reset.
		GridBagConstraints constraints = new GridBagConstraints();
        constraints.insets = new Insets (2, 2, 2, 2);
		constraints.anchor = GridBagConstraints.NORTHWEST;

		setLayout (new GridBagLayout());

		m_tfScopeProfile = new OESTextField (super.propertyBook.getComponent(), super.nsObj.getObjectEntry());
		m_tfScopeProfile.setFilter (StaticUtilities.SA_OBJECT_TYPE_SCOPE_PROFILE);

		m_tfHostName = new JTextFieldExt(25);

		JLabelExt labHostName = new JLabelExt (HostResource.get("HostGeneralHostName"), m_tfHostName);
		JLabelExt labScopeProfile = new JLabelExt (HostResource.get("HostGeneralScopeProfile"), m_tfScopeProfile);

		//Host Name
		constraints.gridx = 1;
		constraints.gridy = 1;
		constraints.gridwidth = 1;
		constraints.weightx = .3;
		constraints.fill = GridBagConstraints.NONE;
		add (labHostName, constraints);
		
		constraints.gridx = 2;
		constraints.gridy = 1;
		constraints.weightx = .7;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		add (m_tfHostName, constraints);
		
		// Profile
		constraints.gridx = 1;
		constraints.gridy = 2;
		constraints.weightx = .3;
		// Giving the last row all the spare vertical space, together with the NORTHWEST anchor,
		// keeps both rows at the top of the panel.
		constraints.weighty = 1.0;
		constraints.fill = GridBagConstraints.NONE;
		add (labScopeProfile, constraints);

		constraints.gridx = 2;
		constraints.gridy = 2;
		constraints.weightx = .7;
		constraints.fill = GridBagConstraints.HORIZONTAL;
		add (m_tfScopeProfile, constraints);
	}

    /**
     * Read in and display attributes
     *
     * @param None
     * @return void
     */
	public void readData ()
	{
		m_tfScopeProfile.setText (super.m_hostNSObject.getScopeProfile());
		m_tfHostName.setText (super.m_hostNSObject.getHostName());
		
		// The listeners are added only after setText, so loading the stored values does not mark
		// the page modified. Each later edit calls setModified through HostAdminPage.
		m_tfScopeProfile.addDocumentListener(this);
		m_tfHostName.addDocumentListener(this);
	}
	
	/**
	 *  Save data to the host object structure.
	 */
	public boolean saveData()
	{
		// Unchanged fields are skipped, so their values in the shared structure stay as they were
		// loaded.
		if (m_tfScopeProfile.isModified())
		{
			super.m_hostNSObject.setScopeProfile (m_tfScopeProfile.getText());
		}
		
		if (m_tfHostName.isModified())
		{
			super.m_hostNSObject.setHostName (m_tfHostName.getText());
		}

		return true;
	}
}
