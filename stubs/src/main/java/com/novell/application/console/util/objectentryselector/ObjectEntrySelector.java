// Stand-in for the console's ObjectEntrySelector: a modal list of the directory entries under a
// root, filtered by class; single (0) or multiple (2) selection; OK and Cancel.
package com.novell.application.console.util.objectentryselector;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Frame;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/**
 * Each show() empties the list and refills it depth first, so a parent precedes its descendants,
 * comparing class names without regard to case; no filter or an empty one keeps every entry, and
 * closing the window without OK leaves the selection null.
 */
public class ObjectEntrySelector extends JDialog
{
	private final ObjectEntry m_root;
	private final DefaultListModel<ObjectEntry> m_model = new DefaultListModel<ObjectEntry>();
	private final JList<ObjectEntry> m_list = new JList<ObjectEntry>(m_model);
	private ObjectType[] m_filter;
	private ObjectEntry[] m_selected;

	public ObjectEntrySelector(Frame parent)
	{
		this(parent, NDSNamespace.instance().getObjectEntry(""));
	}

	public ObjectEntrySelector(Frame parent, ObjectEntry root)
	{
		super(parent, "Select Object", true);
		m_root = root;
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			m_selected = m_list.getSelectedValuesList().toArray(new ObjectEntry[0]);
			dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(new JScrollPane(m_list), BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		setSize(400, 300);
		setLocationRelativeTo(parent);
	}

	/** Only entries of these classes are listed. */
	public void setFilter(String unused, ObjectType[] types)
	{
		m_filter = types;
	}

	/** 0 single, 2 multiple. */
	public void setSelectionMode(int mode)
	{
		m_list.setSelectionMode(mode);
	}

	public void setFederationMode(int mode)
	{
	}

	/** Lists the entries and shows the selector modally. */
	@SuppressWarnings("deprecation")
	public void show()
	{
		m_model.clear();
		m_selected = null;
		addEntries(m_root);
		super.show();
	}

	private void addEntries(ObjectEntry parent)
	{
		for (ObjectEntry oe : NDSNamespace.instance().getChildren(parent))
		{
			if (matches(oe))
			{
				m_model.addElement(oe);
			}
			addEntries(oe);
		}
	}

	private boolean matches(ObjectEntry oe)
	{
		if (m_filter == null || m_filter.length == 0)
		{
			return true;
		}
		for (ObjectType type : m_filter)
		{
			if (type.getName().equalsIgnoreCase(oe.getObjectType().getName()))
			{
				return true;
			}
		}
		return false;
	}

	/** The entries chosen; null on cancel. */
	public ObjectEntry[] getSelectedObjectEntries()
	{
		return m_selected;
	}
}
