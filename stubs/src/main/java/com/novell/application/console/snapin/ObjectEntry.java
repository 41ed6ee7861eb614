// Stand-in for the console's ObjectEntry: a handle on one directory entry (its typed dotted name,
// its class and its namespace). Equal when the names are equal, ignoring case.
package com.novell.application.console.snapin;

public class ObjectEntry
{
	private final NamespaceSnapin m_namespace;
	private final String m_name;
	private final String m_className;

	public ObjectEntry(NamespaceSnapin namespace, String name, String className)
	{
		m_namespace = namespace;
		m_name = name;
		m_className = className;
	}

	public NamespaceSnapin getNamespace()
	{
		return m_namespace;
	}

	public ObjectType getObjectType()
	{
		return new ObjectType(m_className, m_namespace, false);
	}

	/** The typed dotted name, e.g. CN=jdoe.OU=sales.O=acme ("" for the root). */
	public String getName()
	{
		return m_name;
	}

	public String getFullName()
	{
		return m_name;
	}

	/** The value of the first name part, e.g. jdoe. */
	public String getRDNValue()
	{
		String rdn = m_name.split("\\.")[0];
		return rdn.substring(rdn.indexOf('=') + 1);
	}

	public String getParentName()
	{
		int dot = m_name.indexOf('.');
		return dot < 0 ? "" : m_name.substring(dot + 1);
	}

	/** The parent container; null for the root. */
	public ObjectEntry getParent()
	{
		return m_name.isEmpty() ? null : m_namespace.getObjectEntry(getParentName());
	}

	public ObjectEntry getRoot()
	{
		return m_namespace.getObjectEntry("");
	}

	public boolean equals(Object o)
	{
		return o instanceof ObjectEntry && ((ObjectEntry)o).m_name.equalsIgnoreCase(m_name);
	}

	public int hashCode()
	{
		return m_name.toLowerCase().hashCode();
	}

	public String toString()
	{
		return m_name;
	}
}
