/*
 * Exercises the user property book pages and the assign-policy menu against a directory with a
 * system, its policy syspol, the policies pol1 and pol2, three users and two groups. It also
 * checks how UserNSObject merges the user, policy and system levels. The shell's system DN is set
 * before each test so that pages can reach syspol, and one test clears it to see the book ask for
 * a system. Users are named by common name through the helpers at the end, and results are read
 * back from the directory after the book's OK.
 */
package com.novell.netmessenger.admin.user;

import static com.novell.netmessenger.admin.common.Console.all;
import static com.novell.netmessenger.admin.common.Console.button;
import static com.novell.netmessenger.admin.common.Console.clickLater;
import static com.novell.netmessenger.admin.common.Console.edt;
import static com.novell.netmessenger.admin.common.Console.labelled;
import static com.novell.netmessenger.admin.common.Console.nsObject;
import static com.novell.netmessenger.admin.common.Console.page;
import static com.novell.netmessenger.admin.common.Console.pick;
import static com.novell.netmessenger.admin.common.Console.press;
import static com.novell.netmessenger.admin.common.Console.seed;
import static com.novell.netmessenger.admin.common.Console.showing;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.MenuSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;
import com.novell.application.console.snapin.context.MenuSnapinContext;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;
import com.novell.netmessenger.admin.common.Console;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.netmessenger.admin.policy.PolicyResource;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Container;
import java.awt.Dialog;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.JTree;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.Timeout;

/**
 * The user pages and the assign-policy menu, as the console joins them, on a directory with a
 * system, its policy, two more policies, users and groups.
 */
public class UserTest
{
	/**
	 * jdoe and asmith use pol1, and bjones has no policy. syspol locks nnmQuery at 0 and sets 40
	 * contacts. pol1 sets archive on, locks password change on, shows one information attribute
	 * and lists both of its users in its reference list. team has three members, and empty has
	 * none.
	 */
	private static final String DIR =
		"dn: O=acme\nobjectClass: Organization\n\n"
		+ "dn: CN=msys.O=acme\nobjectClass: nnmSystem\nnnmPolicyDN: CN=syspol.O=acme\n\n"
		+ "dn: CN=syspol.O=acme\nobjectClass: nnmPolicy\nnnmSystemDN: CN=msys.O=acme\nnnmQuery: 0\n"
		+ "nnmMaxContacts: 40\nnnmLockedAttrList: nnmQuery\nnnmCustomStatusList: 4;Lunch;Out for lunch\n\n"
		+ "dn: CN=pol1.O=acme\nobjectClass: nnmPolicy\nnnmSystemDN: CN=msys.O=acme\nnnmArchive: 1\n"
		+ "nnmPasswordChange: 1\nnnmLockedAttrList: nnmPasswordChange\nnnmInformationDisplayList: Telephone Number\n"
		+ "nnmReferenceList: CN=jdoe.O=acme\nnnmReferenceList: CN=asmith.O=acme\n\n"
		+ "dn: CN=pol2.O=acme\nobjectClass: nnmPolicy\nnnmSystemDN: CN=msys.O=acme\n\n"
		+ "dn: CN=jdoe.O=acme\nobjectClass: User\nFull Name: John Doe\nnnmPolicyDN: CN=pol1.O=acme\nnnmArchive: 0\n\n"
		+ "dn: CN=asmith.O=acme\nobjectClass: User\nFull Name: Anna Smith\n"
		+ "Internet Email Address: asmith@acme.example\nnnmPolicyDN: CN=pol1.O=acme\n\n"
		+ "dn: CN=bjones.O=acme\nobjectClass: User\n\n"
		+ "dn: CN=team.O=acme\nobjectClass: Group\nMember: CN=asmith.O=acme\nMember: CN=bjones.O=acme\n"
		+ "Member: CN=jdoe.O=acme\n\n"
		+ "dn: CN=empty.O=acme\nobjectClass: Group\n";

	/**
	 * Shell key that holds the DN of the current system.
	 */
	private static final String SYSTEM_KEY = "Novell.Messenger.System.DN";

