/*
 * Runs the agent creators and property books against a small seeded directory and checks what each
 * one stores. setUp seeds an organization, a system, a server whose values an agent can inherit, a
 * messaging agent with its own differing values and an archive agent with no attributes. Each test
 * finds controls by their resource label, presses OK and reads attributes back. The reset tests
 * depend on the server and agent values differing, so a copy from the parent server shows.
 */
package com.novell.netmessenger.admin.agent;

import static com.novell.netmessenger.admin.common.Console.*;
import static org.junit.Assert.*;

import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.MainShell;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.common.TCPIPPanelExt;
import com.novell.netmessenger.admin.server.NNMServerResource;
import com.novell.netmessenger.admin.swingext.JComboBoxExt;
import com.novell.netmessenger.admin.swingext.JTextAreaExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.Dialog;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * The agent jobs as the console runs them: the two creators and the property books of a
 * messaging and an archive agent under a server, each checked in the stand-in's directory.
 */
public class AgentPagesTest
{
	/**
	 * DNs are in dotted form, leaf first; MA and AA are the two agents that setUp seeds under this
	 * server.
	 */
	private static final String SRV = "OU=srv.OU=sys.O=acme";
	private static final String MA = "CN=ma." + SRV;
	private static final String AA = "CN=aa." + SRV;

	@Before
	public void setUp()
	{
		// Server and messaging agent differ on purpose, for example work path /srv/work against
		// /ma/work and interval 20 against 7, so that a reset is visible. The bare archive agent
		// shows which defaults are read for missing attributes.
		seed("""
			dn: O=acme
			objectClass: Organization

			dn: OU=sys.O=acme
			objectClass: nnmSystem

			dn: OU=srv.OU=sys.O=acme
			objectClass: nnmServer
			nnmWorkPath: /srv/work
			nnmDiskCheckInterval: 20
			nnmServices: 1
			nnmSNMP: 1
			nnmIPAddress: 10.0.0.9
			nnmIPAddressBind: 1
			nnmDescription: the server
			nnmSSL: 1
			nnmSSLCertFile: /c/srv.pem
			nnmCertPath: /c

			dn: CN=ma.OU=srv.OU=sys.O=acme
			objectClass: nnmMessagingAgent
			nnmWorkPath: /ma/work
			nnmDiskCheckInterval: 7
			nnmDiskCheckDelay: 2
			nnmSNMP: 0
			nnmPort: C/S:8300
			nnmPort: MTP:8301
			nnmIPAddress: 10.0.0.1
			nnmSSLCertFile: /c/ma.pem
			nnmSSLKeyFile: /c/ma.key

			dn: CN=aa.OU=srv.OU=sys.O=acme
			objectClass: nnmArchiveAgent
			""");
	}

	/**
	 * Presses the reset button on page i and answers Yes to the confirmation titled
	 * AgentResetTitle.
	 */
	private static void reset(PropertyBook book, int i) throws Exception
	{
		press(button(page(book, i), NNMAgentResource.get("AgentResetAttributes")), NNMAgentResource.get("AgentResetTitle"), "Yes");
	}

	@Test
	public void creatorsMakeBothAgentClassesWithVersionAndDefaults() throws Exception
	{
		// Both classes are created under the same server, so both run into the name "ma" that
		// already exists there.
		for (String cls : new String[] {"nnmMessagingAgent", "nnmArchiveAgent"})
		{
			Thread creator = runCreator(cls, SRV);
			Dialog dlg = window(NNMAgentResource.get(cls.equals("nnmArchiveAgent") ? "AgentArchiveCreateTitle" : "AgentMessagingCreateTitle"));
			JTextField name = all(dlg, JTextField.class).get(0);
			edt(() -> name.setText("ma"));
			// CN=ma already exists under SRV, so OK shows the duplicate-name message even when an
			// archive agent is being created. This shows the name check does not depend on the
			// class.
			press(button(dlg, Resource.get("ButtonLabelOK")), NNMAgentResource.get("CreateDuplicateTitle"), "OK");
			edt(() -> name.setText(" "));
			// A single space counts as no name, so blank input is rejected as well as empty input.
			press(button(dlg, Resource.get("ButtonLabelOK")), NNMAgentResource.get("CreateNoNameTitle"), "OK");
			// No message is expected this time, so the click runs directly on the event thread.
			// join then waits up to 5 seconds for the creator thread to finish.
			edt(() -> {
				name.setText("new" + cls);
				button(dlg, Resource.get("ButtonLabelOK")).doClick();
			});
			creator.join(5000);

			// The new DN is the CN of the typed name prefixed to the server DN.
			String dn = "CN=new" + cls + "." + SRV;
			assertEquals(cls, entry(dn).getObjectType().getName());
			assertEquals("1.0", value(dn, "nnmVersion"));
			assertEquals("1", value(dn, "nnmLogToDisk"));
			assertEquals("0", value(dn, "nnmLogLevel"));
			assertEquals("14", value(dn, "nnmLogMaxAge"));
			assertEquals("128", value(dn, "nnmLogMaxSize"));
			assertEquals("10", value(dn, "nnmDiskCheckInterval"));
			assertEquals("1", value(dn, "nnmDiskCheckDelay"));
		}
		// Only the messaging agent is checked for a queue path set at creation.
		assertNotNull(value("CN=newnnmMessagingAgent." + SRV, "nnmQueuePath"));
	}

