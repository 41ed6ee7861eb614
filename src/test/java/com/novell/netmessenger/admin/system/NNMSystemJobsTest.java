/*
 * Runs the messaging-system object's create dialog and each page of its property book against a
 * seeded directory, and exercises NNMSystemNSObject directly. The seed holds the system SYS with a
 * version, one host and one download URL, a server with an archive agent, a policy, two hosts and
 * a user, and selectors pick these by DN. UI steps queue clicks with clickLater and answer the
 * dialogs that follow by title. Model tests load an NSObject, change the model and check that save
 * writes only what changed.
 */
package com.novell.netmessenger.admin.system;

import static com.novell.netmessenger.admin.common.Console.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NSObject;
import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.MainShell;
import com.novell.netmessenger.admin.agent.NNMAgentResource;
import com.novell.netmessenger.admin.agent.NNMArchiveNSObject;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/**
 * The system jobs as the console runs them (creator -> dialog -> directory; property book -> page
 * -> OK -> directory) and the rules of NNMSystemNSObject.
 */
public class NNMSystemJobsTest
{
	/**
	 * The system entry that every page test opens.
	 */
	static final String SYS = "OU=msg.O=acme";
	/**
	 * Archive agent under the server under SYS. The seed gives it, under the second archive
	 * attribute name, the encrypted form of abc.
	 */
	static final String AGENT = "CN=arch.OU=srv.OU=msg.O=acme";

	@Before
	public void seedDirectory() throws Exception
	{
		// The agent's value is written through encryptEncode, so the pages see it in stored form.
		// The archive test relies on its decoded length of three.
		seed("dn: O=acme\nobjectClass: Organization\n\n"
			+ "dn: " + SYS + "\nobjectClass: nnmSystem\nnnmVersion: 1.0\nnnmHostList: CN=h1.O=acme\n"
			+ "nnmClientDate: 2024-05-06 07:08:09\nnnmClientDownloadList: http://a.example/nm\n\n"
			+ "dn: OU=srv.OU=msg.O=acme\nobjectClass: nnmServer\n\n"
			+ "dn: " + AGENT + "\nobjectClass: nnmArchiveAgent\n"
			+ NNMArchiveNSObject.SA_ARCHIVE_ATTRIBUTES[1] + ": " + StaticUtilities.encryptEncode("abc") + "\n\n"
			+ "dn: CN=pol.O=acme\nobjectClass: nnmPolicy\n\n"
			+ "dn: CN=h1.O=acme\nobjectClass: nnmHost\n\n"
			+ "dn: CN=h2.O=acme\nobjectClass: nnmHost\n\n"
			+ "dn: CN=jdoe.O=acme\nobjectClass: User\nSurname: Doe\n");
	}

	// ---- the jobs -------------------------------------------------------------------------------

	@Test
	public void createRefusesBlankDuplicateAndInvalidNamesThenCreatesTheSystem() throws Exception
	{
		// Queued on the event thread because the creator shows its dialog there. The test then
		// waits for that dialog by its title.
		SwingUtilities.invokeLater(() -> MainShell.getInstance().runCreator("nnmSystem", entry("O=acme")));
		Dialog dlg = window("Create Messenger System");
		JTextField name = all(dlg, JTextField.class).get(0);

		// clickLater presses OK without blocking this thread, so answer can handle the message box
		// it opens.
		clickLater(button(dlg, "OK"));
		answer("No name", "OK");
		name.setText("MSG");
		clickLater(button(dlg, "OK"));
		// MSG is refused as a duplicate of the seeded OU=msg, so the name check ignores case.
		answer("Duplicate name", "OK");
		// A dot in the name is refused as invalid.
		name.setText("a.b");
		clickLater(button(dlg, "OK"));
		answer("Invalid name", "OK");
		// After three refusals the dialog must still be open.
		assertTrue(dlg.isShowing());

		// The surrounding spaces are trimmed, so the entry is created as OU=chat with nnmVersion
		// 1.0.
		name.setText("  chat ");
		edt(() -> button(dlg, "OK").doClick());
		assertFalse(dlg.isShowing());
		assertEquals("nnmSystem", entry("OU=chat.O=acme").getObjectType().getName());
		assertEquals("1.0", value("OU=chat.O=acme", "nnmVersion"));
	}