	private final MainShell m_shell = MainShell.getInstance();

	/**
	 * Stops any test after 30 seconds, so a dialog left waiting fails the test instead of hanging
	 * the run.
	 */
	@Rule
	public Timeout m_timeout = Timeout.seconds(30);

	@Before
	public void setUp()
	{
		seed(DIR);
		m_shell.setObject(SYSTEM_KEY, "CN=msys.O=acme");
	}

	@Test
	public void generalPageShowsInheritedAndLockedValuesAndRestoresDefaults() throws Exception
	{
		// jdoe has archive 0 of its own, inherits password change locked on from pol1, and
		// inherits query locked off from syspol.
		PropertyBook book = book("jdoe");
		Container general = page(book, 0);
		JCheckBox archive = (JCheckBox)button(general, PolicyResource.get("PolicyGeneralArchive"));
		JCheckBox password = (JCheckBox)button(general, PolicyResource.get("PolicyGeneralPasswordChange"));
		JCheckBox query = (JCheckBox)button(general, PolicyResource.get("PolicyGeneralQuery"));
		JCheckBox services = (JCheckBox)button(general, PolicyResource.get("PolicyGeneralServices"));
		assertFalse(archive.isSelected());
		assertTrue(password.isSelected() && !password.isEnabled());
		assertTrue(!query.isSelected() && !query.isEnabled());
		assertTrue(services.isSelected());

		// Restore brings back the policy's archive and drops the edits made before it; the edit
		// made afterwards is saved.
		archive.doClick();
		((OESTextField)labelled(general, PolicyResource.get("PolicyGeneralDefaultHost"))).setText("CN=pol2.O=acme");
		// Answering Yes resets the page to the policy's values. Archive comes back on, and the
		// default host typed before the restore is dropped.
		clickLater(button(general, PolicyResource.get("RestoreDefaultSettingsButton")));
		press(showing(NMsgBox.class), "Yes");
		assertTrue(archive.isSelected());
		// Only this click, made after the restore, is stored, as services 0. jdoe's own archive
		// value is removed, and locked or inherited values are not written.
		services.doClick();
		assertTrue(book.ok());

		assertNull(value("jdoe", "nnmArchive"));
		assertEquals("0", value("jdoe", "nnmServices"));
		assertNull(value("jdoe", "nnmQuery"));
		assertNull(value("jdoe", "nnmPasswordChange"));
		assertEquals("CN=pol1.O=acme", value("jdoe", "nnmPolicyDN"));
		assertNull(value("jdoe", "nnmDefaultHost"));
	}

	@Test
	public void userWithoutPolicyIsAskedForTheSystemAndInheritsFromItsPolicy() throws Exception
	{
		m_shell.setObject(SYSTEM_KEY, null);
		// Opened on the event thread through a FutureTask because opening asks for a system, first
		// in a message box and then in a selector, and this thread must answer both.
		FutureTask<PropertyBook> opening = new FutureTask<PropertyBook>(() -> book("bjones"));
		SwingUtilities.invokeLater(opening);
		press(showing(NMsgBox.class), "Yes");
		pick("CN=msys.O=acme");
		PropertyBook book = opening.get();

		// Once the system is picked its DN is in the shell, and bjones inherits from syspol: query
		// locked off, 40 contacts and the one custom status.
		assertEquals("CN=msys.O=acme", m_shell.getObject(SYSTEM_KEY));
		JCheckBox query = (JCheckBox)button(page(book, 0), PolicyResource.get("PolicyGeneralQuery"));
		assertTrue(!query.isSelected() && !query.isEnabled());
		assertEquals(40, all(page(book, 1), NIncrementBox.class).get(0).getValue());
		assertEquals(1, all(page(book, 4), JList.class).get(0).getModel().getSize());
		book.cancel();
	}

