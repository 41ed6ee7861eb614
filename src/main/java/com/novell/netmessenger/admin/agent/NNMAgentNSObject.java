package com.novell.netmessenger.admin.agent;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.AttrNames;
import com.novell.netmessenger.admin.common.NDSNegotiator;

import java.util.Vector;

/**
 * Class: NNMAgentNSObject
 * 
 * Holds the settings of one agent object. Each value is kept as the text stored in the directory
 * (flags "1"/"0", numbers in decimal); each setter sets its attribute's dirty bit, and save writes
 * only the attributes whose bit is set.
 */
public class NNMAgentNSObject
{
	/**
	 * Indexes 0 to 15 are those of NNMServerNSObject.SA_SERVER_ATTRIBUTES, so that the Reset
	 * buttons can take an attribute from the agent's server by the same index. 12, 14 and 15 are
	 * kept for that alignment only; no agent page uses them.
	 */
	public static final String[] SA_AGENT_ATTRIBUTES =
	{
		AttrNames.ATTR_DESCRIPTION,
		AttrNames.ATTR_IPADDRESS,
		AttrNames.ATTR_IPADDRESS_BIND,
		AttrNames.ATTR_SSL,
		AttrNames.ATTR_SSL_CERT_FILE,
		AttrNames.ATTR_SSL_KEY_FILE,
		AttrNames.ATTR_SSL_KEY_CREDENTIALS,
		AttrNames.ATTR_CERT_PATH,
		AttrNames.ATTR_SERVICES,
		AttrNames.ATTR_SNMP,
		AttrNames.ATTR_DISK_CHECK_INTERVAL,
		AttrNames.ATTR_DISK_CHECK_DELAY,
		AttrNames.ATTR_LDAP_PROFILE,
		AttrNames.ATTR_WORK_PATH,
		AttrNames.ATTR_SOFTWARE_PATH,
		AttrNames.ATTR_SNMP_COMMUNITY,
		AttrNames.ATTR_PORT,
		AttrNames.ATTR_LOG_TO_DISK,
		AttrNames.ATTR_LOG_LEVEL,
		AttrNames.ATTR_LOG_MAX_AGE,
		AttrNames.ATTR_LOG_MAX_SIZE,
		AttrNames.ATTR_LOG_PATH,
		AttrNames.ATTR_WEB_CONSOLE_PORT,
		AttrNames.ATTR_WEB_CONSOLE_SSL,
		AttrNames.ATTR_WEB_CONSOLE_CREDENTIALS,
		AttrNames.ATTR_MAX_USERS,
		AttrNames.ATTR_CS_THREADS,
		"nnmSSLMTP",
		"nnmMaxMemory",
		"nnmIdleTimeout",
		"nnmDefaultConnections",
		"nnmQueryMaxResults",
		"nnmMaxConnections"
	};

	static final int I_AGENT_DESCRIPTION = 0;
	static final int I_AGENT_IP_ADDRESS = 1;
	static final int I_AGENT_IP_ADDRESS_BIND = 2;
	static final int I_AGENT_SSL = 3;
	static final int I_AGENT_SSL_CERT_FILE = 4;
	static final int I_AGENT_SSL_KEY_FILE = 5;
	static final int I_AGENT_SSL_KEY_CREDENTIALS = 6;
	static final int I_AGENT_CERT_PATH = 7;
	static final int I_AGENT_SERVICES = 8;
	static final int I_AGENT_SNMP = 9;
	static final int I_AGENT_DISK_CHECK_INTERVAL = 10;
	static final int I_AGENT_DISK_CHECK_DELAY = 11;
	static final int I_AGENT_WORK_PATH = 13;
	static final int I_AGENT_PORT = 16;
	static final int I_AGENT_LOG_TO_DISK = 17;
	static final int I_AGENT_LOG_LEVEL = 18;
	static final int I_AGENT_LOG_MAX_AGE = 19;
	static final int I_AGENT_LOG_MAX_SIZE = 20;
	static final int I_AGENT_LOG_PATH = 21;
	static final int I_AGENT_WEB_CONSOLE_PORT = 22;
	static final int I_AGENT_WEB_CONSOLE_SSL = 23;
	static final int I_AGENT_WEB_CONSOLE_CREDENTIALS = 24;
	static final int I_AGENT_MAX_USERS = 25;
	static final int I_AGENT_CS_THREADS = 26;
	static final int I_AGENT_SSL_MTP = 27;
	static final int I_AGENT_MAX_MEMORY = 28;
	static final int I_AGENT_IDLE_TIMEOUT = 29;
	static final int I_AGENT_DEFAULT_CONNECTIONS = 30;
	static final int I_AGENT_QUERY_MAX_RESULTS = 31;
	static final int I_AGENT_MAX_CONNECTIONS = 32;

