// Stand-in for the directory API's AdminNamespace: schema lookup, object creation and name lookup.
package com.novell.admin.ns;

import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.application.console.snapin.ObjectEntry;
import java.util.Vector;

public abstract class AdminNamespace
{
	public abstract AttributeDefinition getAttributeDefinition(ObjectEntry context, String attrName);

	public abstract boolean doesExist(ObjectEntry parent, String name);

	public abstract ObjectEntry createObjectEntry(ObjectEntry parent, String name, String className);

	public abstract NSObject createNSObject(ObjectEntry entry, Vector attrs);

	public abstract void create(NSObject nso);

	public abstract NDSSchemaDefinition getSchemaDefinition(ObjectEntry entry);

	public abstract ObjectEntry getObjectEntry(String name);
}