	@Test
	public void contactListAddsGroupMembersOneCountEachAndRestoresOnce() throws Exception
	{
		PropertyBook book = book("jdoe");
		Container contacts = page(book, 1);
		clickLater(button(contacts, PolicyResource.get("PolicyContactAddUser")));
		// From team's three members plus the empty group, two contacts end up in the tree.
		pick("CN=team.O=acme", "CN=empty.O=acme");
		JTree tree = all(contacts, JTree.class).get(0);
		DefaultMutableTreeNode root = (DefaultMutableTreeNode)tree.getModel().getRoot();
		assertEquals(2, root.getChildCount());
		NIncrementBox max = all(contacts, NIncrementBox.class).get(0);
		// A maximum of 0 is raised to 2, the number of contacts already present.
		max.setValue(0);
		assertEquals(2, max.getValue());

		// After a restore each button press still acts once.
		clickLater(button(contacts, PolicyResource.get("RestoreDefaultSettingsButton")));
		press(showing(NMsgBox.class), "Yes");
		// The restore empties the tree. After that, one folder press and one user pick must each
		// add exactly one node.
		assertEquals(0, root.getChildCount());
		edt(() -> button(contacts, PolicyResource.get("PolicyContactAddFolder")).doClick());
		assertEquals(1, root.getChildCount());
		clickLater(button(contacts, PolicyResource.get("PolicyContactAddUser")));
		pick("CN=asmith.O=acme");
		assertTrue(book.ok());

		// The stored list holds the folder, then asmith's entry with her full name and email. The
		// earlier maximum edit was dropped by the restore, so nnmMaxContacts is not written.
		String[] list = values("jdoe", "nnmContactList");
		assertEquals(2, list.length);
		assertTrue(list[0].contains("New Folder"));
		assertTrue(list[1].contains("Anna Smith") && list[1].contains("asmith@acme.example"));
		assertNull(value("jdoe", "nnmMaxContacts"));
	}

	@Test
	public void contactListAddsNoMoreThanTheLockedMaximum() throws Exception
	{
		// cwu's policy pol3 locks the maximum at 2.
		seed(DIR + "\ndn: CN=pol3.O=acme\nobjectClass: nnmPolicy\nnnmSystemDN: CN=msys.O=acme\nnnmMaxContacts: 2\n"
			+ "nnmLockedAttrList: nnmMaxContacts\n\ndn: CN=cwu.O=acme\nobjectClass: User\nnnmPolicyDN: CN=pol3.O=acme\n");
		PropertyBook book = book("cwu");
		Container contacts = page(book, 1);
		clickLater(button(contacts, PolicyResource.get("PolicyContactAddUser")));
		// Of team's members, contacts are added only up to the locked maximum of 2.
		pick("CN=team.O=acme");
		assertEquals(2, ((DefaultMutableTreeNode)all(contacts, JTree.class).get(0).getModel().getRoot()).getChildCount());
		assertEquals(2, all(contacts, NIncrementBox.class).get(0).getValue());
		assertTrue(book.ok());

		assertEquals(2, values("cwu", "nnmContactList").length);
		assertNull(value("cwu", "nnmMaxContacts"));

		// A stored contact inside a folder counts too: of two picked, one fits.
		NSObject cwu = nsObject("CN=cwu.O=acme");
		// A stored folder with jdoe inside it uses one of the two slots. Of asmith and bjones only
		// one more fits, which leaves the folder and one new contact at the root.
		cwu.setValues("nnmContactList", new String[] {"1;0;0;1;0;;F;", "2;1;0;2;;CN=jdoe.O=acme;John Doe;"});
		cwu.update();
		contacts = page(book("cwu"), 1);
		clickLater(button(contacts, PolicyResource.get("PolicyContactAddUser")));
		pick("CN=asmith.O=acme", "CN=bjones.O=acme");
		assertEquals(2, ((DefaultMutableTreeNode)all(contacts, JTree.class).get(0).getModel().getRoot()).getChildCount());
	}