	@Test
	public void generalPageStoresProfilesAndHostsAndNamesTheSystemInTheShell() throws Exception
	{
		// The shell's system DN is cleared first, so only opening the book can set it again.
		MainShell.getInstance().setObject("Novell.Messenger.System.DN", null);
		PropertyBook book = book(SYS);
		assertEquals(SYS, MainShell.getInstance().getObject("Novell.Messenger.System.DN"));
		Container page = page(book, NNMSystemSnapinGeneral.class);

		OESTextField policy = labelled(page, "Default policy:");
		// The policy field's browse button opens a selector, and pick chooses the policy there.
		clickLater(button(policy, "..."));
		pick("CN=pol.O=acme");
		((OESTextField)labelled(page, "LDAP profile:")).setText("CN=ldap.O=acme");
		((OESTextField)labelled(page, "Scope profile:")).setText("CN=scope.O=acme");
		Container hosts = labelled(page, "Hosts:");
		// After the add the list holds h1 then h2. Removing index 0 leaves only h2, which must
		// become the whole stored host list.
		clickLater(button(hosts, "Add..."));
		pick("CN=h2.O=acme");
		all(hosts, JList.class).get(0).setSelectedIndex(0);
		button(hosts, "Remove").doClick();
		assertTrue(ok(book));

		assertEquals("CN=pol.O=acme", value(SYS, "nnmPolicyDN"));
		assertEquals("CN=ldap.O=acme", value(SYS, "nnmLDAPProfileDN"));
		assertEquals("CN=scope.O=acme", value(SYS, "nnmScopeProfileDN"));
		assertArrayEquals(new String[] {"CN=h2.O=acme"}, values(SYS, "nnmHostList"));
	}

