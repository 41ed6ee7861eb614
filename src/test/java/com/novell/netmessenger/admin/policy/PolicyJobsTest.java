package com.novell.netmessenger.admin.policy;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.CreateDlg;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreePath;

import org.junit.Before;
import org.junit.Test;

/**
 * The policy jobs as the console runs them: creator -> dialog -> directory, and property book ->
 * page -> OK -> directory, read back by reopening the book.
 */
public class PolicyJobsTest
{
	static final String DIRECTORY =
		"dn: O=acme\nobjectClass: Organization\n\n"
		+ "dn: OU=msg.O=acme\nobjectClass: nnmSystem\nnnmPolicyDN: CN=syspol.O=acme\n\n"
		+ "dn: CN=syspol.O=acme\nobjectClass: nnmPolicy\nnnmSystemDN: OU=msg.O=acme\nnnmArchive: 1\nnnmQuery: 0\n"
		+ "nnmMaxContacts: 20\nnnmLockedAttrList: nnmQuery\nnnmCustomStatusList: 4;Lunch;Out to lunch\n"
		+ "nnmBlocking: 1\nnnmBlockingAllowList: CN=admin.O=acme\n\n"
		+ "dn: CN=sales.O=acme\nobjectClass: nnmPolicy\nnnmSystemDN: OU=msg.O=acme\nnnmServices: 0\n"
		+ "nnmQuery: 1\nnnmPasswordChange: 1\nnnmContactList: 1;0;0;1;1;;Friends;\n\n"
		+ "dn: CN=jdoe.O=acme\nobjectClass: User\nSurname: Doe\nFull Name: John Doe\n\n"
		+ "dn: CN=asmith.O=acme\nobjectClass: User\nSurname: Smith\n\n"
		+ "dn: CN=admin.O=acme\nobjectClass: User\nSurname: Admin\n\n"
		+ "dn: CN=team.O=acme\nobjectClass: Group\nMember: CN=jdoe.O=acme\nMember: CN=asmith.O=acme\n";

	static final String SALES = "CN=sales.O=acme";

	@Before
	public void seed()
	{
		MainShell.getInstance();
		NDSNamespace.loadText(DIRECTORY);
	}

	// ---- the jobs -------------------------------------------------------------------------------

	@Test
	public void createPolicyRefusesBadInputThenStoresSystemAndDefaults() throws Exception
	{
		SwingUtilities.invokeLater(() -> MainShell.getInstance().runCreator("nnmPolicy", entry("O=acme")));
		Window dlg = showing(PolicyCreateDlg.class);
		JTextField cn = all(dlg, JTextField.class).get(0);

		click(dlg, "OK");
		press(showing(NMsgBox.class), "OK");		// no name
		on(() -> cn.setText("fresh"));
		click(dlg, "OK");
		press(showing(NMsgBox.class), "OK");		// no system

		click(button(dlg, "..."));
		pick("OU=msg.O=acme");
		on(() -> cn.setText("sales"));
		click(dlg, "OK");
		press(showing(NMsgBox.class), "OK");		// duplicate
		assertTrue(dlg.isShowing());

		on(() -> cn.setText("fresh"));
		press(dlg, "OK");
		String dn = "CN=fresh.O=acme";
		assertEquals("nnmPolicy", entry(dn).getObjectType().getName());
		assertEquals("OU=msg.O=acme", value(dn, "nnmSystemDN"));
		// The creator's defaults
		assertEquals("1", value(dn, "nnmServices"));
		assertEquals("1", value(dn, "nnmQuery"));
		assertEquals("0", value(dn, "nnmArchive"));
		assertEquals("100", value(dn, "nnmMaxContacts"));
		assertEquals("50", value(dn, "nnmMaxFolders"));
	}

