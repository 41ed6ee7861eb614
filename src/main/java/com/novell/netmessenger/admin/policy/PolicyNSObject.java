package com.novell.netmessenger.admin.policy;

import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.netmessenger.admin.common.NDSNegotiator;

import java.util.Collections;
import java.util.HashMap;
import java.util.Objects;
import java.util.Vector;

/**
 * Holds one policy object's messenger settings. A value the policy does not set itself is taken
 * from the system policy: the policy's nnmSystemDN names the system object, whose nnmPolicyDN names
 * the system policy. The system policy's locked values are forced on the policy. The class tracks
 * which values were changed (dirty), which are locked, and which came from the system policy.
 */
public class PolicyNSObject
{
	// Attribute indices, positions in SA_POLICY_ATTRIBUTES and IA_MASK_ATTRIBUTES
	public static final int I_POLICY_SERVICES					= 0;
	public static final int I_POLICY_LOCKED_ATTR_LIST			= 1;
	public static final int I_POLICY_SCOPE_PROFILE				= 2;
	public static final int I_POLICY_BLOCKING					= 3;
	public static final int I_POLICY_BLOCKING_ALLOW_LIST		= 5;
	public static final int I_POLICY_BLOCKING_DENY_LIST			= 7;
	public static final int I_POLICY_CONTACT_LIST				= 9;
	public static final int I_POLICY_INFORMATION_DISPLAY_LIST	= 10;
	public static final int I_POLICY_ARCHIVE					= 14;
	public static final int I_POLICY_PASSWORD_CHANGE			= 15;
	public static final int I_POLICY_QUERY						= 17;
	public static final int I_POLICY_CUSTOM_STATUS_LIST			= 18;
	public static final int I_POLICY_DEFAULT_HOST				= 19;
	public static final int I_POLICY_SYSTEM_DN					= 20;
	public static final int I_POLICY_REFERENCE_LIST				= 21;
	public static final int I_POLICY_MAX_CONTACTS				= 22;
	public static final int I_POLICY_MAX_FOLDERS				= 23;

	// Attribute list. The lock lists hold these names, and the user object matches them by name.
	public static final String SA_POLICY_ATTRIBUTES[] =
	{
		"nnmServices",					// I_POLICY_SERVICES
		"nnmLockedAttrList",			// I_POLICY_LOCKED_ATTR_LIST
		"nnmScopeProfileDN",			// I_POLICY_SCOPE_PROFILE
		"nnmBlocking",					// I_POLICY_BLOCKING
		"nnmBlockingPrompt",
		"nnmBlockingAllowList",			// I_POLICY_BLOCKING_ALLOW_LIST
		"nnmBlockingAllowExtList",
		"nnmBlockingDenyList",			// I_POLICY_BLOCKING_DENY_LIST
		"nnmBlockingDenyExtList",
		"nnmContactList",				// I_POLICY_CONTACT_LIST
		"nnmInformationDisplayList",	// I_POLICY_INFORMATION_DISPLAY_LIST
		"nnmFileTransfer",
		"nnmFileMaxSendSize",
		"nnmFileMaxReceiveSize",
		"nnmArchive",					// I_POLICY_ARCHIVE
		"nnmPasswordChange",			// I_POLICY_PASSWORD_CHANGE
		"nnmPasswordRemember",
		"nnmQuery",						// I_POLICY_QUERY
		"nnmCustomStatusList",			// I_POLICY_CUSTOM_STATUS_LIST
		"nnmDefaultHost",				// I_POLICY_DEFAULT_HOST
		"nnmSystemDN",					// I_POLICY_SYSTEM_DN
		"nnmReferenceList",				// I_POLICY_REFERENCE_LIST
		"nnmMaxContacts",				// I_POLICY_MAX_CONTACTS
		"nnmMaxFolders"					// I_POLICY_MAX_FOLDERS
	};

	// The attributes that are read with a merge from the system policy
	private static final int IA_MERGED_ATTRIBUTES[] =
	{
		I_POLICY_SERVICES, I_POLICY_SCOPE_PROFILE, I_POLICY_BLOCKING, I_POLICY_BLOCKING_ALLOW_LIST,
		I_POLICY_BLOCKING_DENY_LIST, I_POLICY_CONTACT_LIST, I_POLICY_INFORMATION_DISPLAY_LIST,
		I_POLICY_ARCHIVE, I_POLICY_PASSWORD_CHANGE, I_POLICY_QUERY, I_POLICY_CUSTOM_STATUS_LIST,
		I_POLICY_DEFAULT_HOST, I_POLICY_MAX_CONTACTS, I_POLICY_MAX_FOLDERS
	};

