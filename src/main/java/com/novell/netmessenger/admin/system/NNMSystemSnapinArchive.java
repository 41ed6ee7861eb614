package com.novell.netmessenger.admin.system;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Snapin for the Archive page, shown under the shared System tab name.
 */
public class NNMSystemSnapinArchive extends NNMSystemPageSnapin
{
	/**
     * Initialize the Snapin object and set
     * the properties fetched from the resources
     * before the panel gets created.
     */
    public boolean initSnapin(InitSnapinInfo info) 
    {
        // The fields below are set before thePanel is created, so the panel is built with them in
        // place.
        super.initSnapin(info);
       
        tabName = NNMSystemResource.get("SystemTabName");
        menuName = NNMSystemResource.get("SystemMenuNameArchive");
        snapin_name = NNMSystemResource.get("SystemSnapinArchiveName");
        snapin_description = NNMSystemResource.get("SystemSnapinArchiveDesc");
        
        // Help key for this page.
        helpID = "novellmessengerarchive";
        
        //now that all this stuff is set initialize the panel object
        thePanel = new NNMSystemPanelArchive(info, this, nsObj);
           
        return true;
    }
}
