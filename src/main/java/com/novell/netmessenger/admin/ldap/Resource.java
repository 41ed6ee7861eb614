package com.novell.netmessenger.admin.ldap;

import com.novell.netmessenger.admin.common.ResourceBase;

/**
 * Static access to the LDAP profile string bundle, which is loaded once when this class is first
 * used.
 */
public class Resource
{
	private static final ResourceBase rb = ResourceBase.getBundle("com.novell.netmessenger.admin.ldap.LDAP");

	public static String get(String s)
	{
		return rb.getString(s);
	}
}
