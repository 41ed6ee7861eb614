/*
 * Loads one user's messenger settings from a directory object, fills gaps from the user's policy
 * and then from the system policy, and writes changed settings back. load is the entry point: it
 * sets the negotiator and object, merges every attribute into typed fields, applies locks from the
 * user, the policy and the system policy, and clears the dirty bits. Setters mark dirty bits that
 * save reads to choose what to write, and three lock masks and three merge masks record where each
 * value came from. Methods that touch the directory need a prior load, since only load creates the
 * negotiator and sets the object.
 */
package com.novell.netmessenger.admin.user;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.policy.PolicyNSObject;
import com.novell.netmessenger.admin.system.NNMSystemNSObject;

import java.util.Vector;

/**
 * Fields are plain state with no synchronization; a load, edits through setters, then save is the
 * call order the methods assume, and save finishes by loading again.
 */
public class UserNSObject {

    // Attribute indices
    public static final int I_USER_SERVICES                    = 0;
    /**
     * Each index picks the same slot in SA_USER_ATTRIBUTES and IA_MASK_ATTRIBUTES, so the three
     * tables must keep one order; the switches below use these values as case labels.
     */
    public static final int I_USER_LOCKED_ATTR_LIST            = 1;
    public static final int I_USER_SCOPE_PROFILE               = 2;
    public static final int I_USER_BLOCKING                    = 3;
    public static final int I_USER_BLOCKING_PROMPT             = 4;
    public static final int I_USER_BLOCKING_ALLOW_LIST         = 5;
    public static final int I_USER_BLOCKING_ALLOW_EXT_LIST     = 6;
    public static final int I_USER_BLOCKING_DENY_LIST          = 7;
    public static final int I_USER_BLOCKING_DENY_EXT_LIST      = 8;
    public static final int I_USER_CONTACT_LIST                = 9;
    public static final int I_USER_INFORMATION_DISPLAY_LIST    = 10;
    public static final int I_USER_FILE_TRANSFER               = 11;
    public static final int I_USER_FILE_MAX_SEND_SIZE          = 12;
    public static final int I_USER_FILE_MAX_RECEIVE_SIZE       = 13;
    public static final int I_USER_ARCHIVE                     = 14;
    public static final int I_USER_PASSWORD_CHANGE             = 15;
    public static final int I_USER_PASSWORD_REMEMBER           = 16;
    public static final int I_USER_QUERY                       = 17;
    public static final int I_USER_POLICY_DN                   = 18;
    public static final int I_USER_CUSTOM_STATUS_LIST          = 19;
    public static final int I_USER_DEFAULT_HOST                = 20;
    public static final int I_USER_LAST_LOGIN                  = 21;
    public static final int I_USER_MAX_CONTACTS                = 22;
    public static final int I_USER_MAX_FOLDERS                 = 23;


    // Attribute list
    public static final String SA_USER_ATTRIBUTES[] = {
        "nnmServices",               // I_USER_SERVICES
        "nnmLockedAttrList",         // I_USER_LOCKED_ATTR_LIST
        "nnmScopeProfileDN",         // I_USER_SCOPE_PROFILE
        "nnmBlocking",               // I_USER_BLOCKING
        "nnmBlockingPrompt",         // I_USER_BLOCKING_PROMPT
        "nnmBlockingAllowList",      // I_USER_BLOCKING_ALLOW_LIST
        "nnmBlockingAllowExtList",   // I_USER_BLOCKING_ALLOW_EXT_LIST
        "nnmBlockingDenyList",       // I_USER_BLOCKING_DENY_LIST
        "nnmBlockingDenyExtList",    // I_USER_BLOCKING_DENY_EXT_LIST
        "nnmContactList",            // I_USER_CONTACT_LIST
        "nnmInformationDisplayList", // I_USER_INFORMATION_DISPLAY_LIST
        "nnmFileTransfer",           // I_USER_FILE_TRANSFER
        "nnmFileMaxSendSize",        // I_USER_FILE_MAX_SEND_SIZE
        "nnmFileMaxReceiveSize",     // I_USER_FILE_MAX_RECEIVE_SIZE
        "nnmArchive",                // I_USER_ARCHIVE
        "nnmPasswordChange",         // I_USER_PASSWORD_CHANGE
        "nnmPasswordRemember",       // I_USER_PASSWORD_REMEMBER
        "nnmQuery",                  // I_USER_QUERY
        "nnmPolicyDN",               // I_USER_POLICY_DN
        "nnmCustomStatusList",       // I_USER_CUSTOM_STATUS_LIST
        "nnmDefaultHost",            // I_USER_DEFAULT_HOST
        "nnmLastLogin",              // I_USER_LAST_LOGIN (Read Only)
        "nnmMaxContacts",            // I_USER_MAX_CONTACTS
        "nnmMaxFolders"              // I_USER_MAX_FOLDERS
    };

    // Locking values
    public static final int I_USER_LEVEL_LOCK    = 0;
    /**
     * isAttributeLocked and isAttributeMerged read 2 as the system level, 1 as the policy level,
     * and any other value, 0 included, as the user level.
     */
    public static final int I_POLICY_LEVEL_LOCK  = 1;
    public static final int I_SYSTEM_LEVEL_LOCK  = 2;


    // Default archive type
    private static final int    I_DEFAULT_ARCHIVE_TYPE = 0;

    // Default file transfer type
    private static final int    I_DEFAULT_FILE_TRANSFER = 0;

    // Default file transfer maximum send size in kilobytes
    private static final int    I_DEFAULT_FILE_MAX_SEND_SIZE = 1024; // 1M

    // Default file transfer maximum receive size in kilobytes
    private static final int    I_DEFAULT_FILE_MAX_RECEIVE_SIZE = 1024; // 1M

    // Default maximum contacts
    private static final int I_DEFAULT_MAX_CONTACTS = 100;

    // Default maximum folders
    private static final int I_DEFAULT_MAX_FOLDERS = 50;

    // Maximum contacts limit
    public static final int I_MAX_CONTACTS_LIMIT = 1000;

    // Maximum folders limit
    public static final int I_MAX_FOLDERS_LIMIT = 100;


    // Masks
    private static final long I_MASK_SERVICES                  = 0x00000001;
    /**
     * Each mask is 1 shifted left by its attribute index, e.g. archive at index 14 gives
     * 0x00004000; the 24 masks fill bits 0 to 23, so any set of attributes fits in one long.
     */
    private static final long I_MASK_LOCKED_ATTR_LIST          = 0x00000002;
    private static final long I_MASK_SCOPE_PROFILE             = 0x00000004;
    private static final long I_MASK_BLOCKING                  = 0x00000008;
    private static final long I_MASK_BLOCKING_PROMPT           = 0x00000010;
    private static final long I_MASK_BLOCKING_ALLOW_LIST       = 0x00000020;
    private static final long I_MASK_BLOCKING_ALLOW_EXT_LIST   = 0x00000040;
    private static final long I_MASK_BLOCKING_DENY_LIST        = 0x00000080;
    private static final long I_MASK_BLOCKING_DENY_EXT_LIST    = 0x00000100;
    private static final long I_MASK_CONTACT_LIST              = 0x00000200;
    private static final long I_MASK_INFORMATION_DISPLAY_LIST  = 0x00000400;
    private static final long I_MASK_FILE_TRANSFER             = 0x00000800;
    private static final long I_MASK_FILE_MAX_SEND_SIZE        = 0x00001000;
    private static final long I_MASK_FILE_MAX_RECEIVE_SIZE     = 0x00002000;
    private static final long I_MASK_ARCHIVE                   = 0x00004000;
    private static final long I_MASK_PASSWORD_CHANGE           = 0x00008000;
    private static final long I_MASK_PASSWORD_REMEMBER         = 0x00010000;
    private static final long I_MASK_QUERY                     = 0x00020000;
    private static final long I_MASK_POLICY_DN                 = 0x00040000;
    private static final long I_MASK_CUSTOM_STATUS_LIST        = 0x00080000;
    private static final long I_MASK_DEFAULT_HOST              = 0x00100000;
    private static final long I_MASK_LAST_LOGIN                = 0x00200000;
    private static final long I_MASK_MAX_CONTACTS              = 0x00400000;
    private static final long I_MASK_MAX_FOLDERS               = 0x00800000;



