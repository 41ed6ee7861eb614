package com.novell.netmessenger.admin.server;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.Window;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JLabel;
import javax.swing.JPasswordField;
import javax.swing.SwingUtilities;

/**
 * What the server and agent tests do as the user: seed the stand-in's directory, open a property
 * book or run a creator, find controls by their label or text, answer modal boxes, read back.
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

	/** The first value of attr in the directory, or null. */
	public static String value(String dn, String attr)
	{
		String[] values = NDSNamespace.instance().getNSObject(entry(dn)).getValues(attr);
		return values == null ? null : values[0];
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

	/** Waits for the showing dialog whose title starts with this. */
	public static Dialog window(String title) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			for (Window w : Window.getWindows())
				if (w.isShowing() && w instanceof Dialog && ((Dialog)w).getTitle().startsWith(title))
					return (Dialog)w;
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + title);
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
		SwingUtilities.invokeAndWait(() -> {
			for (JPasswordField f : all(d, JPasswordField.class))
				f.setText(text);
		});
		answer("Set Password", "OK");
		click.get();
	}

	/** Presses a button of the showing dialog with this title and waits until it is gone. */
	public static void answer(String title, String buttonText) throws Exception
	{
		Dialog d = window(title);
		SwingUtilities.invokeAndWait(() -> button(d, buttonText).doClick());
		for (int i = 0; i < 50 && d.isShowing(); i++)
			Thread.sleep(100);
	}
}
