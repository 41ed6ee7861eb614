// Stand-in for the console's NamespaceTypeScope: a snap-in type for one class of one namespace.
package com.novell.application.console.snapin.scope;

public class NamespaceTypeScope implements Scope
{
	private final String m_snapinType;
	private final String m_namespace;
	private final String m_objectClass;

	public NamespaceTypeScope(String snapinType, String namespace, String objectClass)
	{
		m_snapinType = snapinType;
		m_namespace = namespace;
		m_objectClass = objectClass;
	}

	public String getSnapinType()
	{
		return m_snapinType;
	}

	public String getNamespace()
	{
		return m_namespace;
	}

	public String getObjectClass()
	{
		return m_objectClass;
	}
}
