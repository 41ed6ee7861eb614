/*
 * Drives the server object's create dialog and the pages of its property book against a seeded
 * directory, then reads the stored attributes back to see what each job wrote. setUp seeds an
 * organization and one existing server, OU=srv, with services on and an SNMP community. The create
 * test depends on that srv entry to trigger the duplicate-name refusal. Every page test edits the
 * same DN and checks the values only after the book's OK has returned true.
 */
package com.novell.netmessenger.admin.server;

import static com.novell.netmessenger.admin.common.Console.*;
import static org.junit.Assert.*;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.MainShell;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.common.TCPIPPanel;
import com.novell.netmessenger.admin.swingext.JTextAreaExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.Dialog;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * The server jobs as the console runs them: File > New Object > nnmServer, and the three pages of
 * the property book, each checked in the stand-in's directory.
 */
public class ServerPagesTest
{
	/**
	 * DN of the seeded server that every page test opens, so the seed must keep this entry.
	 */
	private static final String DN = "OU=srv.O=acme";

	@Before
	public void setUp()
	{
		// Runs before every test, so each test starts from these two entries whatever an earlier
		// test stored.
		seed("""
			dn: O=acme
			objectClass: Organization

			dn: OU=srv.O=acme
			objectClass: nnmServer
			nnmServices: 1
			nnmSNMPCommunity: public
			""");
	}

	@Test
	public void createRefusesBlankAndDuplicateNamesAndWritesTheDefaults() throws Exception
	{
		// runCreator hands back the thread that runs the creator. The dialog is driven from this
		// thread, and the creator is joined only after the property book it opens has been
		// cancelled.
		Thread creator = runCreator("nnmServer", "O=acme");
		Dialog dlg = window(NNMServerResource.get("ServerCreateTitle"));
		AbstractButton ok = button(dlg, Resource.get("ButtonLabelOK"));
		// OK with the name still blank must bring up the no-name message. Answering it with OK
		// leaves the dialog open for the next attempt.
		press(ok, Resource.get("CreateNoNameTitle"), "OK");
		JTextField name = all(dlg, JTextField.class).get(0);
		edt(() -> name.setText("srv"));
		// srv matches the seeded OU=srv, so this press must raise the duplicate-name message
		// instead of creating an entry.
		press(ok, Resource.get("CreateDuplicateTitle"), "OK");
		// The new name and the additional-properties button are set together on the event thread,
		// so the next OK both creates srv2 and opens its property book.
		edt(() -> {
			name.setText("srv2");
			button(dlg, Resource.get("CreateAdditionalProperties")).doClick();
		});
		// The book opened after creation is cancelled, so only the creator's own defaults reach
		// the directory.
		press(ok, "Properties of ", "Cancel");
		// join waits at most five seconds and does not fail on timeout, so a creator that is still
		// running shows up only as failing assertions below.
		creator.join(5000);

		String dn = "OU=srv2.O=acme";
		assertEquals("nnmServer", entry(dn).getObjectType().getName());
		assertEquals("1", value(dn, "nnmServices"));
		assertEquals("10", value(dn, "nnmDiskCheckInterval"));
		assertEquals("1", value(dn, "nnmDiskCheckDelay"));
		// When getPlatform returns 3 the test expects the UNIX_ defaults for both paths; on any
		// other value it expects the plain defaults.
		boolean unix = StaticUtilities.getPlatform() == 3;
		assertEquals(unix ? NNMServerNSObject.S_UNIX_DEFAULT_WORK_PATH : NNMServerNSObject.S_DEFAULT_WORK_PATH, value(dn, "nnmWorkPath"));
		assertEquals(unix ? NNMServerNSObject.S_UNIX_DEFAULT_SOFTWARE_PATH : NNMServerNSObject.S_DEFAULT_SOFTWARE_PATH, value(dn, "nnmSoftwarePath"));
	}