	/**
	 * Stored text of each attribute, by SA_AGENT_ATTRIBUTES index; null when absent. The ports
	 * (index 16) are held in m_iCSPort and m_iMTPort instead.
	 */
	private String[] m_saValues = new String[SA_AGENT_ATTRIBUTES.length];
	private int m_iCSPort;
	private int m_iMTPort;

	/**
	 * Bit i is set when the attribute at index i has been set since the last load or save.
	 */
	private long m_lDirtyBits = 0;

	/**
	 * The object last loaded; resetAttributes works on it.
	 */
	private NSObject m_nsObject;

	public NNMAgentNSObject()
	{
	}

	//=========================================================================
	// Value helpers
	//=========================================================================
	private void setValue(int index, String s)
	{
		m_saValues[index] = s;
		m_lDirtyBits |= (1L << index);
	}

	private void setFlag(int index, boolean b)
	{
		setValue(index, b ? "1" : "0");
	}

	/**
	 * Only "1" is true; a missing value reads as false.
	 */
	private boolean getFlag(int index)
	{
		return "1".equals(m_saValues[index]);
	}

	private void setInt(int index, int i)
	{
		setValue(index, String.valueOf(i));
	}

	/**
	 * A missing or non-numeric value reads as the default.
	 */
	private int getInt(int index, int iDefault)
	{
		try
		{
			return Integer.parseInt(m_saValues[index]);
		}
		catch (Exception e)
		{
			return iDefault;
		}
	}

	//=========================================================================
	// Property accessors
	//=========================================================================
	public void setDescription(String s)
	{
		setValue(I_AGENT_DESCRIPTION, s);
	}
	public String getDescription()
	{
		return m_saValues[I_AGENT_DESCRIPTION];
	}

	public void setIPAddress(String s)
	{
		setValue(I_AGENT_IP_ADDRESS, s);
	}
	public String getIPAddress()
	{
		return m_saValues[I_AGENT_IP_ADDRESS];
	}

	public void setIPAddressBind(boolean b)
	{
		setFlag(I_AGENT_IP_ADDRESS_BIND, b);
	}
	public boolean getIPAddressBind()
	{
		return getFlag(I_AGENT_IP_ADDRESS_BIND);
	}

	public void setSSL(boolean b)
	{
		setFlag(I_AGENT_SSL, b);
	}
	public boolean getSSL()
	{
		return getFlag(I_AGENT_SSL);
	}

	public void setSSL_MTP(boolean b)
	{
		setFlag(I_AGENT_SSL_MTP, b);
	}
	public boolean getSSL_MTP()
	{
		return getFlag(I_AGENT_SSL_MTP);
	}

	public void setSSLCertFile(String s)
	{
		setValue(I_AGENT_SSL_CERT_FILE, s);
	}
	public String getSSLCertFile()
	{
		return m_saValues[I_AGENT_SSL_CERT_FILE];
	}

	public void setSSLKeyFile(String s)
	{
		setValue(I_AGENT_SSL_KEY_FILE, s);
	}
	public String getSSLKeyFile()
	{
		return m_saValues[I_AGENT_SSL_KEY_FILE];
	}

	public void setSSLKeyCredentials(String s)
	{
		setValue(I_AGENT_SSL_KEY_CREDENTIALS, s);
	}
	public String getSSLKeyCredentials()
	{
		return m_saValues[I_AGENT_SSL_KEY_CREDENTIALS];
	}

	public void setCertPath(String s)
	{
		setValue(I_AGENT_CERT_PATH, s);
	}
	public String getCertPath()
	{
		return m_saValues[I_AGENT_CERT_PATH];
	}

	public void setServices(boolean b)
	{
		setFlag(I_AGENT_SERVICES, b);
	}
	public boolean getServices()
	{
		return getFlag(I_AGENT_SERVICES);
	}

	public void setSNMP(boolean b)
	{
		setFlag(I_AGENT_SNMP, b);
	}
	public boolean getSNMP()
	{
		return getFlag(I_AGENT_SNMP);
	}

	public void setDiskCheckInterval(int i)
	{
		setInt(I_AGENT_DISK_CHECK_INTERVAL, i);
	}
	public int getDiskCheckInterval()
	{
		return getInt(I_AGENT_DISK_CHECK_INTERVAL, 10);
	}