	@Test
	public void blockingPageSavesTheListsAtUserLevel() throws Exception
	{
		PropertyBook book = book("asmith");
		Container blocking = page(book, 2);
		// Buttons on this page are found by icon name. After bjones is added the allow list has
		// two entries, and moving index 0 right leaves bjones as the only stored allowed entry.
		clickLater(button(blocking, "add.gif"));
		pick("CN=bjones.O=acme");
		JList allow = all(blocking, JList.class).get(0);
		assertEquals(2, allow.getModel().getSize());
		allow.setSelectedIndex(0);
		edt(() -> button(blocking, "right.gif").doClick());
		assertTrue(book.ok());

		assertEquals("1", value("asmith", "nnmBlocking"));
		assertEquals("CN=bjones.O=acme", value("asmith", "nnmBlockingAllowList"));
		// Reopened, the lists show as the user's own.
		assertNotNull(button(page(book("asmith"), 2), "userUnlocked.gif"));
	}

	@Test
	public void informationListAddsAnAttributeToTheInheritedOnes() throws Exception
	{
		PropertyBook book = book("jdoe");
		Container info = page(book, 3);
		// jdoe inherits one attribute from pol1. The added Title is stored after it, so the saved
		// list holds the inherited entry followed by the new one.
		assertEquals(1, all(info, JList.class).get(0).getModel().getSize());
		clickLater(button(info, Resource.get("OEListAdd")));
		Dialog d = showing(Dialog.class);
		edt(() -> all(d, JTextField.class).get(0).setText("Title"));
		press(d, Resource.get("ButtonLabelOK"));
		assertTrue(book.ok());

		assertArrayEquals(new String[] { "Telephone Number", "Title" },
			values("jdoe", "nnmInformationDisplayList"));
	}

	@Test
	public void customStatusPageAddsAStatusAndLocksTheList() throws Exception
	{
		PropertyBook book = book("jdoe");
		Container status = page(book, 4);
		clickLater(button(status, Resource.get("OEListAdd")));
		Dialog d = showing(Dialog.class);
		edt(() -> all(d, JTextField.class).get(0).setText("Meeting"));
		press(d, Resource.get("ButtonLabelOK"));
		// Clicking the system-unlocked icon locks the list for this user, which is stored in
		// nnmLockedAttrList.
		edt(() -> button(status, "systemUnlocked.gif").doClick());
		assertTrue(book.ok());

		String[] list = values("jdoe", "nnmCustomStatusList");
		// Two entries: syspol's Lunch status, then Meeting.
		assertEquals(2, list.length);
		assertTrue(list[1].contains("Meeting"));
		assertEquals("nnmCustomStatusList", value("jdoe", "nnmLockedAttrList"));
	}

	@Test
	public void assignPolicyMovesTheSelectedUsersBetweenReferenceLists() throws Exception
	{
		// jdoe comes from pol1, and bjones has no policy.
		m_shell.setCurrentSelections(entry("jdoe"), entry("bjones"));
		List<Snapin> menus = m_shell.createSnapins(Shell.SNAPIN_MENU, "User");
		assertEquals(1, menus.size());
		MenuSnapin menu = (MenuSnapin)menus.get(0);
		// The menu has to be initialised with the current selections before its item acts on them.
		menu.initSnapin(new InitSnapinInfo(m_shell, new MenuSnapinContext(m_shell.getCurrentSelections()), null));
		assertEquals("Tools", menu.getMenuLocation());
		// The returned Future completes when the menu action ends, so get waits until the
		// assignment has finished.
		Future<?> click = clickLater(((JMenu)menu.getMenuItems()[0]).getItem(0));
		pick("CN=pol2.O=acme");
		click.get();

		assertEquals("CN=pol2.O=acme", value("jdoe", "nnmPolicyDN"));
		assertEquals("CN=pol2.O=acme", value("bjones", "nnmPolicyDN"));
		// jdoe leaves pol1's reference list, which keeps asmith, and both users are added to
		// pol2's list in selection order.
		assertArrayEquals(new String[] { "CN=asmith.O=acme" },
			values("pol1", "nnmReferenceList"));
		assertArrayEquals(new String[] { "CN=jdoe.O=acme", "CN=bjones.O=acme" },
			values("pol2", "nnmReferenceList"));
	}

