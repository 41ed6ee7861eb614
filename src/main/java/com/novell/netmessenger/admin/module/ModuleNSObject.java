/*
 * Holds an in-memory copy of a module object's four directory attributes and reads and writes them
 * through NDSNegotiator. Five store settings are packed into the multi-valued settings attribute
 * as key:value strings, parsed by setModuleSettings and rebuilt by getModuleSettings. Every setter
 * records the attribute it touched in a dirty-bit mask. load fills the fields and clears the mask,
 * while save writes only the marked attributes, commits with update and reloads on success.
 * Getters for the path, file size and two intervals substitute defaults when the field is unset or
 * not positive.
 */
package com.novell.netmessenger.admin.module;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.common.NDSNegotiator;
import com.novell.netmessenger.admin.common.StaticUtilities;

import java.util.Vector;

public class ModuleNSObject
{
	public static final int I_DEFAULT_MAX_FILE_SIZE		= 2;
	public static final int	I_DEFAULT_DELAY				= 0;
	public static final int	I_DEFAULT_UPDATE_INTERVAL	= 2;
	public static final int	I_DEFAULT_COMPRESS_INTERVAL	= 24;
	public static final String	S_DEFAULT_STORE_PATH		= "\\novell\\nm\\aa\\store\\";
	public static final String	S_UNIX_DEFAULT_STORE_PATH		= "/var/opt/novell/messenger/aa/store";

	/**
	 * Keys used inside the settings attribute; matching them on read ignores case.
	 */
	public static final String S_TAG_AM_STORE_PATH			= "AM_StorePath";
	public static final String S_TAG_AM_MAX_FILE_SIZE		= "AM_MaxFileSize";
	public static final String S_TAG_AM_DELAY				= "AM_QFDelay";
	public static final String S_TAG_AM_UPDATE_INTERVAL		= "AM_QFUpdateInterval";
	public static final String S_TAG_AM_COMPRESS_INTERVAL	= "AM_QFCompressInterval";

	/**
	 * These index into SA_MODULE_ATTRIBUTES, so their values must follow that array's order.
	 */
	private static final int	I_MODULE_NAME	= 0;
	private static final int	I_MODULE_CODE	= 1;
	private static final int	I_MODULE_DESCRIPTION	= 2;
	private static final int	I_MODULE_SETTINGS		= 3;

	/**
	 * One bit per attribute; all five store settings share the settings bit because they live in a
	 * single attribute.
	 */
	private static final long	I_MASK_NAME 	= 1 << 0;
	private static final long	I_MASK_CODE		= 1 << 1;
	private static final long	I_MASK_DESCRIPTION	= 1 << 2;
	private static final long	I_MASK_SETTINGS		= 1 << 3;

	/**
	 * Also returned by getHandledAttributeNames in ModuleAdminPage as the attributes a module page
	 * handles.
	 */
	public final static String[] SA_MODULE_ATTRIBUTES = {
		"nnmModuleName",
		"nnmModuleBin",
		"nnmModuleDescription",
		"nnmModuleSettings",
	};

	/**
	 * OR of the I_MASK_ bits for attributes changed since the last load or successful save; 0
	 * means save has nothing to write.
	 */
	private long			m_iDirtyBits;

	// The individual settings stored in the multi-valued settings attribute
	private int				m_iMaxFileSize;
	/**
	 * Numeric fields start at 0 and string fields at null until load or a setter runs; the getters
	 * turn those into defaults where they apply.
	 */
	private int				m_iDelay;
	private int				m_iUpdateInterval;
	private int				m_iCompressInterval;
	private String			m_sModuleName;
	private String			m_sModuleCode;
	private String			m_sModuleDescription;
	private String			m_sStorePath;


