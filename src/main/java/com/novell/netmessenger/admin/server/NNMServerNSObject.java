/*
 * Holds the editable properties of a messenger server directory object, with attribute names, bit
 * masks and defaults kept in parallel tables indexed by the I_SERVER_* constants. Each public
 * setter stores a value and ORs its mask into m_lDirtyBits. load reads every attribute through an
 * NDSNegotiator, substitutes defaults where needed and then clears the bits. save writes only the
 * attributes whose bits are set, commits with update and reloads on success, so callers load or
 * set defaults first, edit through setters, then save. Booleans travel as "1"/"0" strings and
 * integers as decimal strings.
 */
package com.novell.netmessenger.admin.server;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.common.NDSNegotiator;

import java.util.Vector;

/**
 * Class: NNMServerNSObject
 * 
 * The NNMServer nso class contains all constants and properties associated
 * with a NetMessenger Server
 * 
 */
public class NNMServerNSObject
{
	/**
	 * Used instead of S_DEFAULT_WORK_PATH and S_DEFAULT_SOFTWARE_PATH when the creator snapin
	 * picks the Unix paths; load never falls back to these.
	 */
	public static final String S_UNIX_DEFAULT_WORK_PATH = "/var/opt/novell/messenger/temp";
	public static final String S_UNIX_DEFAULT_SOFTWARE_PATH = "/opt/novell/messenger/software";
  /**
   * The disk-check defaults serve both the creator's initDefaults and load when a stored value is
   * missing or unparseable; B_DEFAULT_SERVICES is used only by initDefaults, since load turns a
   * missing services value into false.
   */
  public static final int I_DEFAULT_DISK_CHECK_INTERVAL = 10;
  public static final int I_DEFAULT_DISK_CHECK_DELAY = 1;
  public static final boolean B_DEFAULT_SERVICES = true;

  /**
   * load substitutes these when the work or software path attribute comes back null.
   */
  public static final String S_DEFAULT_WORK_PATH = "\\novell\\nm\\temp\\";
  public static final String S_DEFAULT_SOFTWARE_PATH = "\\novell\\nm\\software\\";
  
  /**
   * Directory attribute names; position i matches I_SERVER_* constant i and mask
   * IA_MASK_ATTRIBUTES[i], so reordering one table without the others would write values under the
   * wrong names. The page class also returns this array as its handled attribute list.
   */
  public static final String[] SA_SERVER_ATTRIBUTES = 
	{
		"nnmDescription",
		"nnmIPAddress",
		"nnmIPAddressBind",
		"nnmSSL",
		"nnmSSLCertFile",
		"nnmSSLKeyFile",
		"nnmSSLKeyCredentials",
		"nnmCertPath",
		"nnmServices",
		"nnmSNMP",
		"nnmDiskCheckInterval", 
		"nnmDiskCheckDelay",
		"nnmLDAPProfileDN",
		"nnmWorkPath",
		"nnmSoftwarePath",
		"nnmSNMPCommunity"
	};
	
	/**
	 * In-memory copies of the attribute values; save writes each one back only when its dirty bit
	 * is set.
	 */
	private int m_iDiskCheckInterval;
	private int m_iDiskCheckDelay;
	
	private boolean m_bIPAddressBind;
	private boolean m_bSSL;
	private boolean m_bServices;
	private boolean m_bSNMP;
	
	private String m_sDescription;
	private String m_sSSLCertFile;
	private String m_sSSLKeyFile;
	private String m_sSSLKeyCredentials;
	private String m_sCertPath;
	private String m_sLDAPProfile;
	private String m_sWorkPath;
	private String m_sSoftwarePath;
	private String m_sSNMPCommunity;
	
	/**
	 * Only the first value of the multi-valued IP address attribute is kept here.
	 */
	private String m_sIPAddress;

