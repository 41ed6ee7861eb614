package com.novell.netmessenger.admin.system;

import com.novell.netmessenger.admin.common.ResourceBase;

/**
 * Static access to the system string bundle, which is loaded once when this class is first used.
 */
public class NNMSystemResource
{
	private static final ResourceBase rb = ResourceBase.getBundle("com.novell.netmessenger.admin.system.NNMSystem");

	public static String get(String s)
	{
		return rb.getString(s);
	}

	public static String getString( String strName ){
		return rb.getString(strName);
	}

	public static String getStringWithColon( String strName ){
		return rb.getStringWithColon(strName);
	}
}