	@Test
	public void createPoliciesContainer() throws Exception
	{
		SwingUtilities.invokeLater(() -> MainShell.getInstance().runCreator("nnmPoliciesContainer", entry("O=acme")));
		Window dlg = showing(CreateDlg.class);
		on(() -> all(dlg, JTextField.class).get(0).setText("policies"));
		press(dlg, "OK");
		assertEquals("nnmPoliciesContainer", entry("OU=policies.O=acme").getObjectType().getName());
	}

	@Test
	public void generalPageSavesEditsAndLocksAndRestoresDefaults() throws Exception
	{
		PropertyBook book = book(SALES);
		Container page = page(book, 0);
		List<JCheckBox> boxes = all(page, JCheckBox.class);	// services, archive, query, password
		List<JButton> locks = lockButtons(page);			// the same, default host, scope profile
		assertFalse(boxes.get(0).isSelected());
		assertTrue(boxes.get(1).isSelected());				// from the system policy
		assertFalse(boxes.get(2).isSelected());				// locked by the system policy
		assertFalse(boxes.get(2).isEnabled());

		on(() -> boxes.get(0).doClick());
		on(() -> locks.get(1).doClick());
		OESTextField host = (OESTextField)labelled(page, PolicyResource.get("PolicyGeneralDefaultHost"));
		on(() -> host.setText("CN=h1.O=acme"));
		assertTrue(book.ok());
		assertEquals("1", value(SALES, "nnmServices"));
		assertEquals("CN=h1.O=acme", value(SALES, "nnmDefaultHost"));
		assertArrayEquals(new String[] {"nnmArchive"}, values(SALES, "nnmLockedAttrList"));
		assertNull(value(SALES, "nnmArchive"));

		// Restore defaults drops the page's own values; a lock clicked after it acts once.
		book = book(SALES);
		page = page(book, 0);
		click(button(page, PolicyResource.get("RestoreDefaultSettingsButton")));
		press(showing(NMsgBox.class), "Yes");
		List<JButton> locks2 = lockButtons(page);
		on(() -> locks2.get(1).doClick());
		assertTrue(book.ok());
		assertNull(value(SALES, "nnmServices"));
		assertNull(value(SALES, "nnmPasswordChange"));
		assertNull(value(SALES, "nnmDefaultHost"));
		assertNull(values(SALES, "nnmLockedAttrList"));
		assertTrue(all(page(book(SALES), 0), JCheckBox.class).get(0).isSelected());
	}

	@Test
	public void contactListPageStoresFoldersAndUsers() throws Exception
	{
		PropertyBook book = book(SALES);
		Container page = page(book, 1);
		JTree tree = all(page, JTree.class).get(0);

		on(() -> button(page, PolicyResource.get("PolicyContactAddFolder")).doClick());
		on(() -> tree.setSelectionRow(1));				// "New Folder", after "Friends"
		click(button(page, PolicyResource.get("PolicyContactAddUser")));
		pick("CN=team.O=acme");							// the group adds its members
		click(button(page, PolicyResource.get("PolicyContactEditContact")));
		Window rename = showing(PolicyContactRenameDlg.class);
		on(() -> all(rename, JTextField.class).get(0).setText("Team"));
		press(rename, "OK");
		assertTrue(book.ok());

		List<String> stored = Arrays.asList(values(SALES, "nnmContactList"));
		assertEquals(4, stored.size());
		assertTrue(stored.contains("1;0;0;1;1;;Friends;"));		// the folder keeps its status
		assertTrue(stored.contains("2;0;1;1;0;;Team;"));
		assertTrue(stored.contains("3;2;0;2;;CN=jdoe,O=acme;John Doe;"));
		assertTrue(stored.contains("4;2;1;2;;CN=asmith,O=acme;asmith;"));

		// Read back: the folder holds its two users.
		JTree again = all(page(book(SALES), 1), JTree.class).get(0);
		DefaultMutableTreeNode team = (DefaultMutableTreeNode)again.getPathForRow(1).getLastPathComponent();
		assertEquals("Team", team.toString());
		assertEquals(2, team.getChildCount());
	}