	/**
	 * The level the pages pass to isAttributeLocked(int, int): a lock set in the system policy.
	 * Any other level is this policy's own lock list.
	 */
	public static final int I_SYSTEM_LEVEL_LOCK = 0;

	// Default maximum contacts
	private static final int I_DEFAULT_MAX_CONTACTS = 100;

	// Default maximum folders
	private static final int I_DEFAULT_MAX_FOLDERS = 50;

	// Masks list: 1 shifted left by the attribute index
	public static final long IA_MASK_ATTRIBUTES[] = new long[SA_POLICY_ATTRIBUTES.length];
	static
	{
		for (int i = 0; i < IA_MASK_ATTRIBUTES.length; i++)
		{
			IA_MASK_ATTRIBUTES[i] = 1L << i;
		}
	}

	// Attribute type list
	private static final int I_ATTR_TYPE_UNKNOWN	= 0;
	private static final int I_ATTR_TYPE_INT		= 1;
	private static final int I_ATTR_TYPE_STRING		= 2;
	private static final int I_ATTR_TYPE_VECTOR		= 3;
	private static final int I_ATTR_TYPE_BOOLEAN	= 4;

	// Member variables
	private boolean		m_bServices,
						m_bArchive,
						m_bPasswordChange,
						m_bQuery,
						m_bBlocking,
						m_bSystemPolicy;
	private int			m_iMaxContacts,
						m_iMaxFolders;
	private String		m_sScopeProfile,
						m_sDefaultHost,
						m_sSystemDN;
	private Vector		m_vLockedAttrList,
						m_vContactList,
						m_vInformationDisplayList,
						m_vBlockingAllowList,
						m_vBlockingDenyList,
						m_vCustomStatusList,
						m_vReferenceList;
	/**
	 * Only attributes with a dirty bit are written by save. Bits are set by the setters and
	 * cleared by load and save.
	 */
	private long		m_lDirtyBits = 0;
	/**
	 * The value each attribute restored since the last load inherits, by index. Its own value was
	 * already cleared on the NSObject, so save writes it only when it was set to another value.
	 */
	private HashMap		m_hmRestoredValues = new HashMap();
	// Lock bits of this policy's own list and of the system policy's list
	private long		m_lAttrLocked = 0;
	private long		m_lAttrLockedAtSystem = 0;
	// Attributes whose value was looked for in the system policy
	private long		m_lMergeSystemBits = 0;
	private NSObject	nsObj;
	private NSObject	nsObjSystemPolicy;
	private NDSNegotiator	neg;


	// Constructor
	public PolicyNSObject()
	{
	}