    // Masks list
    public static final long IA_MASK_ATTRIBUTES[] = {
        I_MASK_SERVICES,
        I_MASK_LOCKED_ATTR_LIST,
        I_MASK_SCOPE_PROFILE,
        I_MASK_BLOCKING,
        I_MASK_BLOCKING_PROMPT,
        I_MASK_BLOCKING_ALLOW_LIST,
        I_MASK_BLOCKING_ALLOW_EXT_LIST,
        I_MASK_BLOCKING_DENY_LIST,
        I_MASK_BLOCKING_DENY_EXT_LIST,
        I_MASK_CONTACT_LIST,
        I_MASK_INFORMATION_DISPLAY_LIST,
        I_MASK_FILE_TRANSFER,
        I_MASK_FILE_MAX_SEND_SIZE,
        I_MASK_FILE_MAX_RECEIVE_SIZE,
        I_MASK_ARCHIVE,
        I_MASK_PASSWORD_CHANGE,
        I_MASK_PASSWORD_REMEMBER,
        I_MASK_QUERY,
        I_MASK_POLICY_DN,
        I_MASK_CUSTOM_STATUS_LIST,
        I_MASK_DEFAULT_HOST,
        I_MASK_LAST_LOGIN,
        I_MASK_MAX_CONTACTS,   
        I_MASK_MAX_FOLDERS        
    };


    // Attribute type list
    private static final int I_ATTR_TYPE_UNKNOWN = 0;
    /**
     * getAttributeType maps an index to one of these; the lock readers use it to choose a single
     * or multi-valued read, and mergeAttributeForced uses it to choose how to parse the text.
     */
    private static final int I_ATTR_TYPE_INT	    = 1;
    private static final int I_ATTR_TYPE_STRING	= 2;
    private static final int I_ATTR_TYPE_VECTOR	= 3;
    private static final int I_ATTR_TYPE_BOOLEAN	= 4;


    // Member variables
    private boolean      m_bServices,
                         m_bArchive,
                         m_bPasswordChange,
                         m_bQuery,
                         m_bBlocking,
                         m_bBlockingPrompt,
                         m_bPromptForSystemDN;
    private boolean      m_bBlockingAllowListLocked,
                         m_bBlockingDenyListLocked,
                                      m_bCustomStatusListLocked,
                                      m_bContactListLocked;
    /**
     * Set by load when blocking or its allow or deny list was missing on the user object and came
     * through the policy chain; the blocking rule near the end of load reads them.
     */
    private boolean      m_bBlockingMerged,
                         m_bBlockingAllowListMerged,
                         m_bBlockingDenyListMerged;
    private int          m_iFileTransfer,
                         m_iFileMaxSendSize,
                         m_iFileMaxReceiveSize,m_iMaxContacts, m_iMaxFolders;
    private String       m_sScopeProfile,
                         m_sPolicyDN,
                         m_sDefaultHost,
                         m_sLastLogin;
    /**
     * Setters keep the caller's Vector itself and getters hand it back, so edits made through a
     * returned Vector change this object without marking any dirty bit.
     */
    private Vector	     m_vLockedAttrList,
                         m_vContactList,
                         m_vInformationDisplayList,
                         m_vBlockingAllowList,
                         m_vBlockingAllowExtList,
                         m_vBlockingDenyList,
                         m_vBlockingDenyExtList,
                                      m_vCustomStatusList;
    /**
     * Every setter but setLastLogin ORs its mask in here; save writes only attributes whose bit is
     * set, and both load and save reset it to 0.
     */
    private long         m_lDirtyBits = 0;
    /**
     * Lock bits per level. m_lAttrLocked comes from the user's own lock list, and the other two
     * come from the policy and system policy lists.
     */
    private long         m_lAttrLocked = 0;
    private long         m_lAttrLockedAtPolicy = 0;
    private long         m_lAttrLockedAtSystem = 0;
    /**
     * Merge bits record which level supplied each value. Bits are only added; load clears them.
     */
    private long         m_lMergeSystemBits, m_lMergePolicyBits, m_lMergeUserBits;
    /**
     * The object last loaded; the merges read it first, and restoreDefaultSettings stages nulls on
     * it.
     */
    private NSObject     nsObj;
    /**
     * Policy and system policy objects cached by the two merge methods; load sets both to null so
     * they are looked up again.
     */
    private NSObject     nsObjPolicy;
    private NSObject     nsObjSystemPolicy;
    /**
     * Created by each load; every directory read and write goes through it, so calling a merge,
     * restore or save before load ends in a NullPointerException.
     */
    private NDSNegotiator           neg;


    // Constructor
    public UserNSObject()
    {
    }


    // Public modifier/accessor methods
    public void setServices (boolean bServices) {
    	// Each setter marks its attribute dirty even when the new value equals the old one, so
    	// save writes it.
    	m_bServices = bServices;
        m_lDirtyBits |= I_MASK_SERVICES;
    }

    public boolean getServices () {
    	return m_bServices;
    }
    public void setArchive (boolean bArchive) {
    	m_bArchive = bArchive;
        m_lDirtyBits |= I_MASK_ARCHIVE;
    }

    public boolean getArchive () {
    	return m_bArchive;
    }
    public void setPasswordChange (boolean bPasswordChange) {
    	m_bPasswordChange = bPasswordChange;
        m_lDirtyBits |= I_MASK_PASSWORD_CHANGE;
    }

    public boolean getPasswordChange () {
    	return m_bPasswordChange;
    }
    public void setQuery (boolean bQuery) {
    	m_bQuery = bQuery;
        m_lDirtyBits |= I_MASK_QUERY;
    }

    public boolean getQuery () {
    	return m_bQuery;
    }
    public void setBlocking (boolean bBlocking) {
    	m_bBlocking = bBlocking;
        m_lDirtyBits |= I_MASK_BLOCKING;
    }

    public boolean getBlocking () {
    	return m_bBlocking;
    }
    public void setBlockingPrompt (boolean bBlockingPrompt) {
    	m_bBlockingPrompt = bBlockingPrompt;
        m_lDirtyBits |= I_MASK_BLOCKING_PROMPT;
    }

    public boolean getBlockingPrompt () {
    	return m_bBlockingPrompt;
    }
    public void setFileTransfer (int iFileTransfer) {
    	m_iFileTransfer = iFileTransfer;
        m_lDirtyBits |= I_MASK_FILE_TRANSFER;
    }

    public int getFileTransfer () {
    	return m_iFileTransfer;
    }
    public void setFileMaxSendSize (int iFileMaxSendSize) {
    	m_iFileMaxSendSize = iFileMaxSendSize;
        m_lDirtyBits |= I_MASK_FILE_MAX_SEND_SIZE;
    }

    public int getFileMaxSendSize () {
    	return m_iFileMaxSendSize;
    }
    public void setFileMaxReceiveSize (int iFileMaxReceiveSize) {
    	m_iFileMaxReceiveSize = iFileMaxReceiveSize;
        m_lDirtyBits |= I_MASK_FILE_MAX_RECEIVE_SIZE;
    }

    public int getFileMaxReceiveSize () {
    	return m_iFileMaxReceiveSize;
    }
    
    
    public void setMaxContacts(int maxContacts) {
		m_iMaxContacts = maxContacts;
		m_lDirtyBits |= I_MASK_MAX_CONTACTS;
	}

