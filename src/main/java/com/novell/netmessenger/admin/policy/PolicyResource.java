/*
 * Wraps one resource bundle, loaded once into a static field when the class initializes, behind
 * static lookup methods that all delegate to it. The formatting overloads funnel into the
 * three-argument form, passing null for unused arguments, and the int overload converts its number
 * to a string first. getInstance lazily creates a single instance, yet every lookup is static and
 * works without it.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.netmessenger.admin.common.ResourceBase;

/**
 * This class provides convenience access to the Policy resource bundle
 */
public class PolicyResource
{
	/** instance of the ResourceBase class */
	private static final ResourceBase rb = ResourceBase.getBundle("com.novell.netmessenger.admin.policy.Policy");

	/** instance of the PolicyResource class */
	private static PolicyResource thisResource = null;

	/**
	 * getInstance method.
	 * @return this class instance
	 */
	public static synchronized PolicyResource getInstance()
	{
		// The method is synchronized on the class, so two threads cannot both see null here and
		// create two instances.
		if (thisResource == null)
			thisResource = new PolicyResource();

		return thisResource;
	}

	/**
	 * get method
	 * Retrieves the string from the resource bundle that is
	 * is identified by the value of the key parameter.
	 *
	 * @param key String key of the string to be retrieved
	 * @return the retrieved string
	 */
	public static String get(String key)
	{
		// get and getString behave the same. Each returns whatever ResourceBase gives for the key;
		// for example, get("PolicyTabName") supplies the tab label every policy snapin uses.
		return rb.getString(key);
	}

	/**
	 * getString method
	 * Retrieves the string from the resource bundle that is
	 * is identified by the value of the key parameter.
	 *
	 * @param key String key of the string to be retrieved
	 * @return the retrieved string
	 */
	public static String getString(String key)
	{
		return rb.getString(key);
	}

	/**
	 * getStringInFormat method.
	 * Returns the string, associated with the key parameter,
	 * formatted with the values of the option arg1, arg2, and arg3 parameters.
	 *
	 * @param key String key of the string in the property file
	 * @param arg1 value of the first argument to the string
	 * @param arg2 value of the second argument to the string
	 * @param arg3 value of the third argument to the string
	 * @return the formatted string
	 */
	public static String getStringInFormat(String key, String arg1, String arg2, String arg3)
	{
		return rb.getStringInFormat( key, arg1, arg2, arg3);
	}

	/**
	 * getStringInFormat method.
	 * Returns the string, associated with the key parameter,
	 * formatted with the values of the option arg1 parameter.
	 *
	 * @param key The key for the Attribute being read in.
	 * @param arg1 The value of the Attribute being read in.
	 * @return the formatted string
	 */
	public static String getStringInFormat(String key, String arg1)
	{
		// Fills only the first placeholder; arg2 and arg3 are passed on as null.
		return getStringInFormat( key, arg1, null, null );
	}

	/**
	 * getStringWithColon method
	 * Retrieves the string from the resource bundle that is
	 * is identified by the value of the key parameter. A colon (:)
	 * is appened to the end of the string.
	 *
	 * @param key String key of the string to be retrieved
	 * @return the retrieved string
	 */
	public static String getStringWithColon( String key )
	{
		// Appends the colon directly, with no space. For example, a value "Name" becomes "Name:".
		return rb.getString( key ) + ":";
	}

	/**
	 * getStringInFormat method.
	 * Returns the string, associated with the key parameter,
	 * formatted with the value of the number parameter.
	 *
	 * @param key the key for the number
	 * @param number value of the int being formatted for
	 * @return the formatted string
	 */
	public static String getStringInFormat(String key, int number)
	{
		// String.valueOf gives a plain decimal string, so 1500 becomes "1500" with no grouping
		// added at this step.
		return rb.getStringInFormat( key, String.valueOf( number ), null, null );
	}
}