	/**
	 * Indexes into SA_SERVER_ATTRIBUTES and IA_MASK_ATTRIBUTES; the sixteen values run 0 to 15
	 * without gaps.
	 */
	public static final int I_SERVER_DESCRIPTION = 0;
	public static final int I_SERVER_IP_ADDRESS = 1;
	public static final int I_SERVER_IP_ADDRESS_BIND = 2;
	public static final int I_SERVER_SSL = 3;
	public static final int I_SERVER_SSL_CERT_FILE = 4;
	public static final int I_SERVER_SSL_KEY_FILE = 5;
	public static final int I_SERVER_SSL_KEY_CREDENTIALS = 6;
	public static final int I_SERVER_CERT_PATH = 7;
	public static final int I_SERVER_SERVICES = 8;
	public static final int I_SERVER_SNMP = 9;
	public static final int I_SERVER_DISK_CHECK_INTERVAL = 10;
	public static final int I_SERVER_DISK_CHECK_DELAY = 11;
	public static final int I_SERVER_LDAP_PROFILE_DN = 12;
	public static final int I_SERVER_WORK_PATH = 13;
	public static final int I_SERVER_SOFTWARE_PATH = 14;
	public static final int I_SERVER_SNMP_COMMUNITY = 15;
	/**
	 * Entry i equals 1L << i, so each attribute owns one bit; for example
	 * I_SERVER_DISK_CHECK_INTERVAL (10) maps to 1024. Every mask is positive, which lets save test
	 * a bit with "> 0".
	 */
	public static final long[] IA_MASK_ATTRIBUTES = 
  {
  	(1L),
  	(2L),
  	(4L),
  	(8L),
  	(16L),
  	(32L),
  	(64L),
  	(128L),
  	(256L),
  	(512L),
  	(1024L),
  	(2048L),
  	(4096L),
  	(8192L),
  	(16384L),
  	(32768L)
  };
	
	/**
	 * One bit per attribute changed since the last load or successful save; when it is zero, save
	 * writes nothing but still calls update.
	 */
	private long m_lDirtyBits = 0;

