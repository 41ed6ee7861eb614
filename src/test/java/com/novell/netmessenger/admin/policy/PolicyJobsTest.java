/*
 * Drives each policy screen as a user would and checks the directory afterwards. It covers the
 * policy and container creators, then the pages of the property book that page(book, n) picks by
 * index 0 to 5: General, contact list, blocking, information list, custom status and used by.
 * DIRECTORY, which PolicyNSObjectTest seeds as well, has a system OU pointing at a system policy
 * that sets and locks values, so the sales policy shows merged and locked values. Changes to the
 * interface run through edt, and dialogs are opened with clickLater and then answered with press
 * or pick.
 */
package com.novell.netmessenger.admin.policy;

import static com.novell.netmessenger.admin.common.Console.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.MainShell;
import com.novell.netmessenger.admin.common.CreateDlg;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Container;
import java.awt.Window;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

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
	/**
	 * The system policy stores archive 1, query 0 with query locked, max contacts 20, one custom
	 * status and an allow list holding admin. The sales policy sets services 0, query 1 and
	 * password change 1, and has one contact folder, Friends. The admin user's full name contains
	 * a ';' and asmith has no full name, which the contact list tests depend on.
	 */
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
		+ "dn: CN=admin.O=acme\nobjectClass: User\nSurname: Admin\nFull Name: Admin; Chief\n\n"
		+ "dn: CN=team.O=acme\nobjectClass: Group\nMember: CN=jdoe.O=acme\nMember: CN=asmith.O=acme\n";

	/**
	 * Shared with PolicyNSObjectTest through a static import.
	 */
	static final String SALES = "CN=sales.O=acme";

	@Before
	public void setUp()
	{
		seed(DIRECTORY);
	}

	// ---- the jobs -------------------------------------------------------------------------------

	@Test
	public void createPolicyRefusesBadInputThenStoresSystemAndDefaults() throws Exception
	{
		// The creator is posted to the event thread so the test thread stays free to find its
		// dialog with showing.
		SwingUtilities.invokeLater(() -> MainShell.getInstance().runCreator("nnmPolicy", entry("O=acme")));
		Window dlg = showing(PolicyCreateDlg.class);
		JTextField cn = all(dlg, JTextField.class).get(0);

		// OK is refused twice in turn, each time with a message box: first for the missing name,
		// then for the missing system.
		clickLater(button(dlg, "OK"));
		press(showing(NMsgBox.class), "OK");		// no name
		edt(() -> cn.setText("fresh"));
		clickLater(button(dlg, "OK"));
		press(showing(NMsgBox.class), "OK");		// no system

		// The browse button opens the picker, where the system OU is chosen.
		clickLater(button(dlg, "..."));
		pick("OU=msg.O=acme");
		edt(() -> cn.setText("sales"));
		clickLater(button(dlg, "OK"));
		// sales already exists, so the duplicate message appears and the dialog stays open.
		press(showing(NMsgBox.class), "OK");		// duplicate
		assertTrue(dlg.isShowing());

		edt(() -> cn.setText("fresh"));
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
		edt(() -> all(dlg, JTextField.class).get(0).setText("policies"));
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
		// Sales stores services 0, so the first box is off.
		assertFalse(boxes.get(0).isSelected());
		assertTrue(boxes.get(1).isSelected());				// from the system policy
		assertFalse(boxes.get(2).isSelected());				// locked by the system policy
		assertFalse(boxes.get(2).isEnabled());

		// Turns services on and clicks the archive lock. Since the shown archive value came from
		// the system policy, the save stores the lock but no nnmArchive value.
		edt(() -> boxes.get(0).doClick());
		edt(() -> locks.get(1).doClick());
		OESTextField host = (OESTextField)labelled(page, PolicyResource.get("PolicyGeneralDefaultHost"));
		edt(() -> host.setText("CN=h1.O=acme"));
		assertTrue(book.ok());
		assertEquals("1", value(SALES, "nnmServices"));
		assertEquals("CN=h1.O=acme", value(SALES, "nnmDefaultHost"));
		assertArrayEquals(new String[] {"nnmArchive"}, values(SALES, "nnmLockedAttrList"));
		assertNull(value(SALES, "nnmArchive"));

		// Restore defaults drops the page's own values; a lock clicked after it acts once.
		book = book(SALES);
		page = page(book, 0);
		// Restore defaults asks for confirmation, and Yes goes ahead.
		clickLater(button(page, PolicyResource.get("RestoreDefaultSettingsButton")));
		press(showing(NMsgBox.class), "Yes");
		List<JButton> locks2 = lockButtons(page);
		// This is the only lock change after the restore, and the save below stores no locked
		// attributes at all.
		edt(() -> locks2.get(1).doClick());
		assertTrue(book.ok());
		assertNull(value(SALES, "nnmServices"));
		assertNull(value(SALES, "nnmPasswordChange"));
		assertNull(value(SALES, "nnmDefaultHost"));
		assertNull(values(SALES, "nnmLockedAttrList"));
		// Reopened, with sales' own services value gone, the services box shows on again.
		assertTrue(all(page(book(SALES), 0), JCheckBox.class).get(0).isSelected());
	}

	@Test
	public void contactListPageStoresFoldersAndUsers() throws Exception
	{
		PropertyBook book = book(SALES);
		Container page = page(book, 1);
		JTree tree = all(page, JTree.class).get(0);

		// The new folder is added after Friends, so it becomes tree row 1.
		edt(() -> button(page, PolicyResource.get("PolicyContactAddFolder")).doClick());
		edt(() -> tree.setSelectionRow(1));				// "New Folder", after "Friends"
		clickLater(button(page, PolicyResource.get("PolicyContactAddUser")));
		pick("CN=team.O=acme");							// the group adds its members
		// The edit button on the selected folder opens the rename dialog, and the folder is
		// renamed to Team.
		clickLater(button(page, PolicyResource.get("PolicyContactEditContact")));
		Window rename = showing(PolicyContactRenameDlg.class);
		edt(() -> all(rename, JTextField.class).get(0).setText("Team"));
		press(rename, "OK");
		assertTrue(book.ok());

		// Four records: Friends, Team and the two members of the group team. The users point back
		// to record 2, Team, carry their DN in comma form, and use the full name as display name,
		// or the short name when there is none, as asmith shows.
		List<String> stored = Arrays.asList(values(SALES, "nnmContactList"));
		assertEquals(4, stored.size());
		assertTrue(stored.contains("1;0;0;1;1;;Friends;"));		// the folder keeps its status
		assertTrue(stored.contains("2;0;1;1;0;;Team;"));
		assertTrue(stored.contains("3;2;0;2;;CN=jdoe,O=acme;John Doe;"));
		assertTrue(stored.contains("4;2;1;2;;CN=asmith,O=acme;asmith;"));

		// Read back: the folder holds its two users.
		JTree again = all(page(book(SALES), 1), JTree.class).get(0);
		// Row 1 is Team again, with the two users from the group under it.
		DefaultMutableTreeNode team = (DefaultMutableTreeNode)again.getPathForRow(1).getLastPathComponent();
		assertEquals("Team", team.toString());
		assertEquals(2, team.getChildCount());
	}

	@Test
	public void contactListPageKeepsToTheMaximumAfterRestoreAndRemove() throws Exception
	{
		PropertyBook book = book(SALES);
		Container page = page(book, 1);
		JTree tree = all(page, JTree.class).get(0);
		NIncrementBox max = labelled(page, PolicyResource.get("PolicyContactListMaxContacts"));
		String addUser = PolicyResource.get("PolicyContactAddUser");
		String addFolder = PolicyResource.get("PolicyContactAddFolder");

		// After Restore defaults a click acts once; a choice of three users fills the two places.
		clickLater(button(page, PolicyResource.get("RestoreDefaultSettingsButton")));
		press(showing(NMsgBox.class), "Yes");
		// The restore cleared Friends, so the new folder is row 0. The maximum is set to 2 before
		// users are picked.
		edt(() -> { button(page, addFolder).doClick(); max.setValue(2); tree.setSelectionRow(0); });
		clickLater(button(page, addUser));
		pick("CN=asmith.O=acme", "CN=admin.O=acme", "CN=team.O=acme");
		// Only two users land in the folder, although the choice would give more.
		assertEquals(2, ((DefaultMutableTreeNode)tree.getPathForRow(0).getLastPathComponent()).getChildCount());

		// The folder removed with one of its users selected too frees both places, once.
		edt(() -> { tree.setSelectionRows(new int[] {0, 1}); button(page, PolicyResource.get("PolicyContactRemoveContact")).doClick(); });
		// A new folder with the maximum lowered to 1 then takes only one of the picked users.
		edt(() -> { button(page, addFolder).doClick(); max.setValue(1); tree.setSelectionRow(0); });
		clickLater(button(page, addUser));
		pick("CN=admin.O=acme", "CN=team.O=acme");
		assertTrue(book.ok());
		// Two records are stored: the new folder and the one user it took.
		assertEquals(2, values(SALES, "nnmContactList").length);

		// Read back: the name keeps its ';' and the user inside the folder fills the list.
		Container again = page(book(SALES), 1);
		// Row 1 is the admin user, whose display name keeps its ';' through the stored record.
		assertEquals("Admin; Chief", all(again, JTree.class).get(0).getPathForRow(1).getLastPathComponent().toString());
		// With the list at its maximum, Add user answers with a message box instead of the picker.
		clickLater(button(again, addUser));
		press(showing(NMsgBox.class), "OK");
	}

	@Test
	public void blockingPageMovesEveryoneElseAndAddsUsers() throws Exception
	{
		PropertyBook book = book(SALES);
		Container page = page(book, 2);
		List<JList> lists = all(page, JList.class);			// allow, deny
		// The allow list comes from the system policy's nnmBlockingAllowList, and the deny list
		// holds only the everyone-else row.
		assertEquals(Arrays.asList("CN=admin.O=acme"), model(lists.get(0)));
		assertEquals(Arrays.asList(PolicyResource.get("PolicyBlockingEveryoneElse")), model(lists.get(1)));

		List<JButton> buttons = lockButtons(page);			// add, to allow, to deny, remove, lock
		// The first button adds a user, and jdoe ends up in the allow list.
		clickLater(buttons.get(0));
		pick("CN=jdoe.O=acme");
		// Moves everyone-else from deny to allow.
		edt(() -> lists.get(1).setSelectedIndex(0));
		edt(() -> buttons.get(1).doClick());
		assertTrue(book.ok());

		// With everyone else allowed, nnmBlocking is stored as 0. The allow list stores only the
		// users, not the everyone-else row.
		assertEquals("0", value(SALES, "nnmBlocking"));
		assertArrayEquals(new String[] {"CN=admin.O=acme", "CN=jdoe.O=acme"}, values(SALES, "nnmBlockingAllowList"));
		// Reopened, the everyone-else row is at the top of the allow list.
		assertEquals(PolicyResource.get("PolicyBlockingEveryoneElse"), model(all(page(book(SALES), 2), JList.class).get(0)).get(0));
	}

	@Test
	public void informationListPageAddsFromTheSchemaAndEdits() throws Exception
	{
		PropertyBook book = book(SALES);
		Container page = page(book, 3);
		clickLater(button(page, Resource.get("OEListAdd")));
		Window dlg = showing(PolicyInformationDlg.class);
		clickLater(button(dlg, PolicyResource.get("PolicyInformationSelect")));
		Window avail = showing(PolicyInformationAvailableDlg.class);
		JList list = all(avail, JList.class).get(0);
		List<Object> offered = model(list);
		assertFalse(offered.contains("Login Grace Limit"));		// not a string syntax
		assertTrue(offered.contains("See Also"));				// the last optional one
		assertTrue(offered.contains("Surname"));				// the last mandatory one
		// Selects two of the offered attributes at once; both go into the page's list in this
		// order.
		edt(() -> list.setSelectedIndices(new int[] {offered.indexOf("Full Name"), offered.indexOf("See Also")}));
		press(avail, "OK");
		press(dlg, "OK");

		JList selected = all(page, JList.class).get(0);
		edt(() -> selected.setSelectedIndex(0));
		clickLater(button(page, Resource.get("OEListEdit")));
		Window edit = showing(PolicyInformationDlg.class);
		// The first entry, Full Name, is renamed to Title, and its place in the order is kept.
		edt(() -> all(edit, JTextField.class).get(0).setText("Title"));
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
		clickLater(button(page, Resource.get("OEListAdd")));
		Window dlg = showing(PolicyStatusDlg.class);
		edt(() -> {
			// Combo index 1 comes out as the leading 3 of the stored record.
			all(dlg, JComboBox.class).get(0).setSelectedIndex(1);
			all(dlg, JTextField.class).get(0).setText("Meeting");
			all(dlg, JTextArea.class).get(0).setText("In a meeting");
		});
		press(dlg, "OK");
		// The first button without text on this page is its lock.
		edt(() -> lockButtons(page).get(0).doClick());
		assertTrue(book.ok());
		// The Lunch status taken from the system policy is stored as the page's own, followed by
		// the new one, and the lock goes into nnmLockedAttrList.
		assertArrayEquals(new String[] {"4;Lunch;Out to lunch", "3;Meeting;In a meeting"}, values(SALES, "nnmCustomStatusList"));
		assertArrayEquals(new String[] {"nnmCustomStatusList"}, values(SALES, "nnmLockedAttrList"));
	}

	@Test
	public void usedByPageAddsAndRemovesUsers() throws Exception
	{
		PropertyBook book = book(SALES);
		clickLater(button(page(book, 5), Resource.get("OEListAdd")));
		pick("CN=jdoe.O=acme", "CN=asmith.O=acme");
		assertTrue(book.ok());
		// The picked users are stored in nnmReferenceList in the order they were picked.
		assertArrayEquals(new String[] {"CN=jdoe.O=acme", "CN=asmith.O=acme"}, values(SALES, "nnmReferenceList"));

		book = book(SALES);
		Container page = page(book, 5);
		edt(() -> all(page, JList.class).get(0).setSelectedIndex(0));
		edt(() -> button(page, Resource.get("OEListRemove")).doClick());
		assertTrue(book.ok());
		assertArrayEquals(new String[] {"CN=asmith.O=acme"}, values(SALES, "nnmReferenceList"));
		assertNull(value("CN=asmith.O=acme", "nnmPolicyDN"));
	}

	// ---- what the tests do as the user ----------------------------------------------------------

	/** The buttons without a text, in page order: the lock and arrow buttons, not the scroll bars'. */
	static List<JButton> lockButtons(Container c)
	{
		List<JButton> found = new ArrayList<JButton>();
		for (JButton b : all(c, JButton.class))
			if ((b.getText() == null || b.getText().isEmpty()) && !(b instanceof BasicArrowButton))
				found.add(b);
		return found;
	}

	static List<Object> model(JList list)
	{
		// The cast limits this helper to lists backed by a DefaultListModel; any other model type
		// throws ClassCastException.
		return Arrays.asList(((DefaultListModel)list.getModel()).toArray());
	}
}