	public int getMaxContacts() {
		return m_iMaxContacts;
	}
	
	
	public void setMaxFolders(int maxFolders) {
		m_iMaxFolders = maxFolders;
		m_lDirtyBits |= I_MASK_MAX_FOLDERS;
	}

	public int getMaxFolders() {
		return m_iMaxFolders;
	}
    
    
    public void setScopeProfile (String sScopeProfile) {
    	m_sScopeProfile = sScopeProfile;
        m_lDirtyBits |= I_MASK_SCOPE_PROFILE;
    }

    public String getScopeProfile () {
    	return m_sScopeProfile;
    }
    public void setPolicyDN (String sPolicyDN) {
    	m_sPolicyDN = sPolicyDN;
		// A null DN turns prompting on and any DN turns it off, so promptForSystemDN is true right
		// after a null is set here.
		if (m_sPolicyDN == null)
    		m_bPromptForSystemDN = true;
		else
	    	m_bPromptForSystemDN = false;
        m_lDirtyBits |= I_MASK_POLICY_DN;
    }

    public String getPolicyDN () {
    	return m_sPolicyDN;
    }
    public void setDefaultHost (String sDefaultHost) {
    	m_sDefaultHost = sDefaultHost;
        m_lDirtyBits |= I_MASK_DEFAULT_HOST;
    }

    public String getDefaultHost () {
    	return m_sDefaultHost;
    }
    /**
     * No dirty bit is set, so save never writes the last login value; load reads it straight from
     * the user object.
     */
    public void setLastLogin (String sLastLogin) {
    	m_sLastLogin = sLastLogin;
    }

    public String getLastLogin () {
    	return m_sLastLogin;
    }
    public void setLockedAttrList (Vector vLockedAttrList) {
    	m_vLockedAttrList = vLockedAttrList;
        m_lDirtyBits |= I_MASK_LOCKED_ATTR_LIST;
    }

    public Vector getLockedAttrList () {
    	return m_vLockedAttrList;
    }
    public void setContactList (Vector vContactList) {
    	m_vContactList = vContactList;
        m_lDirtyBits |= I_MASK_CONTACT_LIST;
    }

    public Vector getContactList () {
    	return m_vContactList;
    }
    public boolean isContactListLocked() {
        return m_bContactListLocked;
    }
    
    public void setInformationDisplayList (Vector vInformationDisplayList) {
    	m_vInformationDisplayList = vInformationDisplayList;
        m_lDirtyBits |= I_MASK_INFORMATION_DISPLAY_LIST;
    }

    public Vector getInformationDisplayList () {
    	return m_vInformationDisplayList;
    }
    public void setBlockingAllowList (Vector vBlockingAllowList) {
    	m_vBlockingAllowList = vBlockingAllowList;
        m_lDirtyBits |= I_MASK_BLOCKING_ALLOW_LIST;
    }

    public Vector getBlockingAllowList () {
    	return m_vBlockingAllowList;
    }
    public boolean isBlockingAllowListLocked() {
        return m_bBlockingAllowListLocked;
    }
    
    public void setBlockingAllowExtList (Vector vBlockingAllowExtList) {
    	m_vBlockingAllowExtList = vBlockingAllowExtList;
        m_lDirtyBits |= I_MASK_BLOCKING_ALLOW_EXT_LIST;
    }

    public Vector getBlockingAllowExtList () {
    	return m_vBlockingAllowExtList;
    }
    public void setBlockingDenyList (Vector vBlockingDenyList) {
    	m_vBlockingDenyList = vBlockingDenyList;
        m_lDirtyBits |= I_MASK_BLOCKING_DENY_LIST;
    }

    public Vector getBlockingDenyList () {
    	return m_vBlockingDenyList;
    }
    public boolean isBlockingDenyListLocked() {
        return m_bBlockingDenyListLocked;
    }
    public void setBlockingDenyExtList (Vector vBlockingDenyExtList) {
    	m_vBlockingDenyExtList = vBlockingDenyExtList;
        m_lDirtyBits |= I_MASK_BLOCKING_DENY_EXT_LIST;
    }

    public Vector getBlockingDenyExtList () {
    	return m_vBlockingDenyExtList;
    }
   
    public void setCustomStatusList (Vector vCustomStatusList) {
    	m_vCustomStatusList = vCustomStatusList;
        m_lDirtyBits |= I_MASK_CUSTOM_STATUS_LIST;
    }

    public Vector getCustomStatusList () {
    	return m_vCustomStatusList;
    }
    public boolean isCustomStatusListLocked() {
        return m_bCustomStatusListLocked;
    }


    /**
     * Changes the DN without a dirty bit or a change to the prompt flag, so save writes it only if
     * setPolicyDN already marked the policy DN dirty.
     */
    public void setSystemPolicyDN (String sPolicyDN) {
        m_sPolicyDN = sPolicyDN;
    }

    public void setPromptForSystemDN (boolean bPrompt) {
		m_bPromptForSystemDN = bPrompt;
    }
    
    /**
     * Both conditions must hold: after setPolicyDN(null) this returns true, and
     * setPromptForSystemDN(false) or any non-null DN makes it false.
     */
    public boolean promptForSystemDN() {
		return (m_sPolicyDN == null && m_bPromptForSystemDN);
    }
    
    /**
     * Builds the user-level lock bits from the user's own lock list only; names are matched with
     * String.equals, so case must match, and load calls this after setLockedAttrList has filled
     * the list.
     */
    public void readLocks()
    {
		if (m_vLockedAttrList != null)
		{
			int numAttr = m_vLockedAttrList.size();
	    	for (int i = 0; i < numAttr; i++) {
	    		// Brute force here, but whatever
	    		String sAttr = (String)m_vLockedAttrList.elementAt(i);

	    		// Names matching no attribute are ignored. Bits are only added here; load clears
	    		// them first.
	    		for (int j = 0; j < SA_USER_ATTRIBUTES.length; j++) {
	    			if (sAttr.equals(SA_USER_ATTRIBUTES[j]))
	    				m_lAttrLocked |= IA_MASK_ATTRIBUTES[j];
	    		}
	    	}
	    }
    }
    