	//=========================================================================
	// Property accessors
	//=========================================================================
	public void setDescription(String s)
	{
		m_sDescription = s;
		// Each public setter follows this pattern of storing and then marking its bit, even when
		// the new value equals the old one.
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_DESCRIPTION];
	}

	public String getDescription()
	{
		return m_sDescription;
	}

	/**
	 * Takes the first element only; a null or empty vector leaves m_sIPAddress unchanged. No dirty
	 * bit is set, and its only caller is load, which clears the bits anyway.
	 */
	private void setIPAddressVector(Vector v)
	{
		if (v != null && v.size() > 0)
			m_sIPAddress = (String)v.elementAt(0);
	}

	/**
	 * Wraps the single address in a one-element Vector for setMultiValuedAttribute, and returns
	 * null when no address is held.
	 */
	private Vector getIPAddressVector()
	{
		Vector v = null;
		if (m_sIPAddress != null)
		{
			v = new Vector(1);
			v.addElement(m_sIPAddress);
		}
		return v;
	}

	public void setIPAddress(String s)
	{
		m_sIPAddress = s;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_IP_ADDRESS];
	}

	public String getIPAddress()
	{
		return m_sIPAddress;
	}

	public void setSSLCertFile(String s)
	{
		m_sSSLCertFile = s;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_SSL_CERT_FILE];
	}

	public String getSSLCertFile()
	{
		return m_sSSLCertFile;
	}

	public void setSSLKeyFile(String s)
	{
		m_sSSLKeyFile = s;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_SSL_KEY_FILE];
	}

	public String getSSLKeyFile()
	{
		return m_sSSLKeyFile;
	}

	public void setSSLKeyCredentials(String s)
	{
		m_sSSLKeyCredentials = s;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_SSL_KEY_CREDENTIALS];
	}

	public String getSSLKeyCredentials()
	{
		return m_sSSLKeyCredentials;
	}

	public void setCertPath(String s)
	{
		m_sCertPath = s;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_CERT_PATH];
	}

	public String getCertPath()
	{
		return m_sCertPath;
	}

	public void setLDAPProfile(String s)
	{
		m_sLDAPProfile = s;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_LDAP_PROFILE_DN];
	}

	public String getLDAPProfile()
	{
		return m_sLDAPProfile;
	}
	
	public void setDiskCheckInterval(int i)
	{
		m_iDiskCheckInterval = i;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_DISK_CHECK_INTERVAL];
	}

	public int getDiskCheckInterval()
	{
		return m_iDiskCheckInterval;
	}

	public void setDiskCheckDelay(int i)
	{
		m_iDiskCheckDelay = i;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_DISK_CHECK_DELAY];
	}

	public int getDiskCheckDelay()
	{
		return m_iDiskCheckDelay;
	}

	public void setIPAddressBind(boolean b)
	{
		m_bIPAddressBind = b;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_IP_ADDRESS_BIND];
	}

	public boolean getIPAddressBind()
	{
		return m_bIPAddressBind;
	}

	public void setSSL(boolean b)
	{
		m_bSSL = b;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_SSL];
	}

	public boolean getSSL()
	{
		return m_bSSL;
	}

	public void setServices(boolean b)
	{
		m_bServices = b;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_SERVICES];
	}

	public boolean getServices()
	{
		return m_bServices;
	}

	public void setSNMP(boolean b)
	{
		m_bSNMP = b;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_SNMP];
	}

	public boolean getSNMP()
	{
		return m_bSNMP;
	}

	public void setWorkPath(String s)
	{
		m_sWorkPath = s;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_WORK_PATH];
	}

	public String getWorkPath()
	{
		return m_sWorkPath;
	}

	public void setSoftwarePath(String s)
	{
		m_sSoftwarePath = s;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_SOFTWARE_PATH];
	}

	public String getSoftwarePath()
	{
		return m_sSoftwarePath;
	}

	public void setSNMPCommunity(String s)
	{
		m_sSNMPCommunity = s;
		m_lDirtyBits |= IA_MASK_ATTRIBUTES[I_SERVER_SNMP_COMMUNITY];
	}

	public String getSNMPCommunity()
	{
		return m_sSNMPCommunity;
	}

	//==========================================================================
	// Instance Methods
	//==========================================================================
	protected boolean load(NSObject nsobj)
	{
		// Pushes every value through its setter, which raises the dirty bits that are cleared at
		// the end; the result is true unless a call throws.
		NDSNegotiator negotiator = new NDSNegotiator();

		setDescription(negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_DESCRIPTION]));
		setSSLCertFile(negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SSL_CERT_FILE]));
		setSSLKeyFile(negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SSL_KEY_FILE]));
		setSSLKeyCredentials(negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SSL_KEY_CREDENTIALS]));
		setCertPath(negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_CERT_PATH]));
		setLDAPProfile(negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_LDAP_PROFILE_DN]));
		
		// A null work or software path is replaced by the Windows-style default before being
		// stored.
		String temp = negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_WORK_PATH]);
		if (temp == null)
			temp = S_DEFAULT_WORK_PATH;
		setWorkPath(temp);
		
		temp = negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SOFTWARE_PATH]);
		if (temp == null)
			temp = S_DEFAULT_SOFTWARE_PATH;
		setSoftwarePath(temp);
		
		setSNMPCommunity(negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SNMP_COMMUNITY]));
		
		temp = negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_IP_ADDRESS_BIND]);
		// Only the exact string "1" reads as true; null, "0", "true" or anything else reads as
		// false.
		setIPAddressBind(temp != null && temp.equals("1")?true:false);

		temp = negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SSL]);
		setSSL(temp != null && temp.equals("1")?true:false);

		temp = negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SERVICES]);
		setServices(temp != null && temp.equals("1")?true:false);

		temp = negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SNMP]);
		setSNMP(temp != null && temp.equals("1")?true:false);

		int i;
		try
		{
			// Integer.parseInt throws NumberFormatException on null as well as on non-numeric
			// text, so a missing value or one like "abc" falls back to 10 here, and the delay
			// below falls back to 1.
			i = Integer.parseInt(negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_DISK_CHECK_INTERVAL]));
		}
		catch (Exception e)
		{	
			i = NNMServerNSObject.I_DEFAULT_DISK_CHECK_INTERVAL;
		}
		
		setDiskCheckInterval(i);		

		try
		{			
			i = Integer.parseInt(negotiator.getAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_DISK_CHECK_DELAY]));
		}
		catch (Exception e)
		{
			i = NNMServerNSObject.I_DEFAULT_DISK_CHECK_DELAY;
		}
		setDiskCheckDelay(i);		

		// When the attribute has no values, the address already held is kept.
		setIPAddressVector(negotiator.getMultiValuedAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_IP_ADDRESS]));

		// Clears the bits the setters above raised, so a freshly loaded object writes nothing on
		// save until a setter is called.
		m_lDirtyBits = 0;

		return true;
	}

	/**
	 * Writes dirty attributes through the negotiator, then commits with update and, when it
	 * succeeds, reloads. The result is update's.
	 */
	protected boolean save(NSObject nsobj)
	{
		NDSNegotiator negotiator = new NDSNegotiator();

		// Each block tests one bit. For example, after setSSL(true) alone only mask 8 is set, so
		// only nnmSSL is written, as "1".
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_DESCRIPTION]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_DESCRIPTION], getDescription());
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_DESCRIPTION]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_SSL_CERT_FILE]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SSL_CERT_FILE], getSSLCertFile());
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_SSL_CERT_FILE]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_SSL_KEY_FILE]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SSL_KEY_FILE], getSSLKeyFile());
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_SSL_KEY_FILE]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_SSL_KEY_CREDENTIALS]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SSL_KEY_CREDENTIALS], getSSLKeyCredentials());
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_SSL_KEY_CREDENTIALS]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_CERT_PATH]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_CERT_PATH], getCertPath());
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_CERT_PATH]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_LDAP_PROFILE_DN]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_LDAP_PROFILE_DN], getLDAPProfile());
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_LDAP_PROFILE_DN]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_WORK_PATH]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_WORK_PATH], getWorkPath());
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_WORK_PATH]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_SOFTWARE_PATH]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SOFTWARE_PATH], getSoftwarePath());
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_SOFTWARE_PATH]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_SNMP_COMMUNITY]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SNMP_COMMUNITY], getSNMPCommunity());
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_SNMP_COMMUNITY]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_SERVICES]) > 0)
		{
			// Booleans are written as "1" or "0", the same encoding load reads back.
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SERVICES], getServices() ? "1" : "0");
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_SERVICES]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_IP_ADDRESS_BIND]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_IP_ADDRESS_BIND], getIPAddressBind() ? "1" : "0");
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_IP_ADDRESS_BIND]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_SSL]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SSL], getSSL() ? "1" : "0");		
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_SSL]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_SNMP]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_SNMP], getSNMP() ? "1" : "0");
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_SNMP]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_DISK_CHECK_INTERVAL]) > 0)
		{
			// Integers are written in decimal with String.valueOf, matching the Integer.parseInt
			// in load.
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_DISK_CHECK_INTERVAL], String.valueOf(getDiskCheckInterval()));
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_DISK_CHECK_INTERVAL]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_DISK_CHECK_DELAY]) > 0)
		{
			negotiator.setAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_DISK_CHECK_DELAY], String.valueOf(getDiskCheckDelay()));
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_DISK_CHECK_DELAY]);
		}
		if ((m_lDirtyBits & IA_MASK_ATTRIBUTES[I_SERVER_IP_ADDRESS]) > 0)
		{
			// getIPAddressVector yields null here when the address was set to null.
			negotiator.setMultiValuedAttribute(nsobj, SA_SERVER_ATTRIBUTES[I_SERVER_IP_ADDRESS], getIPAddressVector());
			System.out.println(SA_SERVER_ATTRIBUTES[I_SERVER_IP_ADDRESS]);
		}
		
		// update commits the attribute writes made above on nsobj; the dirty bits are cleared only
		// after it reports success.
		if (!negotiator.update(nsobj))
		{
			// On a failed update, the object is printed and keeps its edits and dirty bits.
			System.out.println("=================\n" + this.toString());
			return false;
		}
		else
		{
			m_lDirtyBits = 0;
		}

		// reload the stored values
		load(nsobj);
		return true;
	}
}
