/*
 * Wraps ResourceBase for one console locale: the factory passes that locale's Locale to the bundle
 * lookup, and getProperty gives back the key when it is missing.
 */
package com.novell.netmessenger.admin.common;

/**
 * A .properties bundle for a given console locale.
 */
public class I18NPropertyBundle extends ResourceBase
{
	private I18NPropertyBundle(String sBaseName, I18NLocale locale)
	{
		super(sBaseName, locale.getLocale());
	}

	public static I18NPropertyBundle getI18NPropertyBundle(String sBaseName, I18NLocale locale)
	{
		return new I18NPropertyBundle(sBaseName, locale);
	}

	public String getProperty(String key)
	{
		return getString(key);
	}
}