    // Lookup a merged bit
    public boolean isAttributeMerged(int iAttribute, int iLevel)
    {
        // Answers whether the last load took the attribute's value from the given level; merges
        // done since load, such as by restoreDefaultSettings, also add bits.
        boolean result;
    	switch (iAttribute) {
            case I_USER_SERVICES:
    	    case I_USER_BLOCKING:
    	    case I_USER_BLOCKING_PROMPT:
            case I_USER_FILE_TRANSFER:
            case I_USER_FILE_MAX_SEND_SIZE:
            case I_USER_FILE_MAX_RECEIVE_SIZE:
            case I_USER_MAX_CONTACTS:
            case I_USER_MAX_FOLDERS:
            case I_USER_QUERY:
    	    case I_USER_ARCHIVE:
    	    case I_USER_PASSWORD_CHANGE:
    	    case I_USER_SCOPE_PROFILE:
    	    case I_USER_DEFAULT_HOST:
            case I_USER_CONTACT_LIST:
    	    case I_USER_INFORMATION_DISPLAY_LIST:
    	    case I_USER_CUSTOM_STATUS_LIST:
    	    case I_USER_BLOCKING_ALLOW_LIST:
    	    case I_USER_BLOCKING_ALLOW_EXT_LIST:
    	    case I_USER_BLOCKING_DENY_LIST:
    	    case I_USER_BLOCKING_DENY_EXT_LIST:
                // Only the attributes listed above have merge bits worth asking about; the level
                // picks one of the three masks filled by mergeAttribute, mergeMultiValuedAttribute
                // and load.
                long lBits;

                if (iLevel == I_SYSTEM_LEVEL_LOCK)
                    lBits = m_lMergeSystemBits;
                else if (iLevel == I_POLICY_LEVEL_LOCK)
        		    lBits = m_lMergePolicyBits;
                else
        		    lBits = m_lMergeUserBits;

        		// For example archive (14) at policy level (1) tests m_lMergePolicyBits &
        		// 0x00004000.
        		result = (lBits & IA_MASK_ATTRIBUTES[iAttribute]) != 0;
    			break;
    		// Locked list, policy DN, password remember, last login and out-of-range indices land
    		// here and give false, so no bad index reaches the mask array.
    		default:
    			result = false;
    	}
    	return result;
    }

    
    // Lookup a locked bit
    public boolean isAttributeLocked( int iAttribute )
    {
    	// The one-argument form asks only about the user's own lock list.
    	return isAttributeLocked(iAttribute, I_USER_LEVEL_LOCK);
    }
    
    
    // Lookup a locked bit
    public boolean isAttributeLocked(int iAttribute, int iLevel)
    {
        // The bits read here are filled during load by readLocks, readPolicyLocks and
        // readSystemLocks; user-level bits reflect the lock list as it was at that load.
        boolean result;
        long lBits;

    	switch (iAttribute) {
            case I_USER_SERVICES:
    	    case I_USER_BLOCKING:
    	    case I_USER_BLOCKING_PROMPT:
            case I_USER_FILE_TRANSFER:
            case I_USER_FILE_MAX_SEND_SIZE:
            case I_USER_FILE_MAX_RECEIVE_SIZE:
            case I_USER_MAX_CONTACTS:
            case I_USER_MAX_FOLDERS:
            case I_USER_QUERY:
    	    case I_USER_ARCHIVE:
    	    case I_USER_PASSWORD_CHANGE:
    	    case I_USER_SCOPE_PROFILE:
    	    case I_USER_DEFAULT_HOST:
            case I_USER_CONTACT_LIST:
    	    case I_USER_INFORMATION_DISPLAY_LIST:
    	    case I_USER_CUSTOM_STATUS_LIST:
    	    case I_USER_BLOCKING_ALLOW_LIST:
    	    case I_USER_BLOCKING_ALLOW_EXT_LIST:
    	    case I_USER_BLOCKING_DENY_LIST:
    	    case I_USER_BLOCKING_DENY_EXT_LIST:

    	    	if (iLevel == I_SYSTEM_LEVEL_LOCK)
    	    		lBits = m_lAttrLockedAtSystem;
                else if (iLevel == I_POLICY_LEVEL_LOCK)
        		    lBits = m_lAttrLockedAtPolicy;
                else
        		    lBits = m_lAttrLocked;

        		// For example contact list (9) at system level tests m_lAttrLockedAtSystem &
        		// 0x00000200.
        		result = (lBits & IA_MASK_ATTRIBUTES[iAttribute]) != 0;
    			break;
    		default:
    			result = false;
    	}
    	return result;
    }
    
    
    // Set a local locked value
    public void lockAttribute( int iAttribute, boolean bValue ) {
    	// A missing list is created, so unlocking without one removes nothing.
    	if (m_vLockedAttrList == null)
    		m_vLockedAttrList = new Vector();

    	// Only the attributes listed change the list; other indices leave it and the dirty bits
    	// untouched.
    	switch (iAttribute) {
            case I_USER_SERVICES:
    	    case I_USER_BLOCKING:
    	    case I_USER_BLOCKING_PROMPT:
            case I_USER_FILE_TRANSFER:
            case I_USER_FILE_MAX_SEND_SIZE:
            case I_USER_FILE_MAX_RECEIVE_SIZE:
            case I_USER_MAX_CONTACTS:
            case I_USER_MAX_FOLDERS:
            case I_USER_QUERY:
    	    case I_USER_ARCHIVE:
    	    case I_USER_PASSWORD_CHANGE:
    	    case I_USER_SCOPE_PROFILE:
    	    case I_USER_DEFAULT_HOST:
            case I_USER_CONTACT_LIST:
    	    case I_USER_INFORMATION_DISPLAY_LIST:
    	    case I_USER_CUSTOM_STATUS_LIST:
    	    case I_USER_BLOCKING_ALLOW_LIST:
    	    case I_USER_BLOCKING_ALLOW_EXT_LIST:
    	    case I_USER_BLOCKING_DENY_LIST:
    	    case I_USER_BLOCKING_DENY_EXT_LIST:
    	    	// Unlocking removes just the first matching name, so a name added twice needs two
    	    	// unlocks; locking appends without checking for an existing entry.
    	    	if (!bValue) {
                    String sAttribute = SA_USER_ATTRIBUTES[iAttribute];
                    int numAttr = m_vLockedAttrList.size();
	    	    	for (int i = 0; i < numAttr; i++) {
	    	    		// Remove the first occurrence
	    	    		String s = (String)m_vLockedAttrList.elementAt(i);
		    	    	if (s.equals(sAttribute)) {
		    	    		m_vLockedAttrList.removeElementAt(i);
		    	    		break;
		    	    	}
		    		}
			    }
			    else
			    	m_vLockedAttrList.addElement( SA_USER_ATTRIBUTES[iAttribute] );
	    	    // The list is marked dirty so save writes it; m_lAttrLocked itself changes only
	    	    // when readLocks runs again, as in the next load.
	    	    m_lDirtyBits |= I_MASK_LOCKED_ATTR_LIST;
    			break;
    		default:
    			// silence
    	}

    }
    
    // Force the values locked by the user's policy
    protected void readPolicyLocks(NDSNamespace ns) {
		// If this user is not associated with a policy, no locks
		if (m_sPolicyDN != null) {
			// Any exception ends the scan; locks and forced values applied before it stay in
			// place.
			try {
				// The policy object is looked up afresh here rather than taken from the merge
				// cache.
				NSObject nsPolicy = neg.getNSObject( ns, m_sPolicyDN );
	            Vector v = neg.getMultiValuedAttribute( nsPolicy, SA_USER_ATTRIBUTES[I_USER_LOCKED_ATTR_LIST] );
	            if (v != null) {
		            // Set the internal locked bits
		            int numAttr = v.size(), iAttribute;
			        for (int i = 0; i < numAttr; i++) {
	        			String sAttr = (String)v.elementAt(i);
	        			// Each name in the policy's lock list is compared against every attribute
	        			// name; a match sets its policy lock bit and overwrites the merged value
	        			// with the policy's own.
	        			for (iAttribute = 0; iAttribute < SA_USER_ATTRIBUTES.length; iAttribute++) {
	        				if (sAttr.equals(SA_USER_ATTRIBUTES[iAttribute])) {
	        					m_lAttrLockedAtPolicy |= IA_MASK_ATTRIBUTES[iAttribute];
			    	            int iType = getAttributeType(iAttribute);
	        				    if (iType == I_ATTR_TYPE_VECTOR) {
			    		            // Forcing goes through the setters, which mark dirty bits;
			    		            // load clears those bits afterwards, so forced values are not
			    		            // written back on save unless edited later.
			    		            mergeAttributeForced(iAttribute, neg.getMultiValuedAttribute( nsPolicy, SA_USER_ATTRIBUTES[iAttribute] )); // Note that we always overwrite, since it is a locked attribute
	        				    }
	        				    else {
	        				        mergeAttributeForced(iAttribute, neg.getAttribute( nsPolicy, SA_USER_ATTRIBUTES[iAttribute] ), iType); // Note that we always overwrite, since it is a locked attribute
	        				    }
	        				}
	        			}
			        }
	            }
		    }
		    catch (Exception e) {
		    	// Don't worry about it ...
		    }
		}
	}
    
