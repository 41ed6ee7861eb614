package com.novell.netmessenger.admin.ldap;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.ContextList;
import com.novell.netmessenger.admin.common.OESTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * What the ldap, module, scope and host tests do as the user: seed the stand-in's directory, open
 * a property book or run a creator, find controls by their label or text, answer modal windows,
 * read the directory back.
 */
public class Console
{
	public static void seed(String text)
	{
		MainShell.getInstance();
		NDSNamespace.loadText(text);
	}

	public static ObjectEntry entry(String dn)
	{
		return NDSNamespace.instance().getObjectEntry(dn);
	}

	/** The values of attr in the directory, or null. */
	public static String[] values(String dn, String attr)
	{
		return NDSNamespace.instance().getNSObject(entry(dn)).getValues(attr);
	}

	public static String value(String dn, String attr)
	{
		String[] values = values(dn, attr);
		return values == null ? null : values[0];
	}

	public static String common(String key)
	{
		return com.novell.netmessenger.admin.common.Resource.get(key);
	}

	public static PropertyBook book(String dn)
	{
		return new PropertyBook(entry(dn));
	}

	public static <T> List<T> all(Container c, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		for (Component child : c.getComponents())
		{
			if (type.isInstance(child))
				found.add(type.cast(child));
			if (child instanceof Container)
				found.addAll(all((Container)child, type));
		}
		return found;
	}

	/** The control that the label with this text names. */
	@SuppressWarnings("unchecked")
	public static <T> T labelled(Container c, String text)
	{
		for (JLabel label : all(c, JLabel.class))
			if (text.equals(label.getText()))
				return (T)label.getLabelFor();
		throw new AssertionError("no label " + text);
	}

	public static AbstractButton button(Container c, String text)
	{
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	/** Clicks later on the event thread, for a click that opens a modal window. */
	public static void clickLater(AbstractButton b)
	{
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	/** Waits until the event thread has finished what a closed modal window returned to. */
	public static void settle() throws Exception
	{
		SwingUtilities.invokeAndWait(() -> {});
	}

	/** Waits for the showing dialog with this title. */
	public static Dialog window(String title) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof Dialog && title.equals(((Dialog)w).getTitle()))
					return (Dialog)w;
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
	}

	/** Presses a button of the showing dialog with this title and waits until it is gone. */
	public static void answer(String title, String buttonText) throws Exception
	{
		Dialog d = window(title);
		SwingUtilities.invokeAndWait(() -> button(d, buttonText).doClick());
		for (int i = 0; i < 50 && d.isShowing(); i++)
			Thread.sleep(100);
	}

	/** Runs the creator of the class in O=acme and gives the new object this name. */
	public static void create(String className, String title, String name) throws Exception
	{
		Thread creator = new Thread(() -> MainShell.getInstance().runCreator(className, entry("O=acme")));
		creator.start();
		all(window(title), JTextField.class).get(0).setText(name);
		answer(title, common("ButtonLabelOK"));
		creator.join(5000);
	}

	/** Adds (or with an index, edits) an entry of the context list through ContextEntryDlg. */
	public static void contextEntry(ContextList list, int index, String dn, boolean subContexts) throws Exception
	{
		if (index >= 0)
			all(list, JList.class).get(0).setSelectedIndex(index);
		clickLater(button(list, common(index >= 0 ? "OEListEdit" : "OEListAdd")));
		Dialog dlg = window(common("ContextListEntryDlgTitle"));
		((OESTextField)labelled(dlg, common("ContextListEntry"))).setText(dn);
		if (button(dlg, common("ContextListSubContexts")).isSelected() != subContexts)
			button(dlg, common("ContextListSubContexts")).doClick();
		answer(common("ContextListEntryDlgTitle"), common("ButtonLabelOK"));
		settle();
	}
}
