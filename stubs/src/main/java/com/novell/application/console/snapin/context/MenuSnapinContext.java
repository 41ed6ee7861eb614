// Stand-in for the console's MenuSnapinContext: a main-menu snap-in's context, the current selection.
package com.novell.application.console.snapin.context;

import com.novell.application.console.snapin.ObjectEntryCollection;

public class MenuSnapinContext implements SnapinContext
{
	private final ObjectEntryCollection m_selection;

	public MenuSnapinContext(ObjectEntryCollection selection)
	{
		m_selection = selection;
	}

	public ObjectEntryCollection getObjectCollection()
	{
		return m_selection;
	}
}