    // Force the values locked by the system policy
    protected void readSystemLocks(NDSNamespace ns) {
		// If this user is not associated with a policy, no locks
		if (m_sPolicyDN != null) {
			try {
				// The system policy is reached in three hops: the user's policy gives a system DN,
				// that system object gives a policy DN, and that policy holds the lock list.
				NSObject nsPolicy = neg.getNSObject( ns, m_sPolicyDN );
				String system = neg.getAttribute( nsPolicy, "nnmSystemDN" );
				if (system != null) {
		    		// A failure past the system DN is caught here; the outer catch covers failures
		    		// in reading the user's policy.
		    		try {
		    			NSObject nsSystem = neg.getNSObject( ns, system );
						String policy = neg.getAttribute( nsSystem, "nnmPolicyDN" );
						if (policy != null) {
				    		// When the system policy resolves to the very object being loaded, the
				    		// method returns without applying any system locks.
				    		if (nsObj.getObjectEntry().equals(ns.getObjectEntry(policy))) { // Stop if the system policy is this object itself
				    			return;
				    		}
		    				NSObject nsSystemPolicy = neg.getNSObject( ns, policy );
		    	            Vector v = neg.getMultiValuedAttribute( nsSystemPolicy, SA_USER_ATTRIBUTES[I_USER_LOCKED_ATTR_LIST] );
		    	            if (v != null) {
		  	            	    int numAttr = v.size(), iAttribute;
			                    for (int i = 0; i < numAttr; i++) {
	   		            			String sAttr = (String)v.elementAt(i);
	            			        for (iAttribute = 0; iAttribute < SA_USER_ATTRIBUTES.length; iAttribute++) {
	            			        	if (sAttr.equals(SA_USER_ATTRIBUTES[iAttribute]))  {
	            			        		// load runs this after readPolicyLocks, so where both
	            			        		// levels lock the same attribute the system policy's
	            			        		// value is the one left.
	            			        		m_lAttrLockedAtSystem |= IA_MASK_ATTRIBUTES[iAttribute];
	            		    	            int iType = getAttributeType(iAttribute);
	            			        	    if (iType == I_ATTR_TYPE_VECTOR) {
	            	                		    mergeAttributeForced(iAttribute, neg.getMultiValuedAttribute( nsSystemPolicy, SA_USER_ATTRIBUTES[iAttribute] )); // Note that we always overwrite, since it is a locked attribute
	            			        	    }
	            			        	    else {
	            			        	        mergeAttributeForced(iAttribute, neg.getAttribute( nsSystemPolicy, SA_USER_ATTRIBUTES[iAttribute] ), iType); // Note that we always overwrite, since it is a locked attribute
	            			        	    }
	              			        	}
                    			    }
			                    }
	            	        }
			    		}
				    }
				    catch (Exception e) {
					    // Don't worry about it ...
				    }
			    }
			}
			catch (Exception e) {
				// Don't worry about it ...
			}
		}
    }
	
    public void restoreDefaultSettings(int iAttribute) {
    	// The inherited value set below is not the user's own, so its dirty bit is cleared and save
    	// commits only the cleared value; a later edit sets the bit again.
    	boolean done = true;
    	
        // On a valid index the attribute is removed from the user object, and the field is
        // refilled from what the policy chain then yields.
        switch (iAttribute) {
        
            case I_USER_SERVICES:
    	    case I_USER_BLOCKING:
    	    case I_USER_BLOCKING_PROMPT:
            case I_USER_FILE_TRANSFER:
            case I_USER_FILE_MAX_SEND_SIZE:
            case I_USER_FILE_MAX_RECEIVE_SIZE:
            case I_USER_MAX_CONTACTS:
            case I_USER_MAX_FOLDERS:
            case I_USER_QUERY:
    	    case I_USER_ARCHIVE:
    	    case I_USER_PASSWORD_CHANGE:
    	    case I_USER_SCOPE_PROFILE:
            case I_USER_DEFAULT_HOST:
    			// A null is staged on the user object, then the forced merge sets the field; for
    			// boolean and integer attributes a missing value turns into the same defaults load
    			// uses.
    			neg.setAttribute( nsObj, SA_USER_ATTRIBUTES[iAttribute], null );
    			mergeAttributeForced(iAttribute, mergeAttribute(iAttribute));
    			break;
    			
    	    case I_USER_LOCKED_ATTR_LIST:
            case I_USER_CONTACT_LIST:
    	    case I_USER_INFORMATION_DISPLAY_LIST:
    	    case I_USER_CUSTOM_STATUS_LIST:
    	    case I_USER_BLOCKING_ALLOW_LIST:
    	    case I_USER_BLOCKING_ALLOW_EXT_LIST:
    	    case I_USER_BLOCKING_DENY_LIST:
    	    case I_USER_BLOCKING_DENY_EXT_LIST:
    			// Same as above for list attributes, which the forced merge stores as returned,
    			// null included.
    			neg.setMultiValuedAttribute( nsObj, SA_USER_ATTRIBUTES[iAttribute], null );
    			mergeAttributeForced(iAttribute, mergeMultiValuedAttribute(iAttribute));
	    		break;

	    	default:
	    		done = false;
	    		// silence
    	}
    	// For example restoring archive: its setter sets bit 0x00004000 during the merge, and this
    	// line clears it again.
    	if (done == true)
    		m_lDirtyBits &= ~IA_MASK_ATTRIBUTES[iAttribute];
    }

    // Merge values given a possible list of policies
    protected String mergeAttribute(int iAttribute) {
    	// Looks in order at the user object, its policy, then the system policy, stopping at the
    	// first non-null value and setting the merge bit of the level that answered.
    	String s = neg.getAttribute( nsObj, SA_USER_ATTRIBUTES[iAttribute] );
    	if (s == null) {
    		// Is this user associated with a policy?
    		NDSNamespace ns = (NDSNamespace)nsObj.getObjectEntry().getNamespace();
    		// The policy and system policy objects are resolved once per load and cached; load
    		// clears them, so a reload follows the policy DN it reads.
    		if (nsObjPolicy == null) {
    			// With no policy DN the method returns null and sets no merge bit, so
    			// isAttributeMerged reports false at every level.
    			if (m_sPolicyDN == null)
    				return null;
    			try {
    				nsObjPolicy = neg.getNSObject( ns, m_sPolicyDN );
    			}
    			catch (Exception e) {
    				return null;
    			}
    		}
    		s = neg.getAttribute( nsObjPolicy, SA_USER_ATTRIBUTES[iAttribute] );
    		if (s == null) {
        		if (nsObjSystemPolicy == null) {
    				// The system DN is read from the policy object under the policy attribute
    				// name, then the system object yields the DN of the system policy.
    				String system = neg.getAttribute( nsObjPolicy, PolicyNSObject.SA_POLICY_ATTRIBUTES[PolicyNSObject.I_POLICY_SYSTEM_DN] );
	    			if (system == null)
	    				return null;
		    		try {
		    			NSObject nsSystem = neg.getNSObject( ns, system );
			    		String policy = neg.getAttribute( nsSystem, NNMSystemNSObject.SA_SYSTEM_ATTRIBUTES[NNMSystemNSObject.I_SYSTEM_POLICY_DN] );
				    	if (policy == null)
				    		return null;
					    nsObjSystemPolicy = neg.getNSObject( ns, policy );
			    	}
				    catch (Exception e) {
					    return null;
    				}
    			}
	    		s = neg.getAttribute( nsObjSystemPolicy, SA_USER_ATTRIBUTES[iAttribute] );
	    		// The system bit is set once the system policy is reached, even when it has no
	    		// value and null is returned.
	    		m_lMergeSystemBits |= IA_MASK_ATTRIBUTES[iAttribute];
	    	}
	    	else {
	    		m_lMergePolicyBits |= IA_MASK_ATTRIBUTES[iAttribute];
	    	}
    	}
    	else {
    		m_lMergeUserBits |= IA_MASK_ATTRIBUTES[iAttribute];
    	}
    	return s;
    }
    
