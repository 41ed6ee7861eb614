package com.novell.netmessenger.admin.module;

import com.novell.netmessenger.admin.common.I18NLocale;
import com.novell.netmessenger.admin.common.I18NPropertyBundle;

/**
 * Provides access to the resource bundle for this code base. 
 */ 
public class ModuleResource 
{
	/**
	 * Loaded once when the class is initialized, so every get call reads from this one shared
	 * bundle.
	 */
	private static final I18NPropertyBundle m_resource = 
		I18NPropertyBundle.getI18NPropertyBundle("com.novell.netmessenger.admin.module.Module", 
												  new I18NLocale());

	/**
	 * Retrieve a string using the passed-in key.
	 * @return the localized string
	 */ 
	public static String get(String key)
	{
		return m_resource.getProperty(key);
	}
}