	@Test
	public void generalPageSavesAndResetTakesTheServerValues() throws Exception
	{
		PropertyBook book = book(MA);
		((FilePathTextField)labelled(book, NNMServerResource.get("ServerGeneralWorkPath"))).setText("/ma/new");
		((NIncrementBox)labelled(book, NNMServerResource.get("ServerGeneralDiskCheckDelay"))).setValue(4);
		// OK returns true only when every page accepted its values.
		assertTrue(book.ok());
		assertEquals("/ma/new", value(MA, "nnmWorkPath"));
		assertEquals("4", value(MA, "nnmDiskCheckDelay"));
		assertEquals("0", value(MA, "nnmSNMP"));
		// only what changed is written
		assertNull(value(MA, "nnmServices"));

		// Reset on page 0 copies the server's general values. nnmDiskCheckDelay becomes absent
		// because the server has none, and services and SNMP become 1.
		book = book(MA);
		reset(book, 0);
		assertEquals("/srv/work", ((FilePathTextField)labelled(book, NNMServerResource.get("ServerGeneralWorkPath"))).getText());
		assertEquals(20, ((NIncrementBox)labelled(book, NNMServerResource.get("ServerGeneralDiskCheckInterval"))).getValue());
		assertTrue(book.ok());
		assertEquals("/srv/work", value(MA, "nnmWorkPath"));
		assertEquals("20", value(MA, "nnmDiskCheckInterval"));
		assertNull(value(MA, "nnmDiskCheckDelay"));
		assertEquals("1", value(MA, "nnmServices"));
		assertEquals("1", value(MA, "nnmSNMP"));
		// the rest of the agent is not touched
		assertEquals("10.0.0.1", value(MA, "nnmIPAddress"));
	}

	@Test
	public void identificationPageStoresThePortsAndResetTakesTheAddress() throws Exception
	{
		// The seeded values "C/S:8300" and "MTP:8301" are read as two separate port numbers.
		PropertyBook book = book(MA);
		TCPIPPanelExt tcpip = all(book, TCPIPPanelExt.class).get(0);
		assertEquals(8300, tcpip.getCSPort());
		assertEquals(8301, tcpip.getMTPort());
		tcpip.setCSPort(9000);
		((JTextAreaExt)labelled(book, NNMServerResource.get("ServerIdentificationDescription"))).setText("agent");
		assertTrue(book.ok());
		// The ports are written back in label:port form, C/S first, and MTP stays 8301.
		assertArrayEquals(new String[] {"C/S:9000", "MTP:8301"}, values(MA, "nnmPort"));
		assertEquals("agent", value(MA, "nnmDescription"));

		// missing ports read as the defaults
		assertEquals(7000, all(book(AA), TCPIPPanelExt.class).get(0).getCSPort());

		book = book(MA);
		// The server has no nnmPort, so the reset takes its address, bind flag and description
		// while the saved C/S port 9000 is kept.
		reset(book, 1);
		assertTrue(book.ok());
		assertEquals("10.0.0.9", value(MA, "nnmIPAddress"));
		assertEquals("1", value(MA, "nnmIPAddressBind"));
		assertEquals("the server", value(MA, "nnmDescription"));
		assertEquals("C/S:9000", value(MA, "nnmPort"));
	}

