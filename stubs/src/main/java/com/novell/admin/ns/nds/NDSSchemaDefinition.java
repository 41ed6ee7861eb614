// Stand-in for the directory API's NDSSchemaDefinition: the class definitions of the stand-in
// schema.
package com.novell.admin.ns.nds;

import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;

public class NDSSchemaDefinition
{
	public ClassDefinition getClassDefinition(String className)
	{
		ClassDefinition cd = NDSNamespace.classDefinition(className);
		if (cd == null)
		{
			throw new NamespaceException("No such class: " + className);
		}
		return cd;
	}
}
