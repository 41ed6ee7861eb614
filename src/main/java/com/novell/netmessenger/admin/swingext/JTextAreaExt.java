/*
 * Text area that keeps a modified flag through a ChangeTracker attached to its document. The
 * tracker records edits only while a page listener is attached through addDocumentListener, so
 * text set before that point is not counted.
 */
package com.novell.netmessenger.admin.swingext;

import javax.swing.JTextArea;
import javax.swing.event.DocumentListener;

/**
 * JTextArea that knows whether its text was changed after its page added a document listener.
 */
public class JTextAreaExt extends JTextArea
{
	private final ChangeTracker	m_tracker = new ChangeTracker();

	public JTextAreaExt(String text)
	{
		super(text);
		// The tracker is attached in both constructors, so the flag is available whichever
		// constructor a page uses.
		getDocument().addDocumentListener(m_tracker);
	}

	public JTextAreaExt(int rows, int columns)
	{
		super(rows, columns);
		getDocument().addDocumentListener(m_tracker);
	}

	/**
	 * Adding the listener to the document and counting it with the tracker go together, so edits
	 * start to count from this call.
	 */
	public void addDocumentListener(DocumentListener l)
	{
		getDocument().addDocumentListener(l);
		m_tracker.listenerAdded(l);
	}

	public void removeDocumentListener(DocumentListener l)
	{
		getDocument().removeDocumentListener(l);
		m_tracker.listenerRemoved(l);
	}

	public boolean isModified()
	{
		return m_tracker.isModified();
	}
}
