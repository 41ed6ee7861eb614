// Stand-in for the directory API's ClassDefinition: a schema class's naming attribute and its
// mandatory and optional attributes.
package com.novell.admin.ns;

public class ClassDefinition
{
	private final String m_namingAttribute;
	private final AttributeDefinition[] m_mandatory;
	private final AttributeDefinition[] m_optional;

	public ClassDefinition(String namingAttribute, AttributeDefinition[] mandatory, AttributeDefinition[] optional)
	{
		m_namingAttribute = namingAttribute;
		m_mandatory = mandatory;
		m_optional = optional;
	}

	public String getNamingAttribute()
	{
		return m_namingAttribute;
	}

	public AttributeDefinition[] getMandatoryAttributes()
	{
		return m_mandatory;
	}

	public AttributeDefinition[] getOptionalAttributes()
	{
		return m_optional;
	}
}