    // Merge values given a possible list of policies
    protected Vector mergeMultiValuedAttribute(int iAttribute) {
    	// Works as mergeAttribute for list values and shares its two cached policy objects, so
    	// either method may fill the cache for the other.
    	Vector v = neg.getMultiValuedAttribute( nsObj, SA_USER_ATTRIBUTES[iAttribute] );
    	if (v == null) {
    		// Is this user associated with a policy?
    		NDSNamespace ns = (NDSNamespace)nsObj.getObjectEntry().getNamespace();
    		if (nsObjPolicy == null) {
    			if (m_sPolicyDN == null)
    				return null;
    			try {
    				nsObjPolicy = neg.getNSObject( ns, m_sPolicyDN );
    			}
    			catch (Exception e) {
    				return null;
    			}
    		}
    		v = neg.getMultiValuedAttribute( nsObjPolicy, SA_USER_ATTRIBUTES[iAttribute] );
    		if (v == null) {
        		if (nsObjSystemPolicy == null) {
    				String system = neg.getAttribute( nsObjPolicy, PolicyNSObject.SA_POLICY_ATTRIBUTES[PolicyNSObject.I_POLICY_SYSTEM_DN] );
	    			if (system == null)
	    				return null;
		    		try {
		    			NSObject nsSystem = neg.getNSObject( ns, system );
			    		String policy = neg.getAttribute( nsSystem, NNMSystemNSObject.SA_SYSTEM_ATTRIBUTES[NNMSystemNSObject.I_SYSTEM_POLICY_DN] );
				    	if (policy == null)
				    		return null;
					    nsObjSystemPolicy = neg.getNSObject( ns, policy );
			    	}
				    catch (Exception e) {
					    return null;
    				}
    			}
	    		v = neg.getMultiValuedAttribute( nsObjSystemPolicy, SA_USER_ATTRIBUTES[iAttribute] );
	    		m_lMergeSystemBits |= IA_MASK_ATTRIBUTES[iAttribute];
	    	}
	    	else {
	    		m_lMergePolicyBits |= IA_MASK_ATTRIBUTES[iAttribute];
	    	}
    	}
    	else {
    		m_lMergeUserBits |= IA_MASK_ATTRIBUTES[iAttribute];
    	}
    	return v;
    }
    
    // Return the type of attribute
    protected int getAttributeType(int iAttribute) {
        // Policy DN, last login, password remember and out-of-range indices map to unknown, which
        // mergeAttributeForced treats as a string and then ignores.
        int result;

        switch (iAttribute) {
            case I_USER_SERVICES:
    	    case I_USER_BLOCKING:
    	    case I_USER_BLOCKING_PROMPT:
    	    case I_USER_ARCHIVE:
    	    case I_USER_PASSWORD_CHANGE:
    	    case I_USER_QUERY:
            	result = I_ATTR_TYPE_BOOLEAN;
            	break;
    	
            case I_USER_SCOPE_PROFILE:
            case I_USER_DEFAULT_HOST:
            	result = I_ATTR_TYPE_STRING;
            	break;
            
            case I_USER_FILE_TRANSFER:
            case I_USER_FILE_MAX_SEND_SIZE:
            case I_USER_FILE_MAX_RECEIVE_SIZE:
            case I_USER_MAX_CONTACTS:
            case I_USER_MAX_FOLDERS:
            	result = I_ATTR_TYPE_INT;
            	break;

    	    case I_USER_LOCKED_ATTR_LIST:
    	    case I_USER_CONTACT_LIST:
    	    case I_USER_INFORMATION_DISPLAY_LIST:
    	    case I_USER_CUSTOM_STATUS_LIST:
    	    case I_USER_BLOCKING_ALLOW_LIST:
    	    case I_USER_BLOCKING_ALLOW_EXT_LIST:
    	    case I_USER_BLOCKING_DENY_LIST:
    	    case I_USER_BLOCKING_DENY_EXT_LIST:
            	result = I_ATTR_TYPE_VECTOR;
            	break;
            
    	    default:
            	result = I_ATTR_TYPE_UNKNOWN;
    	}
		
    	return result;
    }
    
    // Force a single-valued attribute, typed by its attribute index
    protected void mergeAttributeForced(int iAttribute, String sValue) {
    	// Takes the type from the index, so callers passing one string for any attribute get the
    	// parsing that attribute needs.
    	mergeAttributeForced(iAttribute, sValue, getAttributeType(iAttribute));
    }


    // Force a single-valued attribute of the given type
    protected void mergeAttributeForced(int iAttribute, String sValue, int iType) {
        // Integer text is parsed with Integer; null or text such as "abc" throws and the catch
        // picks a default instead.
        if (iType == I_ATTR_TYPE_INT) {
    		int iValue;
    		try {
				// A null or unparsable value becomes the default load uses, e.g. 50 max folders.
				iValue = (new Integer( sValue )).intValue();
			}
			catch (Exception e) {
				// Max contacts gets 100, max folders 50, file transfer 0, and the two size limits
				// 1024, the value shared by both size defaults.
				iValue = iAttribute == I_USER_MAX_CONTACTS ? I_DEFAULT_MAX_CONTACTS
					: iAttribute == I_USER_MAX_FOLDERS ? I_DEFAULT_MAX_FOLDERS
					: iAttribute == I_USER_FILE_TRANSFER ? I_DEFAULT_FILE_TRANSFER : I_DEFAULT_FILE_MAX_SEND_SIZE;
    		}
        	// Each setter marks the attribute dirty; an integer index not listed is parsed but not
        	// stored.
        	switch (iAttribute) {
	            case I_USER_FILE_TRANSFER:
            	    setFileTransfer( iValue );
	            	break;
	            case I_USER_FILE_MAX_SEND_SIZE:
            	    setFileMaxSendSize( iValue );
	            	break;
	            case I_USER_FILE_MAX_RECEIVE_SIZE:
            	    setFileMaxReceiveSize( iValue );
	            	break;
	    	    case I_USER_MAX_CONTACTS:
            	    setMaxContacts( iValue );
	            	break;
	    	    case I_USER_MAX_FOLDERS:
            	    setMaxFolders( iValue );
	            	break;
	    	    default:
	    		     // silence
    	    }
    	}
    	else if (iType == I_ATTR_TYPE_BOOLEAN) {
            // Only "1" is true. Null gives the default load uses: on for services and query.
            boolean bValue = sValue == null ? (iAttribute == I_USER_SERVICES || iAttribute == I_USER_QUERY) : sValue.equals("1");
        	// For example "0" or "yes" both give false, while a null blocking value gives false
        	// and a null query value gives true.
        	switch (iAttribute) {
	            case I_USER_SERVICES:
            	    setServices( bValue );
	            	break;
    	        case I_USER_BLOCKING:
            		setBlocking( bValue );
	            	break;
    	        case I_USER_BLOCKING_PROMPT:
            		setBlockingPrompt( bValue );
	            	break;
	            case I_USER_ARCHIVE:
    	        	setArchive( bValue );
	            	break;
	            case I_USER_PASSWORD_CHANGE:
            	    setPasswordChange( bValue );
                    break;
	    	    case I_USER_QUERY:
            	    setQuery( bValue );
	            	break;
	    	    default:
	    		     // silence
    	    }
    	}
    	else { // string or unknown
        	// Only scope profile and default host are stored, null included; any other index is
        	// ignored.
        	switch (iAttribute) {
	            case I_USER_SCOPE_PROFILE:
            	    setScopeProfile( sValue );
                    break;
	            case I_USER_DEFAULT_HOST:
            	    setDefaultHost( sValue );
	            	break;
	    	    default:
	    		     // silence
    	    }
    	}
    }
    
