/*
 * Supplies the property page snap-ins for a policy object. doSnapinsExist returns true for every
 * scope and context, and getSnapins builds a fresh array of six page instances on each call.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

public class PolicyDynamicSnapin implements DynamicSnapin
{

	public PolicyDynamicSnapin()
	{
	}

    /***
    **
    **	DynamicSnapin Interface
    **
    ***/

    public boolean doSnapinsExist( Scope tmpScope, SnapinContext tmpCtx)
    {
        return true;
    }



    public Snapin[] getSnapins( Scope tmpScope, SnapinContext tmpCtx)
    {
		// The array size must equal the number of pages assigned below, or the unused slots would
		// stay null. Pages appear in index order.
		Snapin[]  snapinList = new Snapin[6];

		//
		//	Add the policy property page snapins
		//

		snapinList[0] = new PolicySnapinGeneral();
		snapinList[1] = new PolicySnapinContactList();
		snapinList[2] = new PolicySnapinBlocking();
		snapinList[3] = new PolicySnapinInformationList();
		snapinList[4] = new PolicySnapinStatus();
		snapinList[5] = new PolicySnapinReference();


        return snapinList;
    }

    public String getSnapinDescription() 
    {
        // The name and description are fixed strings, not resource lookups.
        return "PolicyProfileDesc";
    }

    public String getSnapinName()
    {
        return "PolicyProfile";
    }


    public boolean initSnapin(InitSnapinInfo info)
    {
        return true;
    }

    public void shutdownSnapin()          
    {
    }
}
