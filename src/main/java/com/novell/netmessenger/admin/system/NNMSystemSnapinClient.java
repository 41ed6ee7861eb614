package com.novell.netmessenger.admin.system;

import com.novell.application.console.snapin.InitSnapinInfo;

/**
 * Snapin for the Client page, shown under the shared System tab name.
 */
public class NNMSystemSnapinClient extends NNMSystemPageSnapin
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
        menuName = NNMSystemResource.get("SystemMenuNameClient");
        snapin_name = NNMSystemResource.get("SystemSnapinClientName");
        snapin_description = NNMSystemResource.get("SystemSnapinClientDesc");
        
        // Help key for this page.
        helpID = "novellmessengerclient";
        
        //now that all this stuff is set initialize the panel object
        thePanel = new NNMSystemPanelClient(info, this, nsObj);
           
        return true;
    }
}