	@Test
	public void securityPageShowsSSLForMTPOnlyForArchiveAgentsAndResets() throws Exception
	{
		// The SSL-for-MTP checkbox on page 2 may appear only for the archive agent.
		String sslMTP = NNMAgentResource.get("AgentSecuritySSLForMTP");
		assertTrue(all(page(book(MA), 2), AbstractButton.class).stream().noneMatch(b -> sslMTP.equals(b.getText())));
		PropertyBook book = book(AA);
		button(page(book, 2), sslMTP).doClick();
		((JTextFieldExt)labelled(book, NNMAgentResource.get("AgentArchivePassphrase"))).setText("seven chars");
		// The archive passphrase was given 11 characters because OK also runs the archive page's
		// length check, which rejects five characters in the archive test below.
		assertTrue(book.ok());
		assertEquals("1", value(AA, "nnmSSLMTP"));

		book = book(MA);
		AbstractButton password = button(page(book, 2), NNMServerResource.get("ServerSecurityPasswordButton"));
		assertTrue(password.isEnabled());
		password(password, "keypass");
		button(page(book, 2), NNMAgentResource.get("AgentSecuritySSL")).doClick();
		assertTrue(book.ok());
		assertEquals("1", value(MA, "nnmSSL"));
		// The key password is stored encoded, and decodeDecrypt gives back the typed text.
		assertEquals("keypass", StaticUtilities.decodeDecrypt(value(MA, "nnmSSLKeyCredentials")));

		book = book(MA);
		// After the security reset, the cert file and cert path come from the server. The key file
		// and key credentials become absent because the server has none.
		reset(book, 2);
		assertTrue(book.ok());
		assertEquals("/c/srv.pem", value(MA, "nnmSSLCertFile"));
		assertNull(value(MA, "nnmSSLKeyFile"));
		assertEquals("/c", value(MA, "nnmCertPath"));
		assertNull(value(MA, "nnmSSLKeyCredentials"));
	}

	@Test
	public void logPerformanceAndWebPagesStoreTheirValues() throws Exception
	{
		// The combo index is stored as the number itself, so index 2 becomes nnmLogLevel "2".
		PropertyBook book = book(MA);
		((JComboBoxExt)labelled(book, NNMAgentResource.get("AgentLogLogLevel"))).setSelectedIndex(2);
		FilePathTextField logPath = labelled(book, NNMAgentResource.get("AgentLogLogPath"));
		// MA was seeded without nnmLogToDisk, so the log path stays disabled until the log-to-disk
		// checkbox is clicked.
		assertFalse(logPath.isEnabled());
		button(book, NNMAgentResource.get("AgentLogFileEnabled")).doClick();
		assertTrue(logPath.isEnabled());
		logPath.setText("/ma/log");
		((NIncrementBox)labelled(book, NNMAgentResource.get("AgentPerformanceMaxUsers"))).setValue(250);
		((NIncrementBox)labelled(book, NNMAgentResource.get("AgentPerformanceMaxMemory"))).setValue(60);
		((NIncrementBox)labelled(book, NNMAgentResource.get("AgentPerformanceIdleTimeout"))).setValue(300);
		((NIncrementBox)labelled(book, NNMAgentResource.get("AgentWebConsolePort"))).setValue(8310);
		((JTextFieldExt)labelled(book, NNMAgentResource.get("AgentWebUsername"))).setText("admin");
		// The password button on page 5 belongs to the web console, not to the SSL key.
		password(button(page(book, 5), NNMServerResource.get("ServerSecurityPasswordButton")), "webpw");
		button(book, NNMAgentResource.get("AgentSecuritySSLWeb")).doClick();
		assertTrue(book.ok());

		assertEquals("2", value(MA, "nnmLogLevel"));
		assertEquals("1", value(MA, "nnmLogToDisk"));
		assertEquals("/ma/log", value(MA, "nnmLogPath"));
		assertEquals("250", value(MA, "nnmMaxUsers"));
		assertEquals("60", value(MA, "nnmMaxMemory"));
		assertEquals("300", value(MA, "nnmIdleTimeout"));
		assertEquals("8310", value(MA, "nnmWebConsolePort"));
		// The web user and password are joined with a colon and stored as one encoded value.
		assertEquals("admin:webpw", StaticUtilities.decodeDecrypt(value(MA, "nnmWebConsoleCredentials")));
		assertEquals("1", value(MA, "nnmWebConsoleSSL"));

		// Opening the book again checks that the values read back; cancel closes it without
		// saving.
		book = book(MA);
		assertEquals(2, ((JComboBoxExt)labelled(book, NNMAgentResource.get("AgentLogLogLevel"))).getSelectedIndex());
		assertEquals("admin", ((JTextFieldExt)labelled(book, NNMAgentResource.get("AgentWebUsername"))).getText());
		book.cancel();
		// an archive agent has no directory connection settings
		book = book(AA);
		// The idle timeout's container is hidden for an archive agent, so the control exists but
		// is not shown.
		assertFalse(((NIncrementBox)labelled(book, NNMAgentResource.get("AgentPerformanceIdleTimeout"))).getParent().isVisible());
		book.cancel();
	}