	// Public modifier/accessor methods
	public void setServices(boolean bServices)
	{
		m_bServices = bServices;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_SERVICES];
	}

	public boolean getServices()
	{
		return m_bServices;
	}

	public void setArchive(boolean bArchive)
	{
		m_bArchive = bArchive;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_ARCHIVE];
	}

	public boolean getArchive()
	{
		return m_bArchive;
	}

	public void setPasswordChange(boolean bPasswordChange)
	{
		m_bPasswordChange = bPasswordChange;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_PASSWORD_CHANGE];
	}

	public boolean getPasswordChange()
	{
		return m_bPasswordChange;
	}

	public void setQuery(boolean bQuery)
	{
		m_bQuery = bQuery;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_QUERY];
	}

	public boolean getQuery()
	{
		return m_bQuery;
	}

	public void setBlocking(boolean bBlocking)
	{
		m_bBlocking = bBlocking;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING];
	}

	public boolean getBlocking()
	{
		return m_bBlocking;
	}

	public void setMaxContacts(int maxContacts)
	{
		m_iMaxContacts = maxContacts;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_MAX_CONTACTS];
	}

	public int getMaxContacts()
	{
		return m_iMaxContacts;
	}

	public void setMaxFolders(int maxFolders)
	{
		m_iMaxFolders = maxFolders;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_MAX_FOLDERS];
	}

	public int getMaxFolders()
	{
		return m_iMaxFolders;
	}

	public void setScopeProfile(String sScopeProfile)
	{
		m_sScopeProfile = sScopeProfile;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_SCOPE_PROFILE];
	}

	public String getScopeProfile()
	{
		return m_sScopeProfile;
	}

	public void setDefaultHost(String sDefaultHost)
	{
		m_sDefaultHost = sDefaultHost;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_DEFAULT_HOST];
	}

	public String getDefaultHost()
	{
		return m_sDefaultHost;
	}

	public void setSystemDN(String sSystemDN)
	{
		m_sSystemDN = sSystemDN;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_SYSTEM_DN];
	}

	public void setContactList(Vector vContactList)
	{
		m_vContactList = vContactList;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_CONTACT_LIST];
	}

	public Vector getContactList()
	{
		return m_vContactList;
	}

	public void setInformationDisplayList(Vector vInformationDisplayList)
	{
		m_vInformationDisplayList = vInformationDisplayList;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_INFORMATION_DISPLAY_LIST];
	}

	public Vector getInformationDisplayList()
	{
		return m_vInformationDisplayList;
	}

	public void setBlockingAllowList(Vector vBlockingAllowList)
	{
		m_vBlockingAllowList = vBlockingAllowList;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING_ALLOW_LIST];
	}

	public Vector getBlockingAllowList()
	{
		return m_vBlockingAllowList;
	}

	public void setBlockingDenyList(Vector vBlockingDenyList)
	{
		m_vBlockingDenyList = vBlockingDenyList;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_BLOCKING_DENY_LIST];
	}

	public Vector getBlockingDenyList()
	{
		return m_vBlockingDenyList;
	}

	/**
	 * A policy keeps no list lock apart from the attribute locks that initLocks shows, so the
	 * blocking lists never report one.
	 */
	public boolean isBlockingAllowListLocked()
	{
		return false;
	}

	public boolean isBlockingDenyListLocked()
	{
		return false;
	}

	public void setCustomStatusList(Vector vCustomStatusList)
	{
		m_vCustomStatusList = vCustomStatusList;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_CUSTOM_STATUS_LIST];
	}

	public Vector getCustomStatusList()
	{
		return m_vCustomStatusList;
	}

	public void setReferenceList(Vector vReferenceList)
	{
		m_vReferenceList = vReferenceList;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_REFERENCE_LIST];
	}

	public Vector getReferenceList()
	{
		return m_vReferenceList;
	}

	/**
	 * True when this policy is the one its system object names as the system policy. Such a
	 * policy merges nothing and gets no system locks.
	 */
	public boolean isSystemPolicy()
	{
		return m_bSystemPolicy;
	}

	// Lookup a merged bit: the value was looked for in the system policy
	public boolean isAttributeMerged(int iAttribute)
	{
		return (m_lMergeSystemBits & IA_MASK_ATTRIBUTES[iAttribute]) != 0;
	}

	// Lookup a locked bit in this policy's own lock list
	public boolean isAttributeLocked(int iAttribute)
	{
		return (m_lAttrLocked & IA_MASK_ATTRIBUTES[iAttribute]) != 0;
	}

	// Lookup a locked bit at a level; I_SYSTEM_LEVEL_LOCK is the system policy's lock list
	public boolean isAttributeLocked(int iAttribute, int iLevel)
	{
		if (iLevel == I_SYSTEM_LEVEL_LOCK)
			return (m_lAttrLockedAtSystem & IA_MASK_ATTRIBUTES[iAttribute]) != 0;
		return isAttributeLocked(iAttribute);
	}

	// Add or remove the attribute's name in this policy's own lock list
	public void lockAttribute(int iAttribute, boolean bValue)
	{
		if (m_vLockedAttrList == null)
			m_vLockedAttrList = new Vector();

		String sAttribute = SA_POLICY_ATTRIBUTES[iAttribute];
		if (bValue)
		{
			if (!m_vLockedAttrList.contains(sAttribute))
				m_vLockedAttrList.addElement(sAttribute);
			m_lAttrLocked |= IA_MASK_ATTRIBUTES[iAttribute];
		}
		else
		{
			m_vLockedAttrList.removeAll(Collections.singleton(sAttribute));
			m_lAttrLocked &= ~IA_MASK_ATTRIBUTES[iAttribute];
		}
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_POLICY_LOCKED_ATTR_LIST];
	}

	/**
	 * Clears the policy's own value on the NSObject and shows the value it now inherits from the
	 * system policy. save then leaves the attribute out unless it is set to another value.
	 */
	public void restoreDefaultSettings(int iAttribute)
	{
		if (getAttributeType(iAttribute) == I_ATTR_TYPE_VECTOR)
		{
			neg.setMultiValuedAttribute(nsObj, SA_POLICY_ATTRIBUTES[iAttribute], null);
			mergeAttributeForced(iAttribute, mergeMultiValuedAttribute(iAttribute));
		}
		else
		{
			neg.setAttribute(nsObj, SA_POLICY_ATTRIBUTES[iAttribute], null);
			mergeAttributeForced(iAttribute, mergeAttribute(iAttribute), getAttributeType(iAttribute));
		}
		m_hmRestoredValues.put(Integer.valueOf(iAttribute), getAttributeValue(iAttribute));
	}

	// The policy's own value, or else the system policy's
	protected String mergeAttribute(int iAttribute)
	{
		String s = neg.getAttribute(nsObj, SA_POLICY_ATTRIBUTES[iAttribute]);
		if (s == null && nsObjSystemPolicy != null)
		{
			s = neg.getAttribute(nsObjSystemPolicy, SA_POLICY_ATTRIBUTES[iAttribute]);
			m_lMergeSystemBits |= IA_MASK_ATTRIBUTES[iAttribute];
		}
		return s;
	}

	// Same as mergeAttribute, for multi-valued attributes
	protected Vector mergeMultiValuedAttribute(int iAttribute)
	{
		Vector v = neg.getMultiValuedAttribute(nsObj, SA_POLICY_ATTRIBUTES[iAttribute]);
		if (v == null && nsObjSystemPolicy != null)
		{
			v = neg.getMultiValuedAttribute(nsObjSystemPolicy, SA_POLICY_ATTRIBUTES[iAttribute]);
			m_lMergeSystemBits |= IA_MASK_ATTRIBUTES[iAttribute];
		}
		return v;
	}

	/**
	 * Finds the system policy through nnmSystemDN and the system object's nnmPolicyDN. Returns
	 * null when there is none or when it is this object, which then counts as the system policy.
	 */
	protected NSObject readSystemPolicy(NDSNamespace ns)
	{
		try
		{
			String system = neg.getAttribute(nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_SYSTEM_DN]);
			if (system == null)
				return null;
			NSObject nsSystem = neg.getNSObject(ns, system);
			String policy = neg.getAttribute(nsSystem, "nnmPolicyDN");
			if (policy == null)
				return null;
			if (nsObj.getObjectEntry().equals(((AdminNamespace)ns).getObjectEntry(policy)))
			{
				m_bSystemPolicy = true;
				return null;
			}
			return neg.getNSObject(ns, policy);
		}
		catch (Exception e)
		{
			// No system policy can be reached, so nothing is merged
			return null;
		}
	}

	// Set the lock bits of this policy's own list
	protected void readLocks()
	{
		if (m_vLockedAttrList != null)
		{
			for (int i = 0; i < SA_POLICY_ATTRIBUTES.length; i++)
			{
				if (m_vLockedAttrList.contains(SA_POLICY_ATTRIBUTES[i]))
					m_lAttrLocked |= IA_MASK_ATTRIBUTES[i];
			}
		}
	}

	// Force the values locked by the system policy
	protected void readSystemLocks()
	{
		if (nsObjSystemPolicy == null)
			return;
		Vector v = neg.getMultiValuedAttribute(nsObjSystemPolicy, SA_POLICY_ATTRIBUTES[I_POLICY_LOCKED_ATTR_LIST]);
		if (v == null)
			return;
		for (int i = 0; i < IA_MERGED_ATTRIBUTES.length; i++)
		{
			int iAttribute = IA_MERGED_ATTRIBUTES[i];
			if (v.contains(SA_POLICY_ATTRIBUTES[iAttribute]))
			{
				m_lAttrLockedAtSystem |= IA_MASK_ATTRIBUTES[iAttribute];
				// Always overwrite, since it is a locked attribute
				int iType = getAttributeType(iAttribute);
				if (iType == I_ATTR_TYPE_VECTOR)
					mergeAttributeForced(iAttribute, neg.getMultiValuedAttribute(nsObjSystemPolicy, SA_POLICY_ATTRIBUTES[iAttribute]));
				else
					mergeAttributeForced(iAttribute, neg.getAttribute(nsObjSystemPolicy, SA_POLICY_ATTRIBUTES[iAttribute]), iType);
			}
		}
	}

	// Return the type of attribute
	protected int getAttributeType(int iAttribute)
	{
		switch (iAttribute)
		{
			case I_POLICY_SERVICES:
			case I_POLICY_BLOCKING:
			case I_POLICY_ARCHIVE:
			case I_POLICY_PASSWORD_CHANGE:
			case I_POLICY_QUERY:
				return I_ATTR_TYPE_BOOLEAN;

			case I_POLICY_SCOPE_PROFILE:
			case I_POLICY_DEFAULT_HOST:
			case I_POLICY_SYSTEM_DN:
				return I_ATTR_TYPE_STRING;

			case I_POLICY_MAX_CONTACTS:
			case I_POLICY_MAX_FOLDERS:
				return I_ATTR_TYPE_INT;

			case I_POLICY_LOCKED_ATTR_LIST:
			case I_POLICY_BLOCKING_ALLOW_LIST:
			case I_POLICY_BLOCKING_DENY_LIST:
			case I_POLICY_CONTACT_LIST:
			case I_POLICY_INFORMATION_DISPLAY_LIST:
			case I_POLICY_CUSTOM_STATUS_LIST:
			case I_POLICY_REFERENCE_LIST:
				return I_ATTR_TYPE_VECTOR;

			default:
				return I_ATTR_TYPE_UNKNOWN;
		}
	}

	/**
	 * Sets a single-valued attribute from its directory text. A missing value gives the default:
	 * services and query on, other flags off, 100 contacts and 50 folders.
	 */
	protected void mergeAttributeForced(int iAttribute, String sValue, int iType)
	{
		if (iType == I_ATTR_TYPE_INT)
		{
			int iValue;
			try
			{
				iValue = Integer.parseInt(sValue);
			}
			catch (Exception e)
			{
				iValue = (iAttribute == I_POLICY_MAX_CONTACTS) ? I_DEFAULT_MAX_CONTACTS : I_DEFAULT_MAX_FOLDERS;
			}
			if (iAttribute == I_POLICY_MAX_CONTACTS)
				setMaxContacts(iValue);
			else
				setMaxFolders(iValue);
		}
		else if (iType == I_ATTR_TYPE_BOOLEAN)
		{
			boolean bValue = (sValue == null)
				? (iAttribute == I_POLICY_SERVICES || iAttribute == I_POLICY_QUERY)
				: sValue.equals("1");
			switch (iAttribute)
			{
				case I_POLICY_SERVICES:
					setServices(bValue);
					break;
				case I_POLICY_BLOCKING:
					setBlocking(bValue);
					break;
				case I_POLICY_ARCHIVE:
					setArchive(bValue);
					break;
				case I_POLICY_PASSWORD_CHANGE:
					setPasswordChange(bValue);
					break;
				default:
					setQuery(bValue);
			}
		}
		else if (iAttribute == I_POLICY_SCOPE_PROFILE)
			setScopeProfile(sValue);
		else if (iAttribute == I_POLICY_DEFAULT_HOST)
			setDefaultHost(sValue);
	}

	// Set a multi-valued attribute through its setter
	protected void mergeAttributeForced(int iAttribute, Vector vValue)
	{
		switch (iAttribute)
		{
			case I_POLICY_CONTACT_LIST:
				setContactList(vValue);
				break;
			case I_POLICY_INFORMATION_DISPLAY_LIST:
				setInformationDisplayList(vValue);
				break;
			case I_POLICY_CUSTOM_STATUS_LIST:
				setCustomStatusList(vValue);
				break;
			case I_POLICY_BLOCKING_ALLOW_LIST:
				setBlockingAllowList(vValue);
				break;
			case I_POLICY_BLOCKING_DENY_LIST:
				setBlockingDenyList(vValue);
				break;
			default:
				// silence
		}
	}

	// The text save writes for a single-valued attribute
	protected String getAttributeString(int iAttribute)
	{
		switch (iAttribute)
		{
			case I_POLICY_SERVICES:			return m_bServices ? "1" : "0";
			case I_POLICY_BLOCKING:			return m_bBlocking ? "1" : "0";
			case I_POLICY_ARCHIVE:			return m_bArchive ? "1" : "0";
			case I_POLICY_PASSWORD_CHANGE:	return m_bPasswordChange ? "1" : "0";
			case I_POLICY_QUERY:			return m_bQuery ? "1" : "0";
			case I_POLICY_MAX_CONTACTS:		return String.valueOf(m_iMaxContacts);
			case I_POLICY_MAX_FOLDERS:		return String.valueOf(m_iMaxFolders);
			case I_POLICY_SCOPE_PROFILE:	return m_sScopeProfile;
			case I_POLICY_DEFAULT_HOST:		return m_sDefaultHost;
			default:						return m_sSystemDN;
		}
	}

	// The value save writes: the text of a single-valued attribute, the Vector of a multi-valued one
	protected Object getAttributeValue(int iAttribute)
	{
		if (getAttributeType(iAttribute) != I_ATTR_TYPE_VECTOR)
			return getAttributeString(iAttribute);
		Vector v = getAttributeVector(iAttribute);
		return (v == null) ? null : new Vector(v);
	}

	// The values save writes for a multi-valued attribute
	protected Vector getAttributeVector(int iAttribute)
	{
		switch (iAttribute)
		{
			case I_POLICY_LOCKED_ATTR_LIST:			return m_vLockedAttrList;
			case I_POLICY_BLOCKING_ALLOW_LIST:		return m_vBlockingAllowList;
			case I_POLICY_BLOCKING_DENY_LIST:		return m_vBlockingDenyList;
			case I_POLICY_CONTACT_LIST:				return m_vContactList;
			case I_POLICY_INFORMATION_DISPLAY_LIST:	return m_vInformationDisplayList;
			case I_POLICY_CUSTOM_STATUS_LIST:		return m_vCustomStatusList;
			default:								return m_vReferenceList;
		}
	}

	public boolean load(NSObject obj)
	{
		neg = new NDSNegotiator();
		nsObj = obj;

		m_bSystemPolicy = false;
		m_hmRestoredValues.clear();
		m_lMergeSystemBits = 0;
		m_lAttrLocked = 0;
		m_lAttrLockedAtSystem = 0;
		nsObjSystemPolicy = readSystemPolicy((NDSNamespace)nsObj.getObjectEntry().getNamespace());

		// These three are the policy's own and are never merged.
		setSystemDN(neg.getAttribute(nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_SYSTEM_DN]));
		setReferenceList(neg.getMultiValuedAttribute(nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_REFERENCE_LIST]));
		m_vLockedAttrList = neg.getMultiValuedAttribute(nsObj, SA_POLICY_ATTRIBUTES[I_POLICY_LOCKED_ATTR_LIST]);

		for (int i = 0; i < IA_MERGED_ATTRIBUTES.length; i++)
		{
			int iAttribute = IA_MERGED_ATTRIBUTES[i];
			int iType = getAttributeType(iAttribute);
			if (iType == I_ATTR_TYPE_VECTOR)
				mergeAttributeForced(iAttribute, mergeMultiValuedAttribute(iAttribute));
			else
				mergeAttributeForced(iAttribute, mergeAttribute(iAttribute), iType);
		}

		readLocks();
		// Locks are applied after all merging so that the system policy's locked values win.
		readSystemLocks();

		// Must stay last: nothing read here is an edit.
		m_lDirtyBits = 0;

		return true;
	}

	/**
	 * Writes the dirty attributes, commits them and reloads. Works on an object that was never
	 * loaded, as the creator's defaults need.
	 */
	public boolean save(NSObject obj)
	{
		if (neg == null)
			neg = new NDSNegotiator();

		for (int i = 0; i < SA_POLICY_ATTRIBUTES.length; i++)
		{
			Integer key = Integer.valueOf(i);
			if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[i]) != 0
				&& !(m_hmRestoredValues.containsKey(key) && Objects.equals(m_hmRestoredValues.get(key), getAttributeValue(i))))
			{
				if (getAttributeType(i) == I_ATTR_TYPE_VECTOR)
					neg.setMultiValuedAttribute(obj, SA_POLICY_ATTRIBUTES[i], getAttributeVector(i));
				else
					neg.setAttribute(obj, SA_POLICY_ATTRIBUTES[i], getAttributeString(i));
			}
		}
		m_lDirtyBits = 0;
		boolean result = neg.update(obj);

		// The reload re-reads everything from obj, and obj becomes nsObj.
		load(obj);
		return result;
	}
}
