package com.novell.netmessenger.admin.policy;

import java.util.StringTokenizer;

/**
 * The class <code>PolicyStatusItem.java</code> provides storage of data
 * required for a single custom status type in the Message Center.
 *
 */
public class PolicyStatusItem
{

	// statics
	/** Indicates that this is a "busy" status type */
	public final static int I_STATUS_TYPE_BUSY = 3;
	
	/** Indicates that this is a "away" status type */	
	public final static int I_STATUS_TYPE_AWAY = 4;
	
	/** The ';' character is used to delimit the status type value */
	private final static String S_STATUS_TYPE_DELIMITER = ";";
	
	
	
	// member variables
	/** The type of this status item */
	private int m_iType;
	
	/** The name of this status item */
	private String m_sName;
	
	/** The description of this status item */
	private String m_sDescription;
	
	
	
	
	/**
	 * Constructs a <code>PolicyStatusItem</code> based upon the arguments provided.
	 * 
	 * @param iType The type of this status item
	 * @param sName The name of this status item
	 * @param sDescription The description of this status item
	 * @throws Exception If unable to build a policy status item from arguments provided
	 */
	public PolicyStatusItem(int iType, String sName, String sDescription) throws Exception
	{
		
		// set the parameters
		setType(iType);
		setName(sName);
		setDescription(sDescription);
		
	}
	
	/**
	 * Constructs a <code>PolicyStatusItem</code> based upon the string value provided.  The
	 * format of the string value provided should follow the <em>Ext</em> format (see the
	 * <strong>toStringExt</strong> method).
	 * 
	 * @param sStatusExt The status item in string (Ext) format
	 * @throws Exception If unable to build a policy status item from string provided
	 */
	public PolicyStatusItem(String sStatusExt) throws Exception
	{
		
		// local variables
		String sName = null;
		String sDescr = null;
		Integer iType = null;
		String sTemp = null;
		StringTokenizer stUserData = null;
		
		// initialize the custom status item
		stUserData = new StringTokenizer(sStatusExt, S_STATUS_TYPE_DELIMITER);
		// StringTokenizer skips empty tokens, so runs of ';' collapse: "3;;Lunch" reads as type 3
		// and name "Lunch". At least a type and a name are required.
		if(stUserData.countTokens() < 2)
			throw new Exception("Custom status item not in a valid format: " + sStatusExt);
		else
		{
			try
			{
				// A non-numeric type gets the same format error. Whether the number is 3 or 4 is
				// checked later by setType.
				iType = new Integer(stUserData.nextToken());
			}
			catch(Exception e)
			{
				throw new Exception("Custom status item not in a valid format: " + sStatusExt);
			}
			sName = stUserData.nextToken();
			// The description is optional. With only two tokens, sDescr stays null.
			if(stUserData.countTokens() > 0)
			{
				sTemp = "";
				while(stUserData.countTokens() > 0)
				{
					// Rejoin the remaining tokens with ';' so a description containing the
					// delimiter survives: "4;Out;back at 1;30" gives the description "back at
					// 1;30". Repeated ';' inside it come back as one.
					sTemp += stUserData.nextToken() + S_STATUS_TYPE_DELIMITER;
				}
				// Drop the delimiter appended after the last token.
				sDescr = sTemp.substring(0, sTemp.length() - 1);
			}
		}
		
		// set the parameters
		setType(iType.intValue());
		// Type is set first, so a bad type is reported before a blank name.
		setName(sName);
		setDescription(sDescr);
		
	}
	
	/**
	 * Sets the custom status type for this <code>PolicyStatusItem</code>
	 * 
	 * @param iType The unique custom status item type
	 * @throws Exception If an invalid custom status item type was provided
	 */
	public void setType(int iType) throws Exception
	{
		
		// validate the unique type provided
		if(iType == I_STATUS_TYPE_AWAY || iType == I_STATUS_TYPE_BUSY)
			m_iType = iType;
		else
			throw new Exception("Invalid status type provided: " + iType);
		
	}
	
	/**
	 * Gets the custom status type for this <code>PolicyStatusItem</code>
	 * 
	 * @return The custom status item type
	 */
	public int getType()
	{
		return m_iType;
	}
	
	/**
	 * Sets the custom status name for this <code>PolicyStatusItem</code>
	 * 
	 * @param sName The custom status name
	 * @throws Exception If an invalid custom status name was provided
	 */
	public void setName(String sName) throws Exception
	{
		
		// validate the name provided
		if(sName == null || sName.trim().length() == 0)
			throw new Exception("An invalid name was provided for custom status: " + sName);
		else
			m_sName = sName;
		
	}
	
	/**
	 * Gets the custom status name for this <code>PolicyStatusItem</code>
	 * 
	 * @return The custom status item name
	 */
	public String getName()
	{
		return m_sName;
	}
	
	/**
	 * Sets the custom status description for this <code>PolicyStatusItem</code>
	 * 
	 * @param sDescription The custom status description
	 */
	public void setDescription(String sDescription)
	{
		// Not validated; null is allowed, and toStringExt writes it as empty.
		m_sDescription = sDescription;
	}
	
	/**
	 * Gets the custom status description for this <code>PolicyStatusItem</code>
	 * 
	 * @return The custom status item description
	 */
	public String getDescription()
	{
		return m_sDescription;
	}
	
	/**
	 * Returns a string representation of this <code>PolicyStatusItem</code>
	 * 
	 * @return The <code>PolicyStatusItem</code> in string format
	 */
	public String toString()
	{
		
		// Only the name. Use toStringExt for the form that the string constructor parses back.
		return m_sName;
		
	}
	
	/**
	 * Returns an <em>Ext</em> string representation of this
	 * <code>PolicyStatusItem</code>.  This specially formatted
	 * string representation can be used to persist a custom status item, it
	 * takes the following form:
	 *   "{type};{name};{description}"
	 * 
	 * @return The custom status item in a string format
	 */
	public String toStringExt()
	{
		
		// local variables
		String sDescr = null;
		
		// format the description
		sDescr = (m_sDescription == null) ? "" : m_sDescription;
		
		// build the ext string and return it
		return m_iType + S_STATUS_TYPE_DELIMITER + m_sName + S_STATUS_TYPE_DELIMITER + sDescr;
		
	}
	
}
