package com.novell.netmessenger.admin.host;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.common.AttrNames;
import com.novell.netmessenger.admin.common.NDSNegotiator;

/**
 * In-memory copy of a host's name and scope profile. Setters record which attributes changed, so
 * save writes only those.
 */
public class HostNSObject
{
	/**
	 * Indexes into SA_HOST_ATTRIBUTES, which must keep the same order.
	 */
	private static final int	I_HOST_NAME			= 0;
	private static final int	I_HOST_SCOPE_PROFILE	= 1;

	private static final long	I_MASK_HOST_NAME		= 1 << 0;
	private static final long	I_MASK_SCOPE_PROFILE	= 1 << 1;

	public final static String[] SA_HOST_ATTRIBUTES = {
		"nnmHostName",
		AttrNames.ATTR_SCOPE_PROFILE,
	};

	private long			m_iDirtyBits;

	private String			m_sHostName;
	private String			m_sScopeProfile;

	public void setHostName(String sNewVal)
	{
		m_sHostName = sNewVal;
		m_iDirtyBits |= I_MASK_HOST_NAME;
	}
	public String getHostName()
	{
		return m_sHostName;
	}
	public void setScopeProfile(String sNewVal)
	{
		m_sScopeProfile = sNewVal;
		m_iDirtyBits |= I_MASK_SCOPE_PROFILE;
	}
	public String getScopeProfile()
	{
		return m_sScopeProfile;
	}
	/**
	 * Always returns true; a freshly loaded object starts clean.
	 */
	public boolean load(NSObject obj)
	{
		NDSNegotiator neg = new NDSNegotiator();

		setHostName(neg.getAttribute(obj, SA_HOST_ATTRIBUTES[I_HOST_NAME]));
		setScopeProfile(neg.getAttribute(obj, SA_HOST_ATTRIBUTES[I_HOST_SCOPE_PROFILE]));

		m_iDirtyBits = 0;

		return true;
	}
	/**
	 * Writes each dirty attribute, calls update, then reloads from obj when it succeeded.
	 */
	public boolean save(NSObject obj)
	{
		NDSNegotiator neg = new NDSNegotiator();

		if((m_iDirtyBits & I_MASK_HOST_NAME) > 0)
			neg.setAttribute(obj, SA_HOST_ATTRIBUTES[I_HOST_NAME], getHostName());

		if((m_iDirtyBits & I_MASK_SCOPE_PROFILE) > 0)
			neg.setAttribute(obj, SA_HOST_ATTRIBUTES[I_HOST_SCOPE_PROFILE], getScopeProfile());

		boolean bRetVal = neg.update(obj);

		if(bRetVal)
			load(obj);

		return bRetVal;
	}
}
