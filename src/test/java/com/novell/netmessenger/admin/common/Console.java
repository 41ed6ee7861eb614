package com.novell.netmessenger.admin.common;

import static org.junit.Assert.assertNotNull;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.EventQueue;
import java.awt.Toolkit;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;
import java.util.function.Predicate;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPasswordField;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * What the tests do as the user: seed the stand-in's directory, open a property book or run a
 * creator, find controls by their label or text, answer modal windows, read the directory back.
 * A click that opens a modal window runs later on the event thread; the window is answered on it.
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
		ObjectEntry oe = NDSNamespace.instance().getObjectEntry(dn);
		assertNotNull(dn, oe);
		return oe;
	}

	public static NSObject nsObject(String dn)
	{
		return NDSNamespace.instance().getNSObject(entry(dn));
	}

	/** The values of attr in the directory, or null. */
	public static String[] values(String dn, String attr)
	{
		return nsObject(dn).getValues(attr);
	}

	/** The first value of attr in the directory, or null. */
	public static String value(String dn, String attr)
	{
		String[] values = values(dn, attr);
		return values == null ? null : values[0];
	}

	public static String common(String key)
	{
		return Resource.get(key);
	}

	/**
	 * Builds the book on the event thread and waits for the events its pack posts there, so that
	 * the test thread does not touch its controls while the event thread lays them out.
	 */
	public static PropertyBook book(String dn)
	{
		FutureTask<PropertyBook> book = new FutureTask<PropertyBook>(() -> new PropertyBook(entry(dn)));
		try
		{
			if (SwingUtilities.isEventDispatchThread())
				book.run();
			else
			{
				SwingUtilities.invokeAndWait(book);
				quiet();
			}
			return book.get();
		}
		catch (Exception e)
		{
			throw new AssertionError(e);
		}
	}

	public static Container page(PropertyBook book, int i)
	{
		return book.getSnapins().get(i).getPage();
	}

	/** The page of the book's snap-in of this class. */
	public static Container page(PropertyBook book, Class<?> snapinClass)
	{
		for (Object snapin : book.getSnapins())
			if (snapinClass.isInstance(snapin))
				return ((com.novell.admin.common.snapins.AdminPageSnapin)snapin).getPage();
		throw new AssertionError("no page " + snapinClass);
	}

	/** The components of the type inside c, in layout order. */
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

	/** The button with this text, or with the icon of this file. */
	public static AbstractButton button(Container c, String text)
	{
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()) || b.getIcon() instanceof ImageIcon
				&& String.valueOf(((ImageIcon)b.getIcon()).getDescription()).endsWith("/" + text))
				return b;
		throw new AssertionError("no button " + text);
	}

	/** Runs r on the event thread and waits, for controls of a window that is showing. */
	public static void edt(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks later on the event thread, for a click that opens a modal window; done when the click is. */
	public static Future<?> clickLater(AbstractButton b)
	{
		FutureTask<Object> click = new FutureTask<Object>(() -> b.doClick(), null);
		SwingUtilities.invokeLater(click);
		return click;
	}

	/** Waits until the event thread has finished what a closed modal window returned to. */
	public static void settle() throws Exception
	{
		Thread.sleep(100);
		edt(() -> {});
	}

	/** Waits until the event thread has had nothing to do for a while: a window's peer posts late. */
	static void quiet() throws Exception
	{
		EventQueue queue = Toolkit.getDefaultToolkit().getSystemEventQueue();
		for (int idle = 0, i = 0; idle < 3 && i < 50; i++)
		{
			edt(() -> {});
			Thread.sleep(30);
			idle = queue.peekEvent() == null ? idle + 1 : 0;
		}
	}

	/** The newest showing window that passes, or null. */
	static Window newest(Predicate<Window> which)
	{
		Window[] windows = Window.getWindows();
		for (int i = windows.length - 1; i >= 0; i--)
			if (windows[i].isShowing() && which.test(windows[i]))
				return windows[i];
		return null;
	}

	/** Waits for the newest showing window that passes. */
	static Window await(Predicate<Window> which, String what) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			Window w = newest(which);
			if (w != null)
				return w;
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + what);
	}

	/** Waits for the showing dialog whose title starts with this. */
	public static Dialog window(String title) throws InterruptedException
	{
		return (Dialog)await(w -> w instanceof Dialog && ((Dialog)w).getTitle().startsWith(title), title);
	}

	/** Waits for the newest showing window of this class. */
	public static <T extends Window> T showing(Class<T> type) throws InterruptedException
	{
		return type.cast(await(type::isInstance, type.getSimpleName()));
	}

	/** Presses a button of the window on the event thread and waits until the window is gone. */
	public static void close(Window w, String buttonText) throws Exception
	{
		edt(() -> button(w, buttonText).doClick());
		for (int i = 0; i < 50 && w.isShowing(); i++)
			Thread.sleep(100);
	}

	/** Presses a button of the window, waits until it is gone and the click that opened it is done. */
	public static void press(Window w, String buttonText) throws Exception
	{
		close(w, buttonText);
		settle();
	}

	/** Presses a button of the showing dialog with this title and waits until it is gone. */
	public static void answer(String title, String buttonText) throws Exception
	{
		close(window(title), buttonText);
	}

	/** Presses the button and answers the modal box it opens. */
	public static void press(AbstractButton b, String title, String buttonText) throws Exception
	{
		Future<?> click = clickLater(b);
		answer(title, buttonText);
		click.get();
	}

	/** Presses the button, types the password twice into the password box it opens and presses OK. */
	public static void password(AbstractButton b, String text) throws Exception
	{
		Future<?> click = clickLater(b);
		Dialog d = window("Set Password");
		edt(() -> {
			for (JPasswordField f : all(d, JPasswordField.class))
				f.setText(text);
		});
		answer("Set Password", "OK");
		click.get();
	}

	/** Picks the entries in the showing object selector and presses its OK. */
	public static void pick(String... dns) throws Exception
	{
		ObjectEntrySelector selector = showing(ObjectEntrySelector.class);
		JList list = all(selector, JList.class).get(0);
		edt(() -> {
			List<Object> entries = new ArrayList<Object>();
			for (int i = 0; i < list.getModel().getSize(); i++)
				entries.add(list.getModel().getElementAt(i));
			int[] rows = new int[dns.length];
			for (int i = 0; i < dns.length; i++)
				rows[i] = entries.indexOf(entry(dns[i]));
			list.setSelectedIndices(rows);
		});
		press(selector, "OK");
	}

	/** Presses the book's OK on the event thread, after what the event thread still has to do. */
	public static boolean ok(PropertyBook book) throws Exception
	{
		FutureTask<Boolean> ok = new FutureTask<Boolean>(book::ok);
		SwingUtilities.invokeAndWait(ok);
		return ok.get();
	}

	/** Presses the book's OK later on the event thread, answers the box it opens, gives OK's result. */
	public static boolean okAnswering(PropertyBook book, String title, String buttonText) throws Exception
	{
		FutureTask<Boolean> ok = new FutureTask<Boolean>(book::ok);
		SwingUtilities.invokeLater(ok);
		answer(title, buttonText);
		return ok.get(5, TimeUnit.SECONDS);
	}

	/** Runs the creator of the class in the container on a thread of its own, as File > New Object. */
	public static Thread runCreator(String className, String containerDn)
	{
		Thread creator = new Thread(() -> MainShell.getInstance().runCreator(className, entry(containerDn)));
		creator.start();
		return creator;
	}

	/** Runs the creator of the class in O=acme and gives the new object this name. */
	public static void create(String className, String title, String name) throws Exception
	{
		Thread creator = runCreator(className, "O=acme");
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

	/**
	 * For a modal window opened from the test thread: runs the action on the event thread once a
	 * window of the type shows.
	 */
	public static <T extends Window> void onShow(Class<T> type, Consumer<? super T> action)
	{
		Thread t = new Thread(() -> {
			for (int i = 0; i < 500; i++)
			{
				Window w = newest(type::isInstance);
				if (w != null)
				{
					SwingUtilities.invokeLater(() -> action.accept(type.cast(w)));
					return;
				}
				try { Thread.sleep(20); } catch (InterruptedException e) { return; }
			}
		});
		t.setDaemon(true);
		t.start();
	}
}
