// Stand-in for the console's CreatorSnapinContext: a creator's context, the container to create in.
package com.novell.admin.snapins.creator;

import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.context.SnapinContext;

public class CreatorSnapinContext implements SnapinContext
{
	private final ObjectEntry m_container;

	public CreatorSnapinContext(ObjectEntry container)
	{
		m_container = container;
	}

	public ObjectEntry getObjectEntry()
	{
		return m_container;
	}
}