	@Test
	public void webUserNameWithoutPasswordReadsBack()
	{
		// A user name with no password is stored without a colon and still reads back as the plain
		// name.
		PropertyBook book = book(MA);
		((JTextFieldExt)labelled(book, NNMAgentResource.get("AgentWebUsername"))).setText("solo");
		assertTrue(book.ok());
		book = book(MA);
		assertEquals("solo", ((JTextFieldExt)labelled(book, NNMAgentResource.get("AgentWebUsername"))).getText());
		book.cancel();
	}

	@Test
	public void messagingPageKeepsItsEditsBesideTheAgentPages()
	{
		// One OK saves edits from the messaging page and from the General page together, so
		// neither page's save overwrites the other's.
		PropertyBook book = book(MA);
		((FilePathTextField)labelled(book, NNMAgentResource.get("AgentMessagingQueuePath"))).setText("/ma/queue");
		button(book, NNMAgentResource.get("AgentClientDownloadBrowser")).doClick();
		button(book, NNMServerResource.get("ServerGeneralServices")).doClick();
		assertTrue(book.ok());
		assertEquals("/ma/queue", value(MA, "nnmQueuePath"));
		assertEquals("1", value(MA, "nnmClientDownload"));
		assertEquals("1", value(MA, "nnmServices"));
	}

	@Test
	public void archivePageChecksThePassphraseAndTheExpiry() throws Exception
	{
		PropertyBook book = book(AA);
		JTextFieldExt passphrase = labelled(book, NNMAgentResource.get("AgentArchivePassphrase"));
		((FilePathTextField)labelled(book, NNMAgentResource.get("AgentArchiveQueuePath"))).setText("/aa/queue");
		passphrase.setText("short");
		// "short" has 5 characters and fails the length check. okAnswering returns false and the
		// book stays open.
		assertFalse(okAnswering(book, NNMAgentResource.get("AgentArchivePassphraseLengthTitle"), "OK"));

		passphrase.setText("long enough");
		((NIncrementBox)labelled(book, NNMAgentResource.get("AgentArchiveExpire"))).setValue(0);
		// An expiry of 0 raises a warning, and answering No keeps the book open without saving.
		assertFalse(okAnswering(book, NNMAgentResource.get("AgentArchiveExpireWarnTitle"), "No"));

		assertTrue(okAnswering(book, NNMAgentResource.get("AgentArchiveExpireWarnTitle"), "Yes"));
		assertEquals("/aa/queue", value(AA, "nnmArchiveQueuePath"));
		assertEquals("0", value(AA, "nnmArchiveExpire"));
		// The delay was not edited, so nothing is written for it.
		assertNull(value(AA, "nnmArchiveDelay"));
		// Index 1 of SA_ARCHIVE_ATTRIBUTES names the attribute that holds the encoded passphrase.
		assertEquals("long enough", StaticUtilities.decodeDecrypt(value(AA, NNMArchiveNSObject.SA_ARCHIVE_ATTRIBUTES[1])));
		// a missing delay reads as the default
		book = book(AA);
		// Page 6 is the archive page, and a missing delay shows the default of 2.
		assertEquals(2, ((NIncrementBox)labelled(page(book, 6), NNMAgentResource.get("AgentArchiveDelay"))).getValue());
		book.cancel();
	}
}
