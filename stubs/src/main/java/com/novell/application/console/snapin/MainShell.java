// Stand-in for the console's main shell (the host program): loads the registrations with
// ServiceLoader, seeds the directory and shows the main window (a tree of the entries; File menu
// with New Object..., Properties and Exit; a Tools menu and a right-click popup from the menu
// snap-ins; tree icons from the display-icon snap-ins). It is also the Shell the snap-ins use.
package com.novell.application.console.snapin;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.snapins.creator.CreatorSnapinContext;
import com.novell.admin.snapins.creator.ExternalCreatorSnapin;
import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.snapin.context.PopupMenuSnapinContext;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import java.awt.Component;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.ServiceConfigurationError;
import java.util.ServiceLoader;
import java.util.Set;
import javax.swing.Icon;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPopupMenu;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.event.MenuEvent;
import javax.swing.event.MenuListener;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

public class MainShell implements Shell
{
	public static final String CREATOR_SNAPIN = "External Creator Snapin Type";

	private static MainShell sm_instance;

	private final List<RegistrationItem> m_registrations = new ArrayList<RegistrationItem>();
	private final Map<String, Object> m_store = new HashMap<String, Object>();
	private final Map<String, DisplayIconSnapin> m_iconSnapins = new HashMap<String, DisplayIconSnapin>();
	private DefaultObjectEntryCollection m_selections = new DefaultObjectEntryCollection();
	private ObjectEntry m_treeSelection;
	private JFrame m_frame;
	private JTree m_tree;

	private MainShell()
	{
		Iterator<Registration> it = ServiceLoader.load(Registration.class).iterator();
		while (true)
		{
			try
			{
				if (!it.hasNext())
				{
					break;
				}
				for (RegistrationItem item : it.next().getRegistration())
				{
					m_registrations.add(item);
				}
			}
			catch (ServiceConfigurationError e)
			{
				System.err.println("Registration skipped: " + e.getMessage());
			}
		}
	}

	/** The shell; creating it opens no window. */
	public static synchronized MainShell getInstance()
	{
		if (sm_instance == null)
		{
			sm_instance = new MainShell();
		}
		return sm_instance;
	}

	/** Starts the console: args[0] optionally names the directory file to load instead of the sample. */
	public static void main(String[] args) throws IOException
	{
		if (args.length > 0)
		{
			try (Reader r = new InputStreamReader(new FileInputStream(args[0]), StandardCharsets.UTF_8))
			{
				NDSNamespace.load(r);
			}
		}
		SwingUtilities.invokeLater(() -> getInstance().showWindow());
	}

	/** The class names of the snap-ins registered with this type for the class (any class when className is null). */
	private List<String> snapinClassNames(String type, String className)
	{
		List<String> names = new ArrayList<String>();
		for (RegistrationItem item : m_registrations)
		{
			NamespaceTypeScope scope = (NamespaceTypeScope)item.getScope();
			if (scope.getSnapinType().equals(type)
				&& (className == null || scope.getObjectClass() == null || scope.getObjectClass().equalsIgnoreCase(className)))
			{
				names.add(item.getClassName());
			}
		}
		return names;
	}

	/** New instances of the snap-ins registered with this type for the class, in registration order. */
	public List<Snapin> createSnapins(String type, String className)
	{
		List<Snapin> snapins = new ArrayList<Snapin>();
		for (String name : snapinClassNames(type, className))
		{
			try
			{
				snapins.add((Snapin)Class.forName(name).getDeclaredConstructor().newInstance());
			}
			catch (ReflectiveOperationException | LinkageError e)
			{
				System.err.println("Snap-in not loaded: " + name + " (" + e + ")");
			}
		}
		return snapins;
	}

	/** Runs the creator registered for the class: initSnapin with the container as context, then execute(). */
	public void runCreator(String className, ObjectEntry container)
	{
		for (Snapin snapin : createSnapins(CREATOR_SNAPIN, className))
		{
			snapin.initSnapin(new InitSnapinInfo(this, new CreatorSnapinContext(container), null));
			((ExternalCreatorSnapin)snapin).execute();
		}
	}

	public void setCurrentSelections(ObjectEntry... entries)
	{
		m_selections = new DefaultObjectEntryCollection(entries);
		if (entries.length > 0)
		{
			m_treeSelection = entries[0];
		}
	}

	public synchronized Frame getShellFrame()
	{
		if (m_frame == null)
		{
			m_frame = new JFrame("Console");
			m_frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
		}
		return m_frame;
	}