	public ModuleNSObject()
	{

	}
	public void setModuleName(String sNewVal)
	{
		m_sModuleName = sNewVal;
		m_iDirtyBits |= I_MASK_NAME;
	}
	public String getModuleName()
	{
		return m_sModuleName;
	}
	public void setModuleCode(String sNewVal)
	{
		m_sModuleCode = sNewVal;
		m_iDirtyBits |= I_MASK_CODE;
	}
	public String getModuleCode()
	{
		return m_sModuleCode;
	}
	public void setModuleDescription(String sNewVal)
	{
		m_sModuleDescription = sNewVal;
		m_iDirtyBits |= I_MASK_DESCRIPTION;
	}
	public String getModuleDescription()
	{
		return m_sModuleDescription;
	}
	/**
	 * A null vector leaves the fields unchanged. Each entry is split at its first colon, so
	 * "AM_StorePath:C:\data" gives the key AM_StorePath and the value "C:\data". Entries without a
	 * colon and unknown keys are skipped, and a repeated key overwrites the earlier value.
	 */
	public void setModuleSettings(Vector vSettings)
	{
		if (vSettings == null)
			return;

		int iSize;
		String sValue;
		int i;

		iSize = vSettings.size();
		for(i = 0; i < iSize; i++)
		{
			sValue = (String)vSettings.elementAt(i);

			int iDelim = sValue.indexOf(':');

			if(iDelim == -1)
				continue;

			String sKey;

			try
			{
				sKey = sValue.substring(0, iDelim);
				sValue = sValue.substring(iDelim + 1);
			}
			catch(IndexOutOfBoundsException ie)
			{
				continue;
			}

			// Numeric values go through parseInt2 with the matching default as its second
			// argument; each recognised key sets the settings bit, which load clears afterwards.
			if(sKey.equalsIgnoreCase(S_TAG_AM_STORE_PATH))
				setStorePath(sValue);
			else if(sKey.equalsIgnoreCase(S_TAG_AM_MAX_FILE_SIZE))
				setMaxFileSize(StaticUtilities.parseInt2(sValue, I_DEFAULT_MAX_FILE_SIZE));
			else if(sKey.equalsIgnoreCase(S_TAG_AM_DELAY))
				setDelay(StaticUtilities.parseInt2(sValue, I_DEFAULT_DELAY));
			else if(sKey.equalsIgnoreCase(S_TAG_AM_UPDATE_INTERVAL))
				setUpdateInterval(StaticUtilities.parseInt2(sValue, I_DEFAULT_UPDATE_INTERVAL));
			else if(sKey.equalsIgnoreCase(S_TAG_AM_COMPRESS_INTERVAL))
				setCompressInterval(StaticUtilities.parseInt2(sValue, I_DEFAULT_COMPRESS_INTERVAL));
		}
	}
	/**
	 * Always returns five entries in a fixed order, built from the getters, so unset fields appear
	 * with defaults: a max file size of 0 becomes "AM_MaxFileSize:2". The format is the one
	 * setModuleSettings parses.
	 */
	public Vector getModuleSettings()
	{
		Vector vRetVal;
		String sKey;
		String sValue;

		vRetVal = new Vector();

		sKey = S_TAG_AM_STORE_PATH;
		sValue = getStorePath();

		vRetVal.addElement(sKey + ":" + sValue);

		sKey = S_TAG_AM_MAX_FILE_SIZE;
		sValue = getMaxFileSize() + "";

		vRetVal.addElement(sKey + ":" +	sValue);

		sKey = S_TAG_AM_DELAY;
		sValue = getDelay() + "";

		vRetVal.addElement(sKey + ":" +	sValue);

		sKey = S_TAG_AM_UPDATE_INTERVAL;
		sValue = getUpdateInterval() + "";

		vRetVal.addElement(sKey + ":" +	sValue);

		sKey = S_TAG_AM_COMPRESS_INTERVAL;
		sValue = getCompressInterval() + "";

		vRetVal.addElement(sKey + ":" +	sValue);

		return vRetVal;
	}

	public void setStorePath(String sNewVal)
	{
		m_sStorePath = sNewVal;
		m_iDirtyBits |= I_MASK_SETTINGS;
	}
	/**
	 * A null path yields S_DEFAULT_STORE_PATH on every platform; the UNIX path appears only when
	 * set explicitly, as initDefaults in the create dialog does.
	 */
	public String getStorePath()
	{
		if(m_sStorePath == null)
			return S_DEFAULT_STORE_PATH;
		else
			return m_sStorePath;
	}