	@Test
	public void assignPolicyReportsAPolicyOrUserItCannotRead() throws Exception
	{
		m_shell.setCurrentSelections(entry("jdoe"), entry("bjones"));
		MenuSnapin menu = (MenuSnapin)m_shell.createSnapins(Shell.SNAPIN_MENU, "User").get(0);
		menu.initSnapin(new InitSnapinInfo(m_shell, new MenuSnapinContext(m_shell.getCurrentSelections()), null));

		// The chosen policy is gone when it is read: no user moves.
		Future<?> click = clickLater(((JMenu)menu.getMenuItems()[0]).getItem(0));
		ObjectEntrySelector selector = showing(ObjectEntrySelector.class);
		edt(() -> all(selector, JList.class).get(0).setSelectedValue(entry("pol2"), false));
		// pol2 is removed by re-seeding after it was chosen but before OK, so reading it fails.
		// The error box is answered, and jdoe keeps pol1.
		seed(DIR.replace("dn: CN=pol2.O=acme\nobjectClass: nnmPolicy\nnnmSystemDN: CN=msys.O=acme\n\n", ""));
		press(selector, "OK");
		press(showing(NMsgBox.class), "OK");
		click.get();
		assertEquals("CN=pol1.O=acme", value("jdoe", "nnmPolicyDN"));
		assertArrayEquals(new String[] { "CN=jdoe.O=acme", "CN=asmith.O=acme" }, values("pol1", "nnmReferenceList"));

		// A selected user that is gone is reported; the other one still moves.
		seed(DIR.replace("dn: CN=bjones.O=acme\nobjectClass: User\n\n", ""));
		click = clickLater(((JMenu)menu.getMenuItems()[0]).getItem(0));
		pick("CN=pol2.O=acme");
		press(showing(NMsgBox.class), "OK");
		click.get();
		assertEquals("CN=pol2.O=acme", value("jdoe", "nnmPolicyDN"));
		assertArrayEquals(new String[] { "CN=jdoe.O=acme" }, values("pol2", "nnmReferenceList"));
	}

	@Test
	public void userObjectMergesUserPolicyAndSystemLevels() throws Exception
	{
		UserNSObject user = load("jdoe");
		// jdoe's own archive 0 merges at user level, and password change comes locked from pol1 at
		// policy level. Max contacts 40 and the locked query come from syspol at system level.
		assertTrue(user.isAttributeMerged(UserNSObject.I_USER_ARCHIVE, UserNSObject.I_USER_LEVEL_LOCK));
		assertFalse(user.getArchive());
		assertTrue(user.isAttributeMerged(UserNSObject.I_USER_PASSWORD_CHANGE, UserNSObject.I_POLICY_LEVEL_LOCK));
		assertTrue(user.isAttributeLocked(UserNSObject.I_USER_PASSWORD_CHANGE, UserNSObject.I_POLICY_LEVEL_LOCK));
		assertTrue(user.isAttributeMerged(UserNSObject.I_USER_MAX_CONTACTS, UserNSObject.I_SYSTEM_LEVEL_LOCK));
		assertEquals(40, user.getMaxContacts());
		assertTrue(user.isAttributeLocked(UserNSObject.I_USER_QUERY, UserNSObject.I_SYSTEM_LEVEL_LOCK));
		assertFalse(user.getQuery());
		// Without a policy nothing is inherited: the defaults apply.
		UserNSObject alone = load("bjones");
		// With no policy, bjones gets services and query on and a maximum of 100.
		assertTrue(alone.getServices() && alone.getQuery());
		assertEquals(100, alone.getMaxContacts());
	}