	/**
	 * The name argument is ignored and the NDS namespace is always returned, unlike the console's
	 * shell, which returns the namespace snap-in registered under the given name.
	 */
	public NamespaceSnapin getNamespaceSnapin(String name)
	{
		return NDSNamespace.instance();
	}

	public DefaultObjectEntryCollection getCurrentSelections()
	{
		return m_selections;
	}

	public ObjectEntry getTreeSelection()
	{
		return m_treeSelection == null ? NDSNamespace.instance().getObjectEntry("") : m_treeSelection;
	}

	/** Reloads the tree from the directory and selects again, by name, the entries that were selected. */
	public void refreshCurrentTreeSelection()
	{
		if (m_tree == null)
		{
			return;
		}
		List<String> selected = new ArrayList<String>();
		for (ObjectEntry oe : m_selections)
		{
			selected.add(oe.getName());
		}
		ObjectEntry root = NDSNamespace.instance().getObjectEntry("");
		DefaultMutableTreeNode top = new DefaultMutableTreeNode(root);
		addChildren(top, root);
		m_tree.setModel(new DefaultTreeModel(top));
		for (int i = 0; i < m_tree.getRowCount(); i++)
		{
			m_tree.expandRow(i);
		}
		for (Enumeration<?> e = top.preorderEnumeration(); e.hasMoreElements(); )
		{
			DefaultMutableTreeNode node = (DefaultMutableTreeNode)e.nextElement();
			if (selected.contains(((ObjectEntry)node.getUserObject()).getName()))
			{
				m_tree.addSelectionPath(new TreePath(node.getPath()));
			}
		}
	}

	private void addChildren(DefaultMutableTreeNode node, ObjectEntry parent)
	{
		for (ObjectEntry oe : NDSNamespace.instance().getChildren(parent))
		{
			DefaultMutableTreeNode child = new DefaultMutableTreeNode(oe);
			node.add(child);
			addChildren(child, oe);
		}
	}

	public void showDetails(ObjectEntryCollection entries, boolean unused)
	{
		ObjectEntry oe = ((DefaultObjectEntryCollection)entries).getFirstElement();
		if (oe != null && NDSNamespace.instance().getNSObject(oe) != null)
		{
			new PropertyBook(oe).setVisible(true);
		}
	}

	public Object getObject(String key)
	{
		return m_store.get(key);
	}

	public void setObject(String key, Object value)
	{
		m_store.put(key, value);
	}

	private Icon displayIcon(ObjectEntry oe)
	{
		String className = oe.getObjectType().getName();
		if (!m_iconSnapins.containsKey(className))
		{
			DisplayIconSnapin found = null;
			for (Snapin snapin : createSnapins(SNAPIN_DISPLAYICON, className))
			{
				if (snapin instanceof DisplayIconSnapin && found == null)
				{
					found = (DisplayIconSnapin)snapin;
					found.initSnapin(new InitSnapinInfo(this, null, null));
				}
			}
			m_iconSnapins.put(className, found);
		}
		DisplayIconSnapin snapin = m_iconSnapins.get(className);
		return snapin == null ? null : snapin.getDisplayIcon(oe);
	}

	/** The menu items of the menu or popup-menu snap-ins registered for the class of the first selection. */
	private List<JMenuItem> snapinMenuItems(String type, ObjectEntry oe)
	{
		List<JMenuItem> items = new ArrayList<JMenuItem>();
		for (Snapin snapin : createSnapins(type, oe.getObjectType().getName()))
		{
			if (type.equals(SNAPIN_MENU))
			{
				snapin.initSnapin(new InitSnapinInfo(this, new MenuSnapinContext(m_selections), null));
				addItems(items, ((MenuSnapin)snapin).getMenuItems());
			}
			else
			{
				snapin.initSnapin(new InitSnapinInfo(this, new PopupMenuSnapinContext(oe), null));
				addItems(items, ((PopupMenuSnapin)snapin).getMenuItems());
			}
		}
		return items;
	}

	private static void addItems(List<JMenuItem> items, JMenuItem[] add)
	{
		for (int i = 0; add != null && i < add.length; i++)
		{
			items.add(add[i]);
		}
	}

