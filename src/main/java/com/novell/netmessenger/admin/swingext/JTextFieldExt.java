package com.novell.netmessenger.admin.swingext;

import java.util.Vector;

import javax.swing.JTextField;
import javax.swing.event.DocumentListener;
import javax.swing.text.Document;

/**
 * JTextField that knows whether its text was changed after its page added a document listener.
 * The document listeners go to the field's document and move with it when it is replaced.
 */
public class JTextFieldExt extends JTextField
{
	private final ChangeTracker	m_tracker = new ChangeTracker();
	private final Vector		m_vListeners = new Vector();

	public JTextFieldExt()
	{
		super();
		getDocument().addDocumentListener(m_tracker);
	}

	public JTextFieldExt(int columns)
	{
		super(columns);
		getDocument().addDocumentListener(m_tracker);
	}

	public JTextFieldExt(Document doc, String text, int columns)
	{
		super(doc, text, columns);
		getDocument().addDocumentListener(m_tracker);
	}

	public void addDocumentListener(DocumentListener l)
	{
		getDocument().addDocumentListener(l);
		m_vListeners.addElement(l);
		m_tracker.listenerAdded(l);
	}

	public void removeDocumentListener(DocumentListener l)
	{
		getDocument().removeDocumentListener(l);
		m_vListeners.removeElement(l);
		m_tracker.listenerRemoved(l);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  setDocument - moves the listeners to the new document
	////////////////////////////////////////////////////////////////////////////////////////////////
	public void setDocument(Document doc)
	{
		Document oldDoc = getDocument();

		super.setDocument(doc);

		// The constructor of JTextField calls this before the fields exist.
		if(m_tracker != null && oldDoc != null)
		{
			oldDoc.removeDocumentListener(m_tracker);
			doc.addDocumentListener(m_tracker);

			for(int i = 0; i < m_vListeners.size(); i++)
			{
				oldDoc.removeDocumentListener((DocumentListener) m_vListeners.elementAt(i));
				doc.addDocumentListener((DocumentListener) m_vListeners.elementAt(i));
			}
		}
	}

	public boolean isModified()
	{
		return m_tracker.isModified();
	}

	public void setModified(boolean bModified)
	{
		m_tracker.setModified(bModified);
	}
}
