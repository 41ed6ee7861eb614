package com.novell.netmessenger.admin.common;

/**
 * Access to the strings of the common classes (bundle com.novell.netmessenger.admin.common.Common).
 */
public class Resource
{
	private static final ResourceBase rb = ResourceBase.getBundle("com.novell.netmessenger.admin.common.Common");

	public static String get(String key)
	{
		return rb.getString(key);
	}
}
