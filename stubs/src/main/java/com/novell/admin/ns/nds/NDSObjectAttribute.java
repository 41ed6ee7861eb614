// Stand-in for the directory API's NDSObjectAttribute: an attribute with its values, given to
// createNSObject. It copies the value array (the callers reuse theirs).
package com.novell.admin.ns.nds;

import com.novell.admin.ns.ValueComponent;

public class NDSObjectAttribute
{
	private final NDSAttributeDefinition m_definition;
	private final ValueComponent[] m_values;

	public NDSObjectAttribute(NDSAttributeDefinition definition, ValueComponent[] values)
	{
		m_definition = definition;
		m_values = values.clone();
	}

	public NDSAttributeDefinition getDefinition()
	{
		return m_definition;
	}

	public ValueComponent[] getValues()
	{
		return m_values.clone();
	}
}
