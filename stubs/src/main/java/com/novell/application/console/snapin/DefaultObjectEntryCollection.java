// Stand-in for the console's DefaultObjectEntryCollection: a Vector of entries.
package com.novell.application.console.snapin;

import java.util.Vector;

public class DefaultObjectEntryCollection extends Vector<ObjectEntry> implements ObjectEntryCollection
{
	public DefaultObjectEntryCollection(ObjectEntry... entries)
	{
		for (ObjectEntry oe : entries)
		{
			addElement(oe);
		}
	}

	/** The first entry; null when empty. */
	public ObjectEntry getFirstElement()
	{
		return isEmpty() ? null : firstElement();
	}
}
