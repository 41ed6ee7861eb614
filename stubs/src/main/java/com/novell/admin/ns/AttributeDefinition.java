// Stand-in for the directory API's AttributeDefinition: a schema attribute's name and syntax.
package com.novell.admin.ns;

public class AttributeDefinition
{
	private final String m_name;
	private final Syntax m_syntax;

	public AttributeDefinition(String name, Syntax syntax)
	{
		m_name = name;
		m_syntax = syntax;
	}

	public String getName()
	{
		return m_name;
	}

	public Syntax getSyntax()
	{
		return m_syntax;
	}
}