	public void setDiskCheckDelay(int i)
	{
		setInt(I_AGENT_DISK_CHECK_DELAY, i);
	}
	public int getDiskCheckDelay()
	{
		return getInt(I_AGENT_DISK_CHECK_DELAY, 1);
	}

	public void setWorkPath(String s)
	{
		setValue(I_AGENT_WORK_PATH, s);
	}
	public String getWorkPath()
	{
		return m_saValues[I_AGENT_WORK_PATH];
	}

	/**
	 * Both ports are stored together, as the "C/S:" and "MTP:" values of nnmPort.
	 */
	public void setCSPort(int i)
	{
		m_iCSPort = i;
		m_lDirtyBits |= (1L << I_AGENT_PORT);
	}

	public int getCSPort()
	{
		return m_iCSPort;
	}

	public void setMTPort(int i)
	{
		m_iMTPort = i;
		m_lDirtyBits |= (1L << I_AGENT_PORT);
	}

	public int getMTPort()
	{
		return m_iMTPort;
	}

	public void setLogToDisk(boolean b)
	{
		setFlag(I_AGENT_LOG_TO_DISK, b);
	}
	public boolean getLogToDisk()
	{
		return getFlag(I_AGENT_LOG_TO_DISK);
	}

	/**
	 * 0 to 3: none, normal, verbose, diagnostic (the Log page's combo index).
	 */
	public void setLogLevel(int i)
	{
		setInt(I_AGENT_LOG_LEVEL, i);
	}
	public int getLogLevel()
	{
		return getInt(I_AGENT_LOG_LEVEL, 0);
	}

	public void setLogMaxAge(int i)
	{
		setInt(I_AGENT_LOG_MAX_AGE, i);
	}
	public int getLogMaxAge()
	{
		return getInt(I_AGENT_LOG_MAX_AGE, 14);
	}

	public void setLogMaxSize(int i)
	{
		setInt(I_AGENT_LOG_MAX_SIZE, i);
	}
	public int getLogMaxSize()
	{
		return getInt(I_AGENT_LOG_MAX_SIZE, 128);
	}

	public void setLogPath(String s)
	{
		setValue(I_AGENT_LOG_PATH, s);
	}
	public String getLogPath()
	{
		return m_saValues[I_AGENT_LOG_PATH];
	}

	public void setWebConsolePort(int i)
	{
		setInt(I_AGENT_WEB_CONSOLE_PORT, i);
	}
	public int getWebConsolePort()
	{
		return getInt(I_AGENT_WEB_CONSOLE_PORT, AttrNames.DV_WEB_CONSOLE_PORT);
	}

	public void setWebConsoleSSL(boolean b)
	{
		setFlag(I_AGENT_WEB_CONSOLE_SSL, b);
	}
	public boolean getWebConsoleSSL()
	{
		return getFlag(I_AGENT_WEB_CONSOLE_SSL);
	}

	/**
	 * The encrypted "user:password" text.
	 */
	public void setWebConsoleCredentials(String s)
	{
		setValue(I_AGENT_WEB_CONSOLE_CREDENTIALS, s);
	}
	public String getWebConsoleCredentials()
	{
		return m_saValues[I_AGENT_WEB_CONSOLE_CREDENTIALS];
	}

	public void setMaxUsers(int i)
	{
		setInt(I_AGENT_MAX_USERS, i);
	}
	public int getMaxUsers()
	{
		return getInt(I_AGENT_MAX_USERS, 0);
	}

	public void setCSThreads(int i)
	{
		setInt(I_AGENT_CS_THREADS, i);
	}
	public int getCSThreads()
	{
		return getInt(I_AGENT_CS_THREADS, 1);
	}

	public void setMaxMemory(int i)
	{
		setInt(I_AGENT_MAX_MEMORY, i);
	}
	public int getMaxMemory()
	{
		return getInt(I_AGENT_MAX_MEMORY, 0);
	}

	public void setIdleTimeout(int i)
	{
		setInt(I_AGENT_IDLE_TIMEOUT, i);
	}
	public int getIdleTimeout()
	{
		return getInt(I_AGENT_IDLE_TIMEOUT, 0);
	}

	public void setDefaultConnections(int i)
	{
		setInt(I_AGENT_DEFAULT_CONNECTIONS, i);
	}
	public int getDefaultConnections()
	{
		return getInt(I_AGENT_DEFAULT_CONNECTIONS, 0);
	}