	@Test
	public void userObjectWritesOnlyChangedValuesAndRestoreClearsTheOwnValue() throws Exception
	{
		NSObject jdoe = nsObject(dn("jdoe"));
		UserNSObject user = new UserNSObject();
		user.load(jdoe);
		// The query and the default host are written. The archive restore removes jdoe's own value
		// so that pol1's on shows through, and the untouched services and max contacts stay
		// absent.
		user.setQuery(true);
		user.restoreDefaultSettings(UserNSObject.I_USER_ARCHIVE);
		assertTrue(user.getArchive());
		user.setDefaultHost("CN=host1.O=acme");
		assertTrue(user.save(jdoe));

		assertEquals("1", value("jdoe", "nnmQuery"));
		assertEquals("CN=host1.O=acme", value("jdoe", "nnmDefaultHost"));
		assertNull(value("jdoe", "nnmArchive"));
		assertNull(value("jdoe", "nnmServices"));
		assertNull(value("jdoe", "nnmMaxContacts"));
	}

	@Test
	public void saveReloadsTheLocksAndInheritsThroughTheNewPolicy() throws Exception
	{
		seed(DIR + "\ndn: CN=cwu.O=acme\nobjectClass: User\nnnmPolicyDN: CN=pol1.O=acme\n"
			+ "nnmLockedAttrList: nnmCustomStatusList\n");
		// cwu starts on pol1 with its own lock on the custom status list. The book switches it to
		// pol2 and clicks the user lock icon on the status page.
		PropertyBook book = book("cwu");
		((OESTextField)labelled(page(book, 0), UserResource.get("UserGeneralPolicyDN"))).setText("CN=pol2.O=acme");
		edt(() -> button(page(book, 4), "userLocked.gif").doClick());
		assertTrue(book.ok());

		// The book's user data, reloaded by the save: no lock of its own or of pol1, no value of pol1.
		UserNSObject user = (UserNSObject)UserAdminPage.sm_appDataHash.get(book.getNSObject());
		assertFalse(user.isAttributeLocked(UserNSObject.I_USER_CUSTOM_STATUS_LIST));
		assertFalse(user.isAttributeLocked(UserNSObject.I_USER_PASSWORD_CHANGE, UserNSObject.I_POLICY_LEVEL_LOCK));
		assertFalse(user.getArchive() || user.isAttributeMerged(UserNSObject.I_USER_ARCHIVE, UserNSObject.I_POLICY_LEVEL_LOCK));
		// Unlocking a user with no lock list of their own is no error.
		load("bjones").lockAttribute(UserNSObject.I_USER_ARCHIVE, false);
	}

	@Test
	public void ownBlockingListsAreUserLevel() throws Exception
	{
		// A deny list of the user's own merges at user level, while blocking stays off and there
		// is no allow list.
		seed(DIR + "\ndn: CN=cwu.O=acme\nobjectClass: User\nnnmPolicyDN: CN=pol1.O=acme\n"
			+ "nnmBlockingDenyList: CN=jdoe.O=acme\n");
		UserNSObject user = load("cwu");
		assertTrue(user.isAttributeMerged(UserNSObject.I_USER_BLOCKING_DENY_LIST, UserNSObject.I_USER_LEVEL_LOCK));
		assertFalse(user.getBlocking());
		assertNull(user.getBlockingAllowList());
	}

	// ---- helpers ----

	private static String dn(String cn)
	{
		// Every test user and policy sits directly under O=acme.
		return "CN=" + cn + ".O=acme";
	}

	private static ObjectEntry entry(String cn)
	{
		return Console.entry(dn(cn));
	}

	private static String[] values(String cn, String attr)
	{
		return Console.values(dn(cn), attr);
	}

	private static String value(String cn, String attr)
	{
		String[] values = values(cn, attr);
		// Several values are joined with "|", and a missing attribute gives null, which the
		// assertNull checks depend on.
		return values == null ? null : String.join("|", values);
	}

	private static UserNSObject load(String cn)
	{
		// Loads a fresh UserNSObject from the directory without opening any page.
		UserNSObject user = new UserNSObject();
		user.load(nsObject(dn(cn)));
		return user;
	}

	private static PropertyBook book(String cn)
	{
		return Console.book(dn(cn));
	}
}
