package com.novell.netmessenger.admin.host;

import com.novell.netmessenger.admin.common.ResourceBase;

/**
 * Static access to the host string bundle, which is loaded once when this class is first used.
 */
public class HostResource
{
	private static final ResourceBase rb = ResourceBase.getBundle("com.novell.netmessenger.admin.host.Host");

	public static String get(String s)
	{
		return rb.getString(s);
	}
}
