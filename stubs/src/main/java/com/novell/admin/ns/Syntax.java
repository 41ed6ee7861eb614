// Stand-in for the directory API's Syntax: an attribute syntax with a numeric id.
package com.novell.admin.ns;

public class Syntax
{
	private final int m_id;

	public Syntax(int id)
	{
		m_id = id;
	}

	public int getId()
	{
		return m_id;
	}

	public ValueComponent createValueComponent(String value)
	{
		return new ValueComponent(this, value);
	}
}