	public void setQueryMaxResults(int i)
	{
		setInt(I_AGENT_QUERY_MAX_RESULTS, i);
	}
	public int getQueryMaxResults()
	{
		return getInt(I_AGENT_QUERY_MAX_RESULTS, 0);
	}

	public void setMaxConnections(int i)
	{
		setInt(I_AGENT_MAX_CONNECTIONS, i);
	}
	public int getMaxConnections()
	{
		return getInt(I_AGENT_MAX_CONNECTIONS, 0);
	}

	/**
	 * 1 for a messaging agent (it has no message transfer port), 2 for an archive agent (it
	 * also offers SSL for message transfer), 0 when nothing is loaded or the class is another.
	 */
	public int getAgentType()
	{
		if (m_nsObject == null)
			return 0;
		String sClass = m_nsObject.getObjectEntry().getObjectType().getName();
		if (sClass.equals("nnmMessagingAgent"))
			return 1;
		if (sClass.equals("nnmArchiveAgent"))
			return 2;
		return 0;
	}

	//==========================================================================
	// Instance Methods
	//==========================================================================
	/**
	 * Reads every agent attribute of nsobj (through its staged changes) and clears the dirty bits.
	 * Missing ports read as AttrNames.DV_CSP and DV_MTP.
	 */
	public boolean load(NSObject nsobj)
	{
		NDSNegotiator negotiator = new NDSNegotiator();

		m_nsObject = nsobj;
		for (int i = 0; i < SA_AGENT_ATTRIBUTES.length; i++)
		{
			if (i != I_AGENT_PORT)
				m_saValues[i] = negotiator.getAttribute(nsobj, SA_AGENT_ATTRIBUTES[i]);
		}

		m_iCSPort = AttrNames.DV_CSP;
		m_iMTPort = AttrNames.DV_MTP;
		Vector v = negotiator.getMultiValuedAttribute(nsobj, SA_AGENT_ATTRIBUTES[I_AGENT_PORT]);
		for (int i = 0; v != null && i < v.size(); i++)
		{
			String s = (String)v.elementAt(i);
			try
			{
				if (s.startsWith(AttrNames.CSP_STR))
					m_iCSPort = Integer.parseInt(s.substring(AttrNames.CSP_STR.length()));
				else if (s.startsWith(AttrNames.MTP_STR))
					m_iMTPort = Integer.parseInt(s.substring(AttrNames.MTP_STR.length()));
			}
			catch (NumberFormatException e)
			{
				// a malformed port keeps its default
			}
		}

		m_lDirtyBits = 0;
		return true;
	}

	/**
	 * Writes the dirty attributes, then commits with update and returns its result. It does not
	 * reload, so a subclass that saves its own attributes after this keeps its dirty bits.
	 */
	public boolean save(NSObject nsobj)
	{
		NDSNegotiator negotiator = new NDSNegotiator();

		for (int i = 0; i < SA_AGENT_ATTRIBUTES.length; i++)
		{
			if ((m_lDirtyBits & (1L << i)) == 0)
				continue;
			if (i == I_AGENT_PORT)
			{
				Vector v = new Vector(2);
				v.addElement(AttrNames.CSP_STR + m_iCSPort);
				v.addElement(AttrNames.MTP_STR + m_iMTPort);
				negotiator.setMultiValuedAttribute(nsobj, SA_AGENT_ATTRIBUTES[i], v);
			}
			else
			{
				negotiator.setAttribute(nsobj, SA_AGENT_ATTRIBUTES[i], m_saValues[i]);
			}
		}

		if (!negotiator.update(nsobj))
			return false;
		m_lDirtyBits = 0;
		return true;
	}

	/**
	 * Configuration revert: the attributes at these indexes take the values of the agent's server
	 * (the parent object). The values are staged on the loaded object, so the book's OK commits
	 * them and Cancel drops them, and the object is then re-read. False when the server cannot
	 * be read.
	 */
	public boolean resetAttributes(int[] indexes)
	{
		NDSNegotiator negotiator = new NDSNegotiator();
		NSObject server;

		try
		{
			ObjectEntry oe = m_nsObject.getObjectEntry().getParent();
			server = negotiator.getNSObject((NDSNamespace)oe.getNamespace(), oe.getFullName());
		}
		catch (Exception e)
		{
			return false;
		}
		if (server == null)
			return false;

		for (int i = 0; i < indexes.length; i++)
		{
			String sName = SA_AGENT_ATTRIBUTES[indexes[i]];
			negotiator.setMultiValuedAttribute(m_nsObject, sName, negotiator.getMultiValuedAttribute(server, sName));
		}
		return load(m_nsObject);
	}
}
