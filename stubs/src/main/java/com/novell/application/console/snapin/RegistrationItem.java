// Stand-in for the console's RegistrationItem: binds a snap-in class name to a scope.
package com.novell.application.console.snapin;

import com.novell.application.console.snapin.scope.Scope;

public class RegistrationItem
{
	private final Scope m_scope;
	private final String m_className;

	public RegistrationItem(Scope scope, String className)
	{
		m_scope = scope;
		m_className = className;
	}

	public Scope getScope()
	{
		return m_scope;
	}

	public String getClassName()
	{
		return m_className;
	}
}
