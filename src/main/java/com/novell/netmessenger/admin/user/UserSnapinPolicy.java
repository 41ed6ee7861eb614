/*
 * Menu and popup-menu snapin that assigns a chosen policy to the users currently selected in the
 * shell. initSnapin stores the shell and a namespace taken from the context, and sets the menu
 * location. getMenuItems builds one submenu holding the assign item. When that item fires,
 * actionPerformed asks for one policy object. For each selected user it then removes the user from
 * the old policy's member list, sets the user's policy DN, and collects the user into the new
 * policy's members, which are written once after the loop.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.PopupMenuSnapin;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.policy.PolicyNSObject;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.JMenu;
import javax.swing.JMenuItem;

public class UserSnapinPolicy
    implements MenuSnapin, PopupMenuSnapin, ActionListener
{
    /**
     * The only item whose events actionPerformed acts on.
     */
    private JMenuItem m_menuPolicy;
    private JMenu[] m_aNMMenu;
    /**
     * "Tools" for a menu context, empty for a popup context, and null if initSnapin saw neither.
     */
    private String m_sMenuLocation;
    private NDSNamespace ns;
    private Shell m_objShell;

    public JMenuItem[] getMenuItems()
    {
        m_menuPolicy = new JMenuItem( UserResource.get("UserMenuAddPolicy") );
	m_menuPolicy.addActionListener(this);

	m_aNMMenu = new JMenu[1];
	m_aNMMenu[0] = new JMenu( UserResource.get("UserMenuNetMessenger"));
	m_aNMMenu[0].addActionListener(this);
	m_aNMMenu[0].add(m_menuPolicy);

        return m_aNMMenu;
    }

    public String getMenuLocation()
    {
        return m_sMenuLocation;
    }

    /**
     * Fixed strings that are not read from UserResource.
     */
    public String getSnapinName()
    {
        return("SnapinCopyProviders");
    }

    public String getSnapinDescription()
    {
        return("SnapinCopyProviders Description");
    }

    public boolean initSnapin(InitSnapinInfo info)
    {
	m_objShell = info.getShell();
        SnapinContext sc = info.getSnapinContext();

        // A menu context takes the namespace from the first object in its collection; a popup
        // context takes it from the parent entry. ns must be set by one of these before
        // actionPerformed runs.
        if (sc instanceof MenuSnapinContext)
        {
            m_sMenuLocation = "Tools";

            DefaultObjectEntryCollection dObjEC;
	    MenuSnapinContext msc = (MenuSnapinContext)sc;
	    dObjEC = (DefaultObjectEntryCollection)msc.getObjectCollection();
            ObjectEntry obj = dObjEC.getFirstElement();
            ns = (NDSNamespace)obj.getNamespace();
            
        }
        else if (sc instanceof PopupMenuSnapinContext)
        {
            m_sMenuLocation = "";
            PopupMenuSnapinContext pmsc = (PopupMenuSnapinContext)sc;

            ObjectEntry objectEntry = pmsc.getParentObjectEntry();
            ns = (NDSNamespace)objectEntry.getNamespace();

        }
        return true;
    }

    public void shutdownSnapin() {}

    public void actionPerformed( ActionEvent ev )
    {
	// Events from the submenu itself also reach here and are ignored.
	if ( ev.getSource() != m_menuPolicy )
	    return;

	NSObject nsPolicy = null;
        String policyDN;
	// A chooser limited to the "nnmPolicy" object type; null means nothing was chosen, and nothing
	// is changed.
	policyDN = getObjectSelection(ns,
                        new ObjectType[] { new ObjectType("nnmPolicy",
                        ns, false)});

	if ( policyDN == null )
	    return;

	NDSNegotiator negotiator = new NDSNegotiator();

	Vector sels = m_objShell.getCurrentSelections();
        Enumeration e = sels.elements();
	
        // get the selected policy object; if it can't be read, no user is changed
        try
	{
	    nsPolicy = negotiator.getNSObject( ns, policyDN );
        }
        catch ( Exception exc )
	{
	    new NMsgBox( m_objShell.getShellFrame(), UserResource.get("UserAssignPolicyFailedTitle"),
		UserResource.get("UserAssignPolicyReadFailed") + policyDN, 3 ).launch();
	    return;
	}

        // current members of the selected policy
        Vector policyMembers = 
	    negotiator.getMultiValuedAttribute( nsPolicy, 
		 PolicyNSObject.SA_POLICY_ATTRIBUTES[PolicyNSObject.I_POLICY_REFERENCE_LIST] );

        // With no member attribute, the list starts empty and grows 20 at a time.
        if ( policyMembers == null )
	{
	    policyMembers = new Vector(20, 20);
        }

	while( e.hasMoreElements() )
	{
            ObjectEntry theObjectEntry = (ObjectEntry) e.nextElement();
	    try
	    {
                NSObject nsUser = 
		    negotiator.getNSObject( ns, theObjectEntry.getFullName() );
//
// if the user's current policy is the same as the one we're assigning,
// do nothing; else if the user belongs to another policy, then remove
// it from that policy and assign it to the current one:  
	        String currPolicy = negotiator.getAttribute( nsUser, "nnmPolicyDN" );
		// A user already assigned to this policy is skipped, with nothing written for it.
		if ( policyDN.equals( currPolicy ) )
		    continue;

                if ( currPolicy != null )
		{
		    // A failure while cleaning up the old policy is printed and does not stop the new
		    // assignment.
		    try
		    {
		        NSObject nsCurrPolicy = negotiator.getNSObject( ns, currPolicy );
                        Vector policyObj = 
    		            negotiator.getMultiValuedAttribute( nsCurrPolicy, 
    	        		PolicyNSObject.SA_POLICY_ATTRIBUTES[PolicyNSObject.I_POLICY_REFERENCE_LIST] );

                        if ( policyObj != null )
		        {
  		            // Members are stored as unrooted names, the same form that is added to the new
  		            // policy's list below.
  		            policyObj.removeElement( ns.getUnrootedName( theObjectEntry ) );

		            negotiator.setMultiValuedAttribute(
			        nsCurrPolicy, 
            		        PolicyNSObject.SA_POLICY_ATTRIBUTES[PolicyNSObject.I_POLICY_REFERENCE_LIST],
                		policyObj );

                            negotiator.update( nsCurrPolicy );
		        }
		    }
		    catch ( Exception xx )
		    {
		        xx.printStackTrace();
		    }
		}
		// The user is written before being added to the members. An update that returns false
		// becomes an exception, so that user is left out of the member list and reported.
		negotiator.setAttribute( nsUser, "nnmPolicyDN", policyDN );
		if ( !negotiator.update( nsUser ) )
		    throw new Exception( "update failed" );

		// add to the temp vector if not already in it
		if ( !policyMembers.contains( ns.getUnrootedName( theObjectEntry ) ) )
                    policyMembers.addElement( ns.getUnrootedName( theObjectEntry ) );
            }
            catch ( Exception eee )
	    {
		// The administrator is told which user the failure hit.
		new NMsgBox( m_objShell.getShellFrame(), UserResource.get("UserAssignPolicyFailedTitle"),
		    UserResource.get("UserAssignPolicyFailed") + theObjectEntry.getName(), 3 ).launch();
	    }
        }
		
	// Members are written only if there is at least one and the policy object loaded. A failure on
	// one user skips only that user, and is reported.
	if ( policyMembers.size() > 0 && nsPolicy != null )
        {
   	    // Written once for all users. For example, one existing member plus two newly assigned
   	    // users gives three names.
   	    negotiator.setMultiValuedAttribute(
		        nsPolicy, 
                        PolicyNSObject.SA_POLICY_ATTRIBUTES[PolicyNSObject.I_POLICY_REFERENCE_LIST],
			policyMembers );
            negotiator.update( nsPolicy );
        }
    }

    /**
     * Shows the chooser with an empty path and the given type filter, and returns the unrooted
     * name of the first selected entry, or null when there is no selection.
     */
    private String getObjectSelection( NDSNamespace ns, ObjectType[] objTypes ) 
    {
        String selectedDN = null;
	String path = "";

        ObjectEntrySelector ses = new ObjectEntrySelector( m_objShell.getShellFrame() );
        ses.setFilter( path, objTypes );
        ses.setSelectionMode( 0 );
        ses.setFederationMode( 1 );

        ses.show();
	ObjectEntry[] arrSelection = ses.getSelectedObjectEntries();

	if ( arrSelection != null )
	{
	    ObjectEntry selectedEntry = arrSelection[ 0 ];
	    if ( selectedEntry != null )
                selectedDN = ns.getUnrootedName( selectedEntry );
	}
        return selectedDN;
    }
}
