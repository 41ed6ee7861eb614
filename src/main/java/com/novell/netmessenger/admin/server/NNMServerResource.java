/*
 * Looks up localized strings from one resource bundle, loaded once when the class initializes.
 * Every static method delegates to that shared ResourceBase, and getInstance lazily creates a
 * single instance under the class lock.
 */
package com.novell.netmessenger.admin.server;

import com.novell.netmessenger.admin.common.ResourceBase;

public class NNMServerResource 
{
	private static final ResourceBase rb = ResourceBase.getBundle("com.novell.netmessenger.admin.server.NNMServer");
	private static NNMServerResource thisResource;
	
	public static synchronized NNMServerResource getInstance( )
	{
		if( thisResource == null)
			thisResource = new NNMServerResource();
		return thisResource;
	}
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
	
	
	public static String getStringWithoutColon( String strName ){
		return rb.getStringWithoutColon(strName);
	}
	
	public static String getStringInFormat( String format, String arg1, String arg2, String arg3){
		return rb.getStringInFormat(format, arg1, arg2, arg3);
	}

	public static String getStringInFormat( String format, String arg1 ){
		// This one-argument form passes null for the second and third format arguments.
		return rb.getStringInFormat(format, arg1, null, null);
	}
	    
}