	@Test
	public void blockingPageMovesEveryoneElseAndAddsUsers() throws Exception
	{
		PropertyBook book = book(SALES);
		Container page = page(book, 2);
		List<JList> lists = all(page, JList.class);			// allow, deny
		assertEquals(Arrays.asList("CN=admin.O=acme"), model(lists.get(0)));
		assertEquals(Arrays.asList(PolicyResource.get("PolicyBlockingEveryoneElse")), model(lists.get(1)));

		List<JButton> buttons = lockButtons(page);			// add, to allow, to deny, remove, lock
		click(buttons.get(0));
		pick("CN=jdoe.O=acme");
		on(() -> lists.get(1).setSelectedIndex(0));
		on(() -> buttons.get(1).doClick());
		assertTrue(book.ok());

		assertEquals("0", value(SALES, "nnmBlocking"));
		assertArrayEquals(new String[] {"CN=admin.O=acme", "CN=jdoe.O=acme"}, values(SALES, "nnmBlockingAllowList"));
		assertEquals(PolicyResource.get("PolicyBlockingEveryoneElse"), model(all(page(book(SALES), 2), JList.class).get(0)).get(0));
	}

	@Test
	public void informationListPageAddsFromTheSchemaAndEdits() throws Exception
	{
		PropertyBook book = book(SALES);
		Container page = page(book, 3);
		click(button(page, Resource.get("OEListAdd")));
		Window dlg = showing(PolicyInformationDlg.class);
		click(button(dlg, PolicyResource.get("PolicyInformationSelect")));
		Window avail = showing(PolicyInformationAvailableDlg.class);
		JList list = all(avail, JList.class).get(0);
		List<Object> offered = model(list);
		assertFalse(offered.contains("Login Grace Limit"));		// not a string syntax
		assertTrue(offered.contains("See Also"));				// the last optional one
		assertTrue(offered.contains("Surname"));				// the last mandatory one
		on(() -> list.setSelectedIndices(new int[] {offered.indexOf("Full Name"), offered.indexOf("See Also")}));
		press(avail, "OK");
		press(dlg, "OK");

		JList selected = all(page, JList.class).get(0);
		on(() -> selected.setSelectedIndex(0));
		click(button(page, Resource.get("OEListEdit")));
		Window edit = showing(PolicyInformationDlg.class);
		on(() -> all(edit, JTextField.class).get(0).setText("Title"));
		press(edit, "OK");
		assertTrue(book.ok());
		assertArrayEquals(new String[] {"Title", "See Also"}, values(SALES, "nnmInformationDisplayList"));
	}

	@Test
	public void customStatusPageAddsAndLocks() throws Exception
	{
		PropertyBook book = book(SALES);
		Container page = page(book, 4);
		assertEquals(1, model(all(page, JList.class).get(0)).size());	// from the system policy
		click(button(page, Resource.get("OEListAdd")));
		Window dlg = showing(PolicyStatusDlg.class);
		on(() -> {
			all(dlg, JComboBox.class).get(0).setSelectedIndex(1);
			all(dlg, JTextField.class).get(0).setText("Meeting");
			all(dlg, JTextArea.class).get(0).setText("In a meeting");
		});
		press(dlg, "OK");
		on(() -> lockButtons(page).get(0).doClick());
		assertTrue(book.ok());
		assertArrayEquals(new String[] {"4;Lunch;Out to lunch", "3;Meeting;In a meeting"}, values(SALES, "nnmCustomStatusList"));
		assertArrayEquals(new String[] {"nnmCustomStatusList"}, values(SALES, "nnmLockedAttrList"));
	}

