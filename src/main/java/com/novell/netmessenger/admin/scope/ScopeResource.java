package com.novell.netmessenger.admin.scope;

import com.novell.netmessenger.admin.common.ResourceBase;

/**
 * Static access to the scope profile string bundle, which is loaded once when this class is first
 * used.
 */
public class ScopeResource
{
	private static final ResourceBase rb = ResourceBase.getBundle("com.novell.netmessenger.admin.scope.Scope");

	public static String get(String s)
	{
		return rb.getString(s);
	}
}
