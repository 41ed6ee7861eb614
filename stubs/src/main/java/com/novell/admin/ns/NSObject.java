// Stand-in for the directory API's NSObject: one directory object as a property book or a
// creator sees it. Changes are staged here and written to the directory by update(). Equality is
// identity (the project keys its page caches on it).
package com.novell.admin.ns;

import com.novell.application.console.snapin.ObjectEntry;
import java.util.Map;
import java.util.TreeMap;

public class NSObject
{
	private final ObjectEntry m_entry;
	private final Map<String, String[]> m_stored;
	private final Map<String, String[]> m_staged = new TreeMap<String, String[]>(String.CASE_INSENSITIVE_ORDER);

	/** stored is the entry's attribute map in the directory (or of the entry about to be created). */
	public NSObject(ObjectEntry entry, Map<String, String[]> stored)
	{
		m_entry = entry;
		m_stored = stored;
	}

	public ObjectEntry getObjectEntry()
	{
		return m_entry;
	}

	/** The values as seen through this object: its staged changes over the directory's; null when none. */
	public String[] getValues(String attr)
	{
		String[] values = m_staged.containsKey(attr) ? m_staged.get(attr) : m_stored.get(attr);
		return values == null ? null : values.clone();
	}

	/** Stages new values; null or empty clears the attribute. */
	public void setValues(String attr, String[] values)
	{
		m_staged.put(attr, values == null || values.length == 0 ? null : values.clone());
	}

	/** Writes the staged changes to the directory. */
	public boolean update()
	{
		for (Map.Entry<String, String[]> change : m_staged.entrySet())
		{
			if (change.getValue() == null)
			{
				m_stored.remove(change.getKey());
			}
			else
			{
				m_stored.put(change.getKey(), change.getValue());
			}
		}
		m_staged.clear();
		return true;
	}
}
