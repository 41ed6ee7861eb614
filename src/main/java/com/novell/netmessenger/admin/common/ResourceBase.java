package com.novell.netmessenger.admin.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

/**
 * One .properties bundle behind string lookups. A missing bundle or key gives the key itself, so
 * the static lookups of the resource classes never throw. Format arguments are MessageFormat
 * placeholders {0}, {1} and {2}.
 */
public class ResourceBase
{
	private ResourceBundle	m_bundle = null;

	protected ResourceBase(String sBaseName, Locale locale)
	{
		try
		{
			m_bundle = ResourceBundle.getBundle(sBaseName, locale);
		}
		catch(MissingResourceException e)
		{
			System.err.println("Missing resource bundle " + sBaseName);
		}
	}

	public static ResourceBase getBundle(String sBaseName)
	{
		return new ResourceBase(sBaseName, Locale.getDefault());
	}

	public String getString(String key)
	{
		try
		{
			return m_bundle.getString(key);
		}
		catch(Exception e)
		{
			return key;
		}
	}

	public String getStringWithColon(String key)
	{
		return getString(key) + ":";
	}

	public String getStringWithoutColon(String key)
	{
		String s = getString(key);

		return s.endsWith(":") ? s.substring(0, s.length() - 1) : s;
	}

	public String getStringInFormat(String key, String arg1, String arg2, String arg3)
	{
		return MessageFormat.format(getString(key), arg1, arg2, arg3);
	}
}