	@Test
	public void usedByPageAddsAndRemovesUsers() throws Exception
	{
		PropertyBook book = book(SALES);
		click(button(page(book, 5), Resource.get("OEListAdd")));
		pick("CN=jdoe.O=acme", "CN=asmith.O=acme");
		assertTrue(book.ok());
		assertArrayEquals(new String[] {"CN=jdoe.O=acme", "CN=asmith.O=acme"}, values(SALES, "nnmReferenceList"));

		book = book(SALES);
		Container page = page(book, 5);
		on(() -> all(page, JList.class).get(0).setSelectedIndex(0));
		on(() -> button(page, Resource.get("OEListRemove")).doClick());
		assertTrue(book.ok());
		assertArrayEquals(new String[] {"CN=asmith.O=acme"}, values(SALES, "nnmReferenceList"));
		assertNull(value("CN=asmith.O=acme", "nnmPolicyDN"));
	}

	// ---- what the tests do as the user ----------------------------------------------------------

	static ObjectEntry entry(String dn)
	{
		ObjectEntry oe = NDSNamespace.instance().getObjectEntry(dn);
		assertNotNull(dn, oe);
		return oe;
	}

	static String[] values(String dn, String attr)
	{
		return NDSNamespace.instance().getNSObject(entry(dn)).getValues(attr);
	}

	static String value(String dn, String attr)
	{
		String[] v = values(dn, attr);
		return v == null ? null : v[0];
	}

	static PropertyBook book(String dn)
	{
		return new PropertyBook(entry(dn));
	}

	static Container page(PropertyBook book, int i)
	{
		return book.getSnapins().get(i).getPage();
	}

	static <T> List<T> all(Container c, Class<T> type)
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

	/** The buttons without a text, in page order: the lock and arrow buttons, not the scroll bars'. */
	static List<JButton> lockButtons(Container c)
	{
		List<JButton> found = new ArrayList<JButton>();
		for (JButton b : all(c, JButton.class))
			if ((b.getText() == null || b.getText().isEmpty()) && !(b instanceof BasicArrowButton))
				found.add(b);
		return found;
	}

	static AbstractButton button(Container c, String text)
	{
		for (AbstractButton b : all(c, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		throw new AssertionError("no button " + text);
	}

	static Component labelled(Container c, String text)
	{
		for (javax.swing.JLabel l : all(c, javax.swing.JLabel.class))
			if (text.equals(l.getText()))
				return l.getLabelFor();
		throw new AssertionError("no label " + text);
	}

	static List<Object> model(JList list)
	{
		return Arrays.asList(((DefaultListModel)list.getModel()).toArray());
	}

	static void on(Runnable r) throws Exception
	{
		SwingUtilities.invokeAndWait(r);
	}

	/** Clicks later on the event thread, for a click that may open a modal window. */
	static void click(AbstractButton b)
	{
		SwingUtilities.invokeLater(() -> b.doClick());
	}

	static void click(Window w, String text)
	{
		click(button(w, text));
	}

	/** Waits for the newest showing window of this class. */
	static Window showing(Class<?> type) throws InterruptedException
	{
		for (int i = 0; i < 100; i++)
		{
			Window[] windows = Window.getWindows();
			for (int j = windows.length - 1; j >= 0; j--)
				if (windows[j].isShowing() && type.isInstance(windows[j]))
					return windows[j];
			Thread.sleep(100);
		}
		throw new AssertionError("no window " + type.getSimpleName());
	}

	/** Presses a button of the window and waits until it is gone and the click that opened it is done. */
	static void press(Window w, String text) throws Exception
	{
		on(() -> button(w, text).doClick());
		for (int i = 0; i < 50 && w.isShowing(); i++)
			Thread.sleep(100);
		Thread.sleep(100);
		on(() -> {});
	}

	/** Picks the entries in the showing object selector. */
	static void pick(String... dns) throws Exception
	{
		Window selector = showing(com.novell.application.console.util.objectentryselector.ObjectEntrySelector.class);
		JList list = all(selector, JList.class).get(0);
		on(() -> {
			List<Object> entries = model(list);
			int[] rows = new int[dns.length];
			for (int i = 0; i < dns.length; i++)
				rows[i] = entries.indexOf(entry(dns[i]));
			list.setSelectedIndices(rows);
		});
		press(selector, "OK");
	}
}
