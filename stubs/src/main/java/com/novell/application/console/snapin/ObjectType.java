// Stand-in for the console's ObjectType: a schema class name in a namespace.
package com.novell.application.console.snapin;

public class ObjectType
{
	private final String m_name;
	private final NamespaceSnapin m_namespace;

	public ObjectType(String name, NamespaceSnapin namespace, boolean container)
	{
		m_name = name;
		m_namespace = namespace;
	}

	public String getName()
	{
		return m_name;
	}

	public NamespaceSnapin getNamespace()
	{
		return m_namespace;
	}
}
