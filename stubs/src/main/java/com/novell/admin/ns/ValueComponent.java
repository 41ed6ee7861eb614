// Stand-in for the directory API's ValueComponent: one attribute value, kept as a string.
package com.novell.admin.ns;

public class ValueComponent
{
	private final Syntax m_syntax;
	private final String m_value;

	public ValueComponent(Syntax syntax, String value)
	{
		m_syntax = syntax;
		m_value = value;
	}

	public Syntax getSyntax()
	{
		return m_syntax;
	}

	public String toString()
	{
		return m_value;
	}
}