	private void showWindow()
	{
		JFrame frame = (JFrame)getShellFrame();
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		m_tree = new JTree();
		refreshCurrentTreeSelection();
		m_tree.setCellRenderer(new DefaultTreeCellRenderer()
		{
			public Component getTreeCellRendererComponent(JTree tree, Object value, boolean sel, boolean expanded,
				boolean leaf, int row, boolean focus)
			{
				super.getTreeCellRendererComponent(tree, value, sel, expanded, leaf, row, focus);
				ObjectEntry oe = (ObjectEntry)((DefaultMutableTreeNode)value).getUserObject();
				setText(oe.getName().isEmpty() ? "[Root]" : oe.getRDNValue());
				Icon icon = oe.getName().isEmpty() ? null : displayIcon(oe);
				if (icon != null)
				{
					setIcon(icon);
				}
				return this;
			}
		});
		m_tree.addTreeSelectionListener(e -> {
			List<ObjectEntry> sel = new ArrayList<ObjectEntry>();
			TreePath[] paths = m_tree.getSelectionPaths();
			for (int i = 0; paths != null && i < paths.length; i++)
			{
				sel.add((ObjectEntry)((DefaultMutableTreeNode)paths[i].getLastPathComponent()).getUserObject());
			}
			setCurrentSelections(sel.toArray(new ObjectEntry[0]));
		});
		m_tree.addMouseListener(new MouseAdapter()
		{
			public void mousePressed(MouseEvent e)
			{
				popup(e);
			}

			public void mouseReleased(MouseEvent e)
			{
				popup(e);
			}
		});

		JMenuBar bar = new JMenuBar();
		JMenu file = new JMenu("File");
		JMenuItem newObject = new JMenuItem("New Object...");
		newObject.addActionListener(e -> newObject());
		JMenuItem properties = new JMenuItem("Properties");
		properties.addActionListener(e -> showDetails(m_selections, false));
		JMenuItem exit = new JMenuItem("Exit");
		exit.addActionListener(e -> System.exit(0));
		file.add(newObject);
		file.add(properties);
		file.addSeparator();
		file.add(exit);
		JMenu tools = new JMenu("Tools");
		tools.addMenuListener(new MenuListener()
		{
			public void menuSelected(MenuEvent e)
			{
				tools.removeAll();
				ObjectEntry oe = m_selections.getFirstElement();
				List<JMenuItem> items = oe == null ? new ArrayList<JMenuItem>() : snapinMenuItems(SNAPIN_MENU, oe);
				for (JMenuItem item : items)
				{
					tools.add(item);
				}
				if (items.isEmpty())
				{
					JMenuItem none = new JMenuItem("(none)");
					none.setEnabled(false);
					tools.add(none);
				}
			}

			public void menuDeselected(MenuEvent e)
			{
			}

			public void menuCanceled(MenuEvent e)
			{
			}
		});
		bar.add(file);
		bar.add(tools);
		frame.setJMenuBar(bar);
		frame.getContentPane().add(new JScrollPane(m_tree));
		frame.setSize(500, 600);
		frame.setLocationRelativeTo(null);
		frame.setVisible(true);
	}

	private void popup(MouseEvent e)
	{
		TreePath path = m_tree.getPathForLocation(e.getX(), e.getY());
		if (!e.isPopupTrigger() || path == null)
		{
			return;
		}
		// A right-click on a row of a multiple selection keeps the selection, as trees usually do.
		if (!m_tree.isPathSelected(path))
		{
			m_tree.setSelectionPath(path);
		}
		ObjectEntry oe = (ObjectEntry)((DefaultMutableTreeNode)path.getLastPathComponent()).getUserObject();
		JPopupMenu menu = new JPopupMenu();
		for (JMenuItem item : snapinMenuItems(SNAPIN_POPUPMENU, oe))
		{
			menu.add(item);
		}
		if (menu.getComponentCount() > 0)
		{
			menu.show(m_tree, e.getX(), e.getY());
		}
	}

	/** File > New Object...: asks for one of the classes with a registered creator, then runs it in the selected container. */
	private void newObject()
	{
		Set<String> classes = new LinkedHashSet<String>();
		for (RegistrationItem item : m_registrations)
		{
			NamespaceTypeScope scope = (NamespaceTypeScope)item.getScope();
			if (scope.getSnapinType().equals(CREATOR_SNAPIN))
			{
				classes.add(scope.getObjectClass());
			}
		}
		if (classes.isEmpty())
		{
			JOptionPane.showMessageDialog(m_frame, "No creator is registered.");
			return;
		}
		Object className = JOptionPane.showInputDialog(m_frame, "Class of the new object:", "New Object",
			JOptionPane.PLAIN_MESSAGE, null, classes.toArray(), null);
		if (className != null)
		{
			runCreator((String)className, getTreeSelection());
		}
	}
}