	public void setMaxFileSize(int iNewVal)
	{
		m_iMaxFileSize = iNewVal;
		m_iDirtyBits |= I_MASK_SETTINGS;
	}
	/**
	 * Values of 0 or below return the default 2. getUpdateInterval and getCompressInterval do the
	 * same with 2 and 24, while getDelay returns its field as stored, so 0 is a real delay.
	 */
	public int getMaxFileSize()
	{
		if(m_iMaxFileSize > 0)
			return m_iMaxFileSize;
		else
			return I_DEFAULT_MAX_FILE_SIZE;
	}
	public void setDelay(int iNewVal)
	{
		m_iDelay = iNewVal;
		m_iDirtyBits |= I_MASK_SETTINGS;
	}
	public int getDelay()
	{
		return m_iDelay;
	}
	public void setUpdateInterval(int iNewVal)
	{
		m_iUpdateInterval = iNewVal;
		m_iDirtyBits |= I_MASK_SETTINGS;
	}
	public int getUpdateInterval()
	{
		if(m_iUpdateInterval > 0)
			return m_iUpdateInterval;
		else
			return I_DEFAULT_UPDATE_INTERVAL;
	}
	public void setCompressInterval(int iNewVal)
	{
		m_iCompressInterval = iNewVal;
		m_iDirtyBits |= I_MASK_SETTINGS;
	}
	public int getCompressInterval()
	{
		if(m_iCompressInterval > 0)
			return m_iCompressInterval;
		else
			return I_DEFAULT_COMPRESS_INTERVAL;
	}
	/**
	 * The setters mark attributes dirty as they fill the fields, so the mask is cleared again at
	 * the end and a freshly loaded object has nothing to save. It always returns true.
	 */
	public boolean load(NSObject obj)
	{
		NDSNegotiator neg;

		neg = new NDSNegotiator();
		m_iDirtyBits = 0;

		setModuleName(neg.getAttribute(obj, SA_MODULE_ATTRIBUTES[I_MODULE_NAME]));
		setModuleCode(neg.getAttribute(obj, SA_MODULE_ATTRIBUTES[I_MODULE_CODE]));
		setModuleDescription(neg.getAttribute(obj, SA_MODULE_ATTRIBUTES[I_MODULE_DESCRIPTION]));
		setModuleSettings(neg.getMultiValuedAttribute(obj, SA_MODULE_ATTRIBUTES[I_MODULE_SETTINGS]));

		m_iDirtyBits = 0;

		return true;
	}
	/**
	 * Writes each dirty attribute, then calls update. Only on success are the bits cleared and the
	 * fields reloaded from obj.
	 */
	public boolean save(NSObject obj)
	{
		NDSNegotiator neg = new NDSNegotiator();

		// The masks are small positive bits, so a nonzero AND is always greater than 0.
		if((m_iDirtyBits & I_MASK_NAME) > 0)
		{
			neg.setAttribute(obj, SA_MODULE_ATTRIBUTES[I_MODULE_NAME], getModuleName());
			System.out.println(SA_MODULE_ATTRIBUTES[I_MODULE_NAME]);
		}
		if((m_iDirtyBits & I_MASK_CODE) > 0)
		{
			neg.setAttribute(obj, SA_MODULE_ATTRIBUTES[I_MODULE_CODE], getModuleCode());
			System.out.println(SA_MODULE_ATTRIBUTES[I_MODULE_CODE]);
		}
		if((m_iDirtyBits & I_MASK_DESCRIPTION) > 0)
		{
			neg.setAttribute(obj, SA_MODULE_ATTRIBUTES[I_MODULE_DESCRIPTION], getModuleDescription());
			System.out.println(SA_MODULE_ATTRIBUTES[I_MODULE_DESCRIPTION]);
		}
		// A change to any one store setting rewrites all five entries, because getModuleSettings
		// rebuilds the whole list.
		if((m_iDirtyBits & I_MASK_SETTINGS) > 0)
		{
			neg.setMultiValuedAttribute(obj, SA_MODULE_ATTRIBUTES[I_MODULE_SETTINGS],
				getModuleSettings());

			System.out.println(SA_MODULE_ATTRIBUTES[I_MODULE_SETTINGS]);
		}

		// On false, this object's toString is printed and false goes back to the caller, such as
		// ModuleAdminPage.saveNDSData.
		boolean bRetVal = neg.update(obj);

		if(bRetVal == false)
			System.out.println("=================\n" + this.toString());
		else
		{
			m_iDirtyBits = 0;
			// After this, the fields reflect obj again; after a failure the edits stay dirty.
			load(obj);
		}

		return bRetVal;
	}
}
