// Stand-in for the console's PopupMenuSnapinContext: a popup-menu snap-in's context, the entry
// the menu was opened on.
package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntry;

public class PopupMenuSnapinContext implements SnapinContext
{
	private final ObjectEntry m_entry;

	public PopupMenuSnapinContext(ObjectEntry entry)
	{
		m_entry = entry;
	}

	public ObjectEntry getParentObjectEntry()
	{
		return m_entry;
	}
}