    // Force a multi-valued attribute through its setter
    protected void mergeAttributeForced(int iAttribute, Vector vValue) {
        // Each list goes to its setter as given, null included; the locked attribute list has no
        // case here, so forcing it stores nothing.
        switch (iAttribute) {
	        case I_USER_CONTACT_LIST:
            	setContactList( vValue );
	            break;
	        case I_USER_INFORMATION_DISPLAY_LIST:
        	    setInformationDisplayList( vValue );
                break;
	    	case I_USER_CUSTOM_STATUS_LIST:
	            setCustomStatusList( vValue );
	            break;
	    	case I_USER_BLOCKING_ALLOW_LIST:
	    		setBlockingAllowList( vValue );
	            break;
	        case I_USER_BLOCKING_ALLOW_EXT_LIST:
	            setBlockingAllowExtList( vValue );
	        	break;
	    	case I_USER_BLOCKING_DENY_LIST:
	            setBlockingDenyList( vValue );
	    		break;
            case I_USER_BLOCKING_DENY_EXT_LIST:
                setBlockingDenyExtList( vValue );
                break;
	        default:
	    		// Silence
    	}
    }
    
    public boolean load(NSObject obj) {
    	return load(obj, null);
    }
    /**
     * A non-null policyDN argument is used in place of the DN stored on the user, and it then
     * drives both the merges and the lock reads.
     */
    public boolean load(NSObject obj, String policyDN) {

    	// A new negotiator per load; nothing from a previous one is kept.
    	neg = new NDSNegotiator();
    	
        nsObj		      = obj;

        // A reload starts afresh: no locks, merge levels or policy objects of the last load stay.
        m_lAttrLocked = m_lAttrLockedAtPolicy = m_lAttrLockedAtSystem = 0;
        m_lMergeSystemBits = m_lMergePolicyBits = m_lMergeUserBits = 0;
        nsObjPolicy = nsObjSystemPolicy = null;

        // setPolicyDN marks the DN dirty and sets the prompt flag; the dirty bit is cleared at the
        // end of load.
        if (policyDN != null)
        	setPolicyDN( policyDN );
        else
        	setPolicyDN( neg.getAttribute( nsObj, SA_USER_ATTRIBUTES[I_USER_POLICY_DN] ) );

        // For example a user without a scope profile whose policy has one gets the policy's value,
        // with the policy merge bit set for it.
        setScopeProfile( mergeAttribute(I_USER_SCOPE_PROFILE) );
        setDefaultHost( mergeAttribute(I_USER_DEFAULT_HOST) );
        setLastLogin( neg.getAttribute( nsObj, SA_USER_ATTRIBUTES[I_USER_LAST_LOGIN] ) );

        // Services and query default to on when no level supplies a value; the other flags default
        // to off.
        String s = mergeAttribute(I_USER_SERVICES);
        setServices( s == null || s.equals("1") );

        m_bBlockingMerged = false;
        
        // Blocking is read from the user first so load can tell an own value from an inherited
        // one; the user merge bit is set by hand because mergeAttribute is skipped in that case.
        s = neg.getAttribute( obj, SA_USER_ATTRIBUTES[I_USER_BLOCKING] );
        if (s == null) {
        	// mergeAttribute reads the user object again, finds nothing and moves on to the policy
        	// chain.
        	s = mergeAttribute(I_USER_BLOCKING);
        	m_bBlockingMerged = true;
        }
        else
        	m_lMergeUserBits |= I_MASK_BLOCKING;
        setBlocking( s != null && s.equals("1") );
        
        s = mergeAttribute(I_USER_BLOCKING_PROMPT);
        setBlockingPrompt( s != null && s.equals("1") );

        s = mergeAttribute(I_USER_ARCHIVE);
        setArchive( s != null && s.equals("1") );

        s = mergeAttribute(I_USER_PASSWORD_CHANGE);
        setPasswordChange( s != null && s.equals("1") );

        s = mergeAttribute(I_USER_QUERY);
        setQuery( s == null || s.equals("1") );

        // A missing or non-numeric value falls back to its default, e.g. "12x" for max send size
        // gives 1024.
        int iVal;
        try {
			iVal = (new Integer( mergeAttribute(I_USER_FILE_TRANSFER) )).intValue();
		}
		catch (Exception e) {
			iVal = I_DEFAULT_FILE_TRANSFER;
		}
        setFileTransfer(iVal);

        try {
			iVal = (new Integer( mergeAttribute(I_USER_FILE_MAX_SEND_SIZE) )).intValue();
		}
		catch (Exception e) {
			iVal = I_DEFAULT_FILE_MAX_SEND_SIZE;
		}
        setFileMaxSendSize(iVal);

        try {
			iVal = (new Integer( mergeAttribute(I_USER_FILE_MAX_RECEIVE_SIZE) )).intValue();
		}
		catch (Exception e) {
			iVal = I_DEFAULT_FILE_MAX_RECEIVE_SIZE;
		}
        setFileMaxReceiveSize(iVal);
        
        try {
			iVal = (new Integer( mergeAttribute(I_USER_MAX_CONTACTS) )).intValue();
		}
		catch (Exception e) {
			iVal = I_DEFAULT_MAX_CONTACTS;
		}
        setMaxContacts(iVal);
        
        try {
			iVal = (new Integer( mergeAttribute(I_USER_MAX_FOLDERS) )).intValue();
		}
		catch (Exception e) {
			iVal = I_DEFAULT_MAX_FOLDERS;
		}
        setMaxFolders(iVal);


        setContactList( mergeMultiValuedAttribute(I_USER_CONTACT_LIST) );
        setInformationDisplayList( mergeMultiValuedAttribute(I_USER_INFORMATION_DISPLAY_LIST) );
        // The lock list is taken from the user object only, never merged, so policy lock lists
        // never appear in it.
        setLockedAttrList( neg.getMultiValuedAttribute( nsObj, SA_USER_ATTRIBUTES[I_USER_LOCKED_ATTR_LIST] ) );

        m_bBlockingAllowListMerged = false;
        // The allow and deny lists are read like blocking, so load knows whether each one is the
        // user's own.
        Vector v = neg.getMultiValuedAttribute( nsObj, SA_USER_ATTRIBUTES[I_USER_BLOCKING_ALLOW_LIST] );
        if (v == null) {
        	v = mergeMultiValuedAttribute(I_USER_BLOCKING_ALLOW_LIST);
        	m_bBlockingAllowListMerged = true;
        }
        else
        	m_lMergeUserBits |= I_MASK_BLOCKING_ALLOW_LIST;
        setBlockingAllowList( v );
        
        setBlockingAllowExtList( mergeMultiValuedAttribute(I_USER_BLOCKING_ALLOW_EXT_LIST) );
        
        m_bBlockingDenyListMerged = false;
        v = neg.getMultiValuedAttribute( nsObj, SA_USER_ATTRIBUTES[I_USER_BLOCKING_DENY_LIST] );
        if (v == null) {
        	v = mergeMultiValuedAttribute(I_USER_BLOCKING_DENY_LIST);
        	m_bBlockingDenyListMerged = true;
        }
        else
        	m_lMergeUserBits |= I_MASK_BLOCKING_DENY_LIST;
        setBlockingDenyList( v );
        
        setBlockingDenyExtList( mergeMultiValuedAttribute(I_USER_BLOCKING_DENY_EXT_LIST) );
        
        setCustomStatusList( mergeMultiValuedAttribute(I_USER_CUSTOM_STATUS_LIST) );

        // Unless blocking and both lists were all inherited, drop the
        // inherited ones and keep only the user's own settings
        if (!m_bBlockingMerged || !m_bBlockingAllowListMerged || !m_bBlockingDenyListMerged) {
        	if (m_bBlockingMerged)
        		setBlocking(false);
            if (m_bBlockingAllowListMerged)
            	setBlockingAllowList(null);
            if (m_bBlockingDenyListMerged)
            	setBlockingDenyList(null);
        }
        
        // Do some checking here for System and Policies
        readLocks();
        // User locks are read first, then policy locks, then system locks; the last two also
        // overwrite values, so the system policy decides attributes it locks.
        readPolicyLocks((NDSNamespace)nsObj.getObjectEntry().getNamespace());
        readSystemLocks((NDSNamespace)nsObj.getObjectEntry().getNamespace());

        // Cleared after forcing, so only later setter calls and lockAttribute make save write
        // anything.
        m_lDirtyBits = 0;

        // load returns true whenever it completes; directory failures inside the merges give null
        // values and defaults instead of a false result.
        return true;
    }