	@Test
	public void clientPageStoresItsFieldsTheDateAndTheDownloadUrls() throws Exception
	{
		PropertyBook book = book(SYS);
		Container page = page(book, NNMSystemSnapinClient.class);
		((JTextField)labelled(page, "Client version:")).setText("2.0.1");
		((NIncrementBox)labelled(page, "Grace logins:")).setValue(3);
		// Clicking the first check box is what the stored nnmClientDownload of 1 below depends on.
		all(page, JCheckBox.class).get(0).doClick();
		((JTextArea)labelled(page, "Software description:")).setText("New client");
		// The date's delete button is taken as the component right after the date button in the
		// page's order, so a layout that moves it breaks this step.
		List<Component> controls = Arrays.asList(page.getComponents());
		((AbstractButton)controls.get(controls.indexOf(labelled(page, "Client date:")) + 1)).doClick(); // delete the date
		Container urls = labelled(page, "Download URLs:");
		JList list = all(urls, JList.class).get(0);

		// Edit without a change is no duplicate; a new URL is added; an existing one is refused and
		// the add opens again, empty, though an entry is selected
		list.setSelectedIndex(0);
		clickLater(button(urls, "Edit..."));
		answer("Download URL", "OK");
		clickLater(button(urls, "Add..."));
		all(window("Download URL"), JTextField.class).get(0).setText("http://b.example/nm");
		answer("Download URL", "OK");
		// Adding the URL that is already listed brings up the duplicate message. The add dialog
		// then reopens with an empty field, and cancelling it leaves two URLs.
		clickLater(button(urls, "Add..."));
		all(window("Download URL"), JTextField.class).get(0).setText("http://a.example/nm");
		answer("Download URL", "OK");
		answer("Duplicate URL", "OK");
		assertEquals("", all(window("Download URL"), JTextField.class).get(0).getText());
		answer("Download URL", "Cancel");
		assertEquals(2, list.getModel().getSize());
		assertTrue(ok(book));

		assertEquals("2.0.1", value(SYS, "nnmClientVersion"));
		assertEquals("3", value(SYS, "nnmClientGraceLogins"));
		assertEquals("1", value(SYS, "nnmClientDownload"));
		assertEquals("New client", value(SYS, "nnmSoftwareDescription"));
		// Deleting the date removes the attribute instead of storing an empty value.
		assertNull(value(SYS, "nnmClientDate"));
		assertArrayEquals(new String[] {"http://a.example/nm", "http://b.example/nm"}, values(SYS, "nnmClientDownloadList"));

		// The date button stores the picked date in the form getCalendar reads back
		book = book(SYS);
		page = page(book, NNMSystemSnapinClient.class);
		// The date button opens the date and time dialog, and accepting its preset value stores a
		// date.
		clickLater((AbstractButton)labelled(page, "Client date:"));
		answer("Date and Time", "OK");
		assertTrue(ok(book));
		// The stored text must parse with getCalendar and must have the four-digit-year,
		// two-digit-field layout with one space between date and time.
		assertNotNull(StaticUtilities.getCalendar(value(SYS, "nnmClientDate")));
		assertTrue(value(SYS, "nnmClientDate").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
	}

	@Test
	public void archivePageNeedsAPassphraseOfSevenAndStoresItEncrypted() throws Exception
	{
		PropertyBook book = book(SYS);
		Container page = page(book, NNMSystemSnapinArchive.class);
		((OESTextField)labelled(page, "Archive master:")).setText(AGENT);
		((NIncrementBox)labelled(page, "Session timeout:")).setValue(30);
		((NIncrementBox)labelled(page, "Delay:")).setValue(1);
		((NIncrementBox)labelled(page, "Interval:")).setValue(6);
		((NIncrementBox)labelled(page, "Expire:")).setValue(365);

		// The master's stored passphrase is "abc": too short, though its encrypted form is long
		assertFalse(okAnswering(book, "Passphrase Too Short", "OK"));
		// Seven characters is the minimum. secret, with six, is refused again, and secret7 is
		// accepted.
		JTextField passphrase = labelled(page, "Passphrase:");
		passphrase.setText("secret");
		assertFalse(okAnswering(book, "Passphrase Too Short", "OK"));
		passphrase.setText("secret7");
		assertTrue(ok(book));

		assertEquals(AGENT, value(SYS, "nnmArchiveMaster"));
		// Stored encrypted. Decoding gives back the typed text, and a reopened page shows it in
		// clear.
		assertEquals("secret7", StaticUtilities.decodeDecrypt(value(SYS, "nnmArchivePassphrase")));
		assertEquals("30", value(SYS, "nnmArchiveSessionTimeout"));
		assertEquals("1", value(SYS, "nnmArchiveDelay"));
		assertEquals("6", value(SYS, "nnmArchiveInterval"));
		assertEquals("365", value(SYS, "nnmArchiveExpire"));
		assertEquals("secret7", ((JTextField)labelled(page(book(SYS), NNMSystemSnapinArchive.class), "Passphrase:")).getText());

		// The type and the archive agents are on the page too; a distributed archive has no master
		book = book(SYS);
		page = page(book, NNMSystemSnapinArchive.class);
		((JComboBox)labelled(page, "Archive type:")).setSelectedIndex(1);
		assertFalse(((OESTextField)labelled(page, "Archive master:")).isEnabled());
		clickLater(button((Container)labelled(page, "Archive agents:"), "Add..."));
		pick(AGENT);
		assertTrue(ok(book));
		assertEquals("1", value(SYS, "nnmArchiveType"));
		assertArrayEquals(new String[] {AGENT}, values(SYS, "nnmArchiveList"));
	}

	@Test
	public void agentArchivePageWithNoPassphraseChecksTheSystemsDecodedOne() throws Exception
	{
		// The system's passphrase is written straight to the directory as the encrypted form of
		// abc, three characters.
		NSObject sys = nsObject(SYS);
		sys.setValues("nnmArchivePassphrase", new String[] {StaticUtilities.encryptEncode("abc")});
		sys.update();
		PropertyBook book = book(AGENT);
		((JTextField)labelled(book, NNMAgentResource.get("AgentArchivePassphrase"))).setText("");
		assertFalse(okAnswering(book, NNMAgentResource.get("AgentArchivePassphraseLengthTitle"), "OK"));

		sys.setValues("nnmArchivePassphrase", new String[] {StaticUtilities.encryptEncode("abcdefg")});
		sys.update();
		assertTrue(ok(book));
	}

	@Test
	public void archiveAclPageStoresTheUsersAddedAndRemoved() throws Exception
	{
		PropertyBook book = book(SYS);
		Container acl = labelled(page(book, NNMSystemSnapinArchiveACL.class), "Users allowed to search the archive:");
		clickLater(button(acl, "Add..."));
		pick("CN=jdoe.O=acme");
		assertTrue(ok(book));
		assertArrayEquals(new String[] {"CN=jdoe.O=acme"}, values(SYS, "nnmArchiveACL"));

		// Removing the only user must delete the attribute, so values returns null rather than an
		// empty array.
		book = book(SYS);
		acl = labelled(page(book, NNMSystemSnapinArchiveACL.class), "Users allowed to search the archive:");
		all(acl, JList.class).get(0).setSelectedIndex(0);
		button(acl, "Remove").doClick();
		assertTrue(ok(book));
		assertNull(values(SYS, "nnmArchiveACL"));
	}

	// ---- NNMSystemNSObject ------------------------------------------------------------------------

	@Test
	public void modelWritesOnlyChangedAttributesAndWholeLists() throws Exception
	{
		// nso is the object the model is loaded from and saved to. other is a second handle, used
		// to change nnmClientVersion behind the model's back.
		NSObject nso = nsObject(SYS);
		NNMSystemNSObject model = new NNMSystemNSObject();
		model.load(nso);
		// Written by someone else after the load: a save that does not touch it keeps it
		NSObject other = nsObject(SYS);
		other.setValues("nnmClientVersion", new String[] {"9"});
		other.update();

		// save must leave the outside version 9 in place because the model never changed it. The
		// changed flags and the whole host list are written.
		model.setHostList(new Vector(Arrays.asList("CN=h1.O=acme", "CN=h2.O=acme")));
		model.setSecureRequired(true);
		// An expire of 0 is stored as 0, not dropped as empty.
		model.setArchiveExpire(0);
		assertTrue(model.save(nso));
		assertEquals("9", value(SYS, "nnmClientVersion"));
		assertArrayEquals(new String[] {"CN=h1.O=acme", "CN=h2.O=acme"}, values(SYS, "nnmHostList"));
		assertEquals("1", value(SYS, "nnmSecureRequired"));
		assertEquals("0", value(SYS, "nnmArchiveExpire"));

		// An empty host list and a null client date each remove their attribute.
		model.setHostList(new Vector());
		model.setClientDate(null);
		assertTrue(model.save(nso));
		assertNull(values(SYS, "nnmHostList"));
		assertNull(value(SYS, "nnmClientDate"));
	}

	@Test
	public void modelLoadsDefaultsForMissingOrUnreadableNumbers() throws Exception
	{
		NSObject nso = nsObject(SYS);
		// The unreadable delay falls back to its default of 2, the same as a missing number would.
		nso.setValues("nnmArchiveDelay", new String[] {"soon"});
		nso.update();
		NNMSystemNSObject model = new NNMSystemNSObject();
		model.load(nsObject(SYS));
		assertEquals(2, model.getArchiveDelay());
		assertEquals(4, model.getArchiveInterval());
		assertEquals(90, model.getArchiveExpire());
		assertEquals(5, model.getArchiveSessionTimeout());
		assertEquals(5, model.getClientGraceLogins());
		assertFalse(model.getClientDownload());
	}
}
