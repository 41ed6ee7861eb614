// Stand-in for the console's InitSnapinInfo: what the host gives a snap-in when it starts it
// (the shell, the context, and for a page snap-in its property book).
package com.novell.application.console.snapin;

import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.context.SnapinContext;

public class InitSnapinInfo
{
	private final Shell m_shell;
	private final SnapinContext m_context;
	private final PropertyBook m_book;

	public InitSnapinInfo(Shell shell, SnapinContext context, PropertyBook book)
	{
		m_shell = shell;
		m_context = context;
		m_book = book;
	}

	public Shell getShell()
	{
		return m_shell;
	}

	public SnapinContext getSnapinContext()
	{
		return m_context;
	}

	/** The property book of a page snap-in; null for other snap-ins. */
	public PropertyBook getPropertyBook()
	{
		return m_book;
	}
}
