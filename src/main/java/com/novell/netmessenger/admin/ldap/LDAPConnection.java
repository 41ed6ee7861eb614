package com.novell.netmessenger.admin.ldap;

/**
 * One LDAP server connection of a profile. It is stored in nnmLDAPConnection as
 * "address,port,ssl,weight,rootCert" (ssl is 1 or 0), for example "ldap.acme.com,636,1,5,c:\ca.der";
 * the root certificate comes last, so a path holding a comma survives.
 */
public class LDAPConnection
{
	/** The ',' character delimits the stored fields */
	private final static String S_DELIMITER = ",";

	private String m_sAddress;
	private int m_iPort;
	private boolean m_bSSLEnabled;
	private String m_sRootCert;
	private int m_iWeight;

	public LDAPConnection(String sAddress, int iPort, boolean bSSLEnabled, String sRootCert, int iWeight)
	{
		setAddress(sAddress);
		setPort(iPort);
		setSSL(bSSLEnabled, sRootCert);
		setWeight(iWeight);
	}

	/**
	 * Parses a stored value, the form getText returns.
	 *
	 * @throws Exception If the value has fewer than five fields or a port or weight that is not a
	 *                   number
	 */
	public LDAPConnection(String sText) throws Exception
	{
		String[] saFields = sText.split(S_DELIMITER, 5);

		if(saFields.length < 5)
			throw new Exception("LDAP connection not in a valid format: " + sText);

		setAddress(saFields[0]);
		setPort(Integer.parseInt(saFields[1]));
		setSSL(saFields[2].equals("1"), saFields[4]);
		setWeight(Integer.parseInt(saFields[3]));
	}

	public String getAddress()
	{
		return m_sAddress;
	}

	public void setAddress(String sAddress)
	{
		m_sAddress = sAddress;
	}

	public int getPort()
	{
		return m_iPort;
	}

	public void setPort(int iPort)
	{
		m_iPort = iPort;
	}

	public boolean isSSLEnabled()
	{
		return m_bSSLEnabled;
	}

	public String getRootCert()
	{
		return m_sRootCert;
	}

	public void setSSL(boolean bSSLEnabled, String sRootCert)
	{
		m_bSSLEnabled = bSSLEnabled;
		m_sRootCert = sRootCert;
	}

	public int getWeight()
	{
		return m_iWeight;
	}

	public void setWeight(int iWeight)
	{
		m_iWeight = iWeight;
	}

	/**
	 * The stored form, parsed back by the String constructor.
	 */
	public String getText()
	{
		return m_sAddress + S_DELIMITER + m_iPort + S_DELIMITER + (m_bSSLEnabled ? "1" : "0")
			+ S_DELIMITER + m_iWeight + S_DELIMITER + m_sRootCert;
	}

	/**
	 * The list display, for example "ldap.acme.com:636 (weight 5, SSL)".
	 */
	public String toString()
	{
		return m_sAddress + ":" + m_iPort + " (weight " + m_iWeight + (m_bSSLEnabled ? ", SSL)" : ")");
	}
}
