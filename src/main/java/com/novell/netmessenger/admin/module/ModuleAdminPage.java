package com.novell.netmessenger.admin.module;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.common.ui.AdminPage;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;

import java.awt.GridBagConstraints;
import java.beans.PropertyChangeEvent;
import java.util.Hashtable;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Base for module property pages. Every page opened on the same NSObject shares one
 * ModuleNSObject, so edits made on one page are seen by the others and saved together.
 */
abstract public class ModuleAdminPage
	extends AdminPage
		implements DocumentListener  {
	protected ModuleNSObject				m_moduleNSObject;
	/**
	 * Keyed by NSObject. The code here only adds entries, so a cached ModuleNSObject stays for the
	 * life of the class.
	 */
	protected static Hashtable				sm_appDataHash 			= new Hashtable();


    ModuleAdminPage(InitSnapinInfo info, AdminPageSnapin snapin, NSObject obj) {
        super(info, snapin, obj);


		// Only the first page for obj loads from the directory. Later pages reuse that copy,
		// including its unsaved edits.
		m_moduleNSObject = (ModuleNSObject)sm_appDataHash.get(obj);
		if(m_moduleNSObject == null) {
				m_moduleNSObject = new ModuleNSObject();
				m_moduleNSObject.load(obj);

				sm_appDataHash.put(obj, m_moduleNSObject);
		}
    }
    protected void checkRights() throws SPIException {
	}
    public String[] getHandledAttributeNames() {
        return ModuleNSObject.SA_MODULE_ATTRIBUTES;
    }
    protected void setGBC(GridBagConstraints m_gbc, int x, int y, int w, int h, int fill,
        double weightx, double weighty, int anchor) {
        m_gbc.gridx = x;
        m_gbc.gridy = y;

		m_gbc.gridwidth = w;
		m_gbc.gridheight = h;

		m_gbc.fill = fill;
		m_gbc.weightx = weightx;
		m_gbc.weighty = weighty;
		m_gbc.anchor = anchor;
    }
    /**
     * Writes only the attributes whose dirty bits are set on the shared object.
     */
    public boolean saveNDSData () {
		return m_moduleNSObject.save(super.nsObj);
    }
    public void propertyChange(PropertyChangeEvent e) {
    }
        /**
         * Called by the DocumentListener when an update is made
         *
         * The save button is then enabled.
         */
    public void changedUpdate(DocumentEvent e){
			super.propertyBook.setModified(true, super.pageSnapin);
    }
        /**
         * Called by the DocumentListener when an insert is made
         *
         * The save button is then enabled.
         */
    public void insertUpdate(DocumentEvent e) {
			super.propertyBook.setModified(true, super.pageSnapin);
    }
        /**
         * Called by the DocumentListener when a remove is made
         *
         * The save button is then enabled.
         */
    public void removeUpdate(DocumentEvent e){
			super.propertyBook.setModified(true, super.pageSnapin);
    }
}