    public boolean save(NSObject obj) {
        boolean result;
        // Only dirty attributes are written. Values cleared by restoreDefaultSettings are already
        // staged on nsObj, and their inherited values are not dirty.
        {
        	// Every write goes to the object passed in, not to nsObj, and each written attribute
        	// name is printed to standard output.
        	if ((m_lDirtyBits & I_MASK_SCOPE_PROFILE) != 0) {
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_SCOPE_PROFILE], getScopeProfile() );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_SCOPE_PROFILE]);
	        }
        	if ((m_lDirtyBits & I_MASK_POLICY_DN) != 0) {
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_POLICY_DN], getPolicyDN() );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_POLICY_DN]);
	        }
        	if ((m_lDirtyBits & I_MASK_DEFAULT_HOST) != 0) {
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_DEFAULT_HOST], getDefaultHost() );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_DEFAULT_HOST]);
	        }
	        if ((m_lDirtyBits & I_MASK_SERVICES) != 0) {
	            // Flags are written as "1" or "0", the same text load reads back as true or false.
	            String s = getServices() ? "1" : "0";
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_SERVICES], s );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_SERVICES]);
	        }
        	if ((m_lDirtyBits & I_MASK_ARCHIVE) != 0) {
	            String s = getArchive() ? "1" : "0";
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_ARCHIVE], s );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_ARCHIVE]);
	        }
        	if ((m_lDirtyBits & I_MASK_BLOCKING) != 0) {
	            String s = getBlocking() ? "1" : "0";
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_BLOCKING], s );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_BLOCKING]);
	        }
	    	if ((m_lDirtyBits & I_MASK_BLOCKING_PROMPT) != 0) {
	            String s = getBlockingPrompt() ? "1" : "0";
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_BLOCKING_PROMPT], s );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_BLOCKING_PROMPT]);
            }
        	if ((m_lDirtyBits & I_MASK_PASSWORD_CHANGE) != 0) {
	            String s = getPasswordChange() ? "1" : "0";
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_PASSWORD_CHANGE], s );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_PASSWORD_CHANGE]);
	        }
	    	if ((m_lDirtyBits & I_MASK_QUERY) != 0) {
	            String s = getQuery() ? "1" : "0";
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_QUERY], s );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_QUERY]);
	        }
	    	if ((m_lDirtyBits & I_MASK_FILE_TRANSFER) != 0) {
	            // Integers are written as decimal text, which load parses back with Integer.
	            String s = String.valueOf( getFileTransfer() );
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_FILE_TRANSFER], s );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_FILE_TRANSFER]);
	        }
	    	if ((m_lDirtyBits & I_MASK_FILE_MAX_SEND_SIZE) != 0) {
	            String s = String.valueOf( getFileMaxSendSize() );
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_FILE_MAX_SEND_SIZE], s );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_FILE_MAX_SEND_SIZE]);
	        }
	    	if ((m_lDirtyBits & I_MASK_FILE_MAX_RECEIVE_SIZE) != 0) {
	            String s = String.valueOf( getFileMaxReceiveSize() );
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_FILE_MAX_RECEIVE_SIZE], s );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_FILE_MAX_RECEIVE_SIZE]);
	        }
	    	if ((m_lDirtyBits & I_MASK_MAX_CONTACTS) != 0) {
	            String s = String.valueOf( getMaxContacts() );
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_MAX_CONTACTS], s );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_MAX_CONTACTS]);
	        }
	    	if ((m_lDirtyBits & I_MASK_MAX_FOLDERS) != 0) {
	            String s = String.valueOf( getMaxFolders() );
	            neg.setAttribute( obj, SA_USER_ATTRIBUTES[I_USER_MAX_FOLDERS], s );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_MAX_FOLDERS]);
	        }
	    	// Lists are passed as held, so a null list is handed to the negotiator as null.
	    	if ((m_lDirtyBits & I_MASK_CONTACT_LIST) != 0) {
	            neg.setMultiValuedAttribute( obj, SA_USER_ATTRIBUTES[I_USER_CONTACT_LIST], getContactList() );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_CONTACT_LIST]);
	        }
	    	if ((m_lDirtyBits & I_MASK_INFORMATION_DISPLAY_LIST) != 0) {
	            neg.setMultiValuedAttribute( obj, SA_USER_ATTRIBUTES[I_USER_INFORMATION_DISPLAY_LIST], getInformationDisplayList() );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_INFORMATION_DISPLAY_LIST]);
	        }
	    	if ((m_lDirtyBits & I_MASK_LOCKED_ATTR_LIST) != 0) {
	            neg.setMultiValuedAttribute( obj, SA_USER_ATTRIBUTES[I_USER_LOCKED_ATTR_LIST], getLockedAttrList() );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_LOCKED_ATTR_LIST]);
	        }
	    	if ((m_lDirtyBits & I_MASK_BLOCKING_ALLOW_LIST) != 0) {
	            neg.setMultiValuedAttribute( obj, SA_USER_ATTRIBUTES[I_USER_BLOCKING_ALLOW_LIST], getBlockingAllowList() );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_BLOCKING_ALLOW_LIST]);
	        }
	    	if ((m_lDirtyBits & I_MASK_BLOCKING_ALLOW_EXT_LIST) != 0) {
	            neg.setMultiValuedAttribute( obj, SA_USER_ATTRIBUTES[I_USER_BLOCKING_ALLOW_EXT_LIST], getBlockingAllowExtList() );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_BLOCKING_ALLOW_EXT_LIST]);
	        }
	    	if ((m_lDirtyBits & I_MASK_BLOCKING_DENY_LIST) != 0) {
	            neg.setMultiValuedAttribute( obj, SA_USER_ATTRIBUTES[I_USER_BLOCKING_DENY_LIST], getBlockingDenyList() );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_BLOCKING_DENY_LIST]);
	        }
	    	if ((m_lDirtyBits & I_MASK_BLOCKING_DENY_EXT_LIST) != 0) {
	            neg.setMultiValuedAttribute( obj, SA_USER_ATTRIBUTES[I_USER_BLOCKING_DENY_EXT_LIST], getBlockingDenyExtList() );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_BLOCKING_DENY_EXT_LIST]);
	        }
	    	if ((m_lDirtyBits & I_MASK_CUSTOM_STATUS_LIST) != 0) {
	            neg.setMultiValuedAttribute( obj, SA_USER_ATTRIBUTES[I_USER_CUSTOM_STATUS_LIST], getCustomStatusList() );
	            System.out.println(SA_USER_ATTRIBUTES[I_USER_CUSTOM_STATUS_LIST]);
	        }
	    }
        // The bits are cleared before the update, and the reload that follows clears them again.
        m_lDirtyBits = 0;
        // The staged attribute changes are committed here and the negotiator's result is returned
        // to the caller.
        result = neg.update( obj );

        // A failed update prints this object's toString output to standard output.
        if (!result) {
        	System.out.println("=================\neg" + toString());
        } 
        // The object is reloaded whether or not the update worked, so nsObj becomes obj, caches
        // and lock bits are reset, and the fields show the directory's state afterwards.
        load( obj );
        return result;
    }
}
