// Stand-in for the console's property book (File > Properties, Shell.showDetails): a modal dialog
// with one tab per page snap-in registered for the entry's class (directly or through a
// DynamicSnapin), all sharing one fresh NSObject of the entry; OK, Cancel and Help buttons.
package com.novell.application.console.shell;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DynamicSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;
import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.util.ArrayList;
import java.util.List;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;

public class PropertyBook extends JDialog
{
	private final NSObject m_nsObject;
	private final List<AdminPageSnapin> m_snapins = new ArrayList<AdminPageSnapin>();
	private final JTabbedPane m_tabs = new JTabbedPane();

	public PropertyBook(ObjectEntry entry)
	{
		super(MainShell.getInstance().getShellFrame(), "Properties of " + entry.getName(), true);
		MainShell shell = MainShell.getInstance();
		m_nsObject = NDSNamespace.instance().getNSObject(entry);
		String className = entry.getObjectType().getName();
		NamespaceTypeScope scope = new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, className);
		InitSnapinInfo info = new InitSnapinInfo(shell, null, this);
		for (Snapin snapin : shell.createSnapins(Shell.SNAPIN_PAGE, className))
		{
			Snapin[] pages = { snapin };
			if (snapin instanceof DynamicSnapin)
			{
				snapin.initSnapin(info);
				pages = ((DynamicSnapin)snapin).getSnapins(scope, null);
			}
			for (int i = 0; pages != null && i < pages.length; i++)
			{
				if (pages[i] instanceof AdminPageSnapin)
				{
					addPage((AdminPageSnapin)pages[i], info);
				}
			}
		}
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> ok());
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> cancel());
		JButton help = new JButton("Help");
		help.addActionListener(e -> {
			if (m_tabs.getSelectedIndex() >= 0)
			{
				m_snapins.get(m_tabs.getSelectedIndex()).showHelp();
			}
		});
		buttons.add(ok);
		buttons.add(cancel);
		buttons.add(help);
		getContentPane().add(m_tabs, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		pack();	// again: a page's wrapped texts grow taller once the first pack has given them a width
		setSize(Math.max(getWidth(), 400), Math.max(getHeight() + 20, 300));	// 20: slack for wrapped texts
		setLocationRelativeTo(getOwner());
	}

	private void addPage(AdminPageSnapin snapin, InitSnapinInfo info)
	{
		snapin.initSnapin(info);
		snapin.getPage().layoutControls();
		snapin.getPage().readData();
		m_snapins.add(snapin);
		// Pages that share a tab name differ by their menu name, which titles the tab here.
		m_tabs.addTab(snapin.menuName != null ? snapin.menuName : snapin.tabName, null, snapin.getPage(), snapin.tabName);
	}

	/** The NSObject all the pages of this book share. */
	public NSObject getNSObject()
	{
		return m_nsObject;
	}

	public List<AdminPageSnapin> getSnapins()
	{
		return m_snapins;
	}

	public Component getComponent()
	{
		return this;
	}

	/** A page changed; the stand-in's OK is always enabled, so nothing follows from it. */
	public void setModified(boolean modified, AdminPageSnapin snapin)
	{
	}

	/** killActive on each page (false keeps the book open), every page's saveData, every snap-in's saveData, then closes. */
	public boolean ok()
	{
		for (AdminPageSnapin snapin : m_snapins)
		{
			if (!snapin.getPage().killActive())
			{
				return false;
			}
		}
		for (AdminPageSnapin snapin : m_snapins)
		{
			snapin.getPage().saveData();
		}
		for (AdminPageSnapin snapin : m_snapins)
		{
			snapin.saveData();
		}
		dispose();
		return true;
	}

	public void cancel()
	{
		dispose();
	}
}
