package com.novell.netmessenger.admin.common;

import java.util.Locale;

/**
 * The locale of the console: the default locale of the Java runtime.
 */
public class I18NLocale
{
	private Locale	m_locale = Locale.getDefault();

	public Locale getLocale()
	{
		return m_locale;
	}
}