	@Test
	public void generalPageWritesOnlyWhatChanged()
	{
		PropertyBook book = book(DN);
		// The seed stores nnmServices as 1, so this click turns services off and must be stored as
		// 0.
		button(book, NNMServerResource.get("ServerGeneralServices")).doClick();
		((JTextFieldExt)labelled(book, NNMServerResource.get("ServerGeneralSNMPCommunity"))).setText("private");
		((FilePathTextField)labelled(book, NNMServerResource.get("ServerGeneralWorkPath"))).setText("/srv/work");
		((NIncrementBox)labelled(book, NNMServerResource.get("ServerGeneralDiskCheckInterval"))).setValue(30);
		// book.ok() must report true, or nothing below was saved.
		assertTrue(book.ok());

		assertEquals("0", value(DN, "nnmServices"));
		assertEquals("private", value(DN, "nnmSNMPCommunity"));
		assertEquals("/srv/work", value(DN, "nnmWorkPath"));
		assertEquals("30", value(DN, "nnmDiskCheckInterval"));
		// untouched values are not written, not even the defaults the page shows for them
		assertNull(value(DN, "nnmSNMP"));
		assertNull(value(DN, "nnmSoftwarePath"));
		assertNull(value(DN, "nnmDiskCheckDelay"));

		// Reopening reads the stored values back: the changed interval shows 30, while the
		// untouched delay and software path show the page defaults although nothing was stored for
		// them.
		book = book(DN);
		assertEquals(30, ((NIncrementBox)labelled(book, NNMServerResource.get("ServerGeneralDiskCheckInterval"))).getValue());
		assertEquals(1, ((NIncrementBox)labelled(book, NNMServerResource.get("ServerGeneralDiskCheckDelay"))).getValue());
		assertEquals(NNMServerNSObject.S_DEFAULT_SOFTWARE_PATH, ((FilePathTextField)labelled(book, NNMServerResource.get("ServerGeneralSoftwarePath"))).getText());
		// Cancelled, so this second book writes nothing.
		book.cancel();
	}

	@Test
	public void identificationPageWritesAddressBindAndDescription()
	{
		PropertyBook book = book(DN);
		// The first TCPIPPanel in the book holds both the address and the bind flag.
		TCPIPPanel tcpip = all(book, TCPIPPanel.class).get(0);
		tcpip.setText("10.1.2.3");
		tcpip.setAddressBinded(true);
		((JTextAreaExt)labelled(book, NNMServerResource.get("ServerIdentificationDescription"))).setText("main server");
		assertTrue(book.ok());

		assertEquals("10.1.2.3", value(DN, "nnmIPAddress"));
		// A bound address is stored as 1.
		assertEquals("1", value(DN, "nnmIPAddressBind"));
		assertEquals("main server", value(DN, "nnmDescription"));
	}

	@Test
	public void securityPageEnablesInOrderAndStoresTheKeyPasswordEncrypted() throws Exception
	{
		PropertyBook book = book(DN);
		FilePathTextField cert = labelled(book, NNMServerResource.get("ServerSecurityCertFile"));
		FilePathTextField key = labelled(book, NNMServerResource.get("ServerSecurityKeyFile"));
		AbstractButton password = button(book, NNMServerResource.get("ServerSecurityPasswordButton"));
		// The key file and the password button start disabled. Each one is enabled only once the
		// field before it has text: certificate, then key, then password.
		assertFalse(key.isEnabled());
		assertFalse(password.isEnabled());
		cert.setText("/certs/srv.pem");
		assertTrue(key.isEnabled());
		assertFalse(password.isEnabled());
		key.setText("/certs/srv.key");
		assertTrue(password.isEnabled());

		password(password, "s3cret!");
		button(book, NNMServerResource.get("ServerSecuritySSL")).doClick();
		((FilePathTextField)labelled(book, NNMServerResource.get("ServerSecurityCertPath"))).setText("/certs");
		assertTrue(book.ok());

		assertEquals("1", value(DN, "nnmSSL"));
		assertEquals("/certs/srv.pem", value(DN, "nnmSSLCertFile"));
		assertEquals("/certs/srv.key", value(DN, "nnmSSLKeyFile"));
		assertEquals("/certs", value(DN, "nnmCertPath"));
		// The key password is stored encrypted and encoded, and decodeDecrypt must return exactly
		// the text that was entered.
		assertEquals("s3cret!", StaticUtilities.decodeDecrypt(value(DN, "nnmSSLKeyCredentials")));

		// blanking the certificate file clears the key file and the password too
		book = book(DN);
		((FilePathTextField)labelled(book, NNMServerResource.get("ServerSecurityCertFile"))).setText("");
		// Blanking only the certificate file here must remove all three attributes on save.
		assertTrue(book.ok());
		assertNull(value(DN, "nnmSSLCertFile"));
		assertNull(value(DN, "nnmSSLKeyFile"));
		assertNull(value(DN, "nnmSSLKeyCredentials"));
	}
}
