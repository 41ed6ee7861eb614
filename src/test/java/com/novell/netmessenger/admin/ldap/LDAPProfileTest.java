/*
 * Drives the LDAP profile screens as a user would and checks what reaches the seeded directory. It
 * covers creating a profile and a profile container, saving the General page, and adding, editing
 * and removing connections through the connection dialog on the Connections page. Each test starts
 * from the entries seeded in setUp, so the profile already holds one additional DN and two stored
 * connections. The last test checks LDAPConnection's text form on its own, with no window.
 */
package com.novell.netmessenger.admin.ldap;

import static com.novell.netmessenger.admin.common.Console.*;
import static org.junit.Assert.*;

import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.MainShell;
import com.novell.netmessenger.admin.common.ContextList;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.common.TCPIPPanel;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.Container;
import java.awt.Dialog;
import java.util.Arrays;

import javax.swing.JComboBox;
import javax.swing.JList;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * The LDAP profile jobs as the console runs them: File > New Object, the General and Connections
 * pages of the property book and the connection dialog, each checked in the stand-in's directory.
 */
public class LDAPProfileTest
{
	private static final String DN = "CN=prof.O=acme";
	/**
	 * Stored connection text in the form host,port,SSL flag,weight,root certificate, as the
	 * constructor round trip in the last test shows. Here SSL is on while the port stays 389, a
	 * pairing the edit test expects to survive unchanged.
	 */
	private static final String SSL_ON_389 = "old.acme.com,389,1,0,/certs/old.der";

	@Before
	public void setUp()
	{
		// Seeds an organization, a sales unit below it and the profile. The profile's one
		// additional DN is the sales unit in LDAP form with prefix 1, and its second connection
		// has no certificate, which gives the Connections test a row to remove.
		seed("dn: O=acme\nobjectClass: Organization\n\n"
			+ "dn: OU=sales.O=acme\nobjectClass: Organizational Unit\n\n"
			+ "dn: " + DN + "\nobjectClass: nnmLDAPProfile\n"
			+ "nnmLDAPAdditionalDNs: 1:" + StaticUtilities.DNToLDAPFormat("OU=sales.O=acme") + "\n"
			+ "nnmLDAPConnection: " + SSL_ON_389 + "\nnnmLDAPConnection: gone.acme.com,389,0,0,\n");
	}

	@Test
	public void createWritesTheDefaultsBeforeTheBookOpensAndContainersAreNamedByOU() throws Exception
	{
		// The creator runs on its own thread so this thread stays free to drive its dialogs; the
		// join further down waits for it to finish writing the entry.
		Thread creator = runCreator("nnmLDAPProfile", "O=acme");
		Dialog dlg = window(Resource.get("LDAPProfileCreateTitle"));
		all(dlg, JTextField.class).get(0).setText("prof2");
		// Asking for additional properties makes OK open the new object's property book, which is
		// where the defaults can be seen.
		button(dlg, common("CreateAdditionalProperties")).doClick();
		clickLater(button(dlg, common("ButtonLabelOK")));
		// The book shows the creator's defaults; what is typed in it outlasts them.
		Dialog book = window("Properties of CN=prof2.O=acme");
		NIncrementBox maxResults = labelled(book, Resource.get("LabelQueryMaxResults"));
		// 100 is the creator's default for maximum results; changing it to 500 in the book checks
		// that the edit outlasts the default, while idle timeout 300 and default connections 10
		// stay as the creator set them.
		assertEquals(100, maxResults.getValue());
		maxResults.setValue(500);
		answer("Properties of CN=prof2.O=acme", "OK");
		// The five-second limit keeps a stuck creator from hanging the run; the asserts below then
		// fail instead.
		creator.join(5000);
		String dn = "CN=prof2.O=acme";
		assertEquals("nnmLDAPProfile", entry(dn).getObjectType().getName());
		assertEquals("500", value(dn, "nnmLDAPQueryMaxResults"));
		assertEquals("300", value(dn, "nnmLDAPIdleTimeout"));
		assertEquals("10", value(dn, "nnmLDAPDefaultConnections"));

		// Containers are named with OU=, so the typed name profiles becomes OU=profiles.O=acme.
		create("nnmLDAPProfileContainer", Resource.get("LDAPContainerCreateTitle"), "profiles");
		assertEquals("nnmLDAPProfileContainer", entry("OU=profiles.O=acme").getObjectType().getName());
	}

	@Test
	public void generalPageStoresWhatTheUserEnteredAndReadsItBack() throws Exception
	{
		// The base DN is typed with spaces round it, and the stored value below has none.
		PropertyBook book = book(DN);
		((OESTextField)labelled(book, Resource.get("LabelBaseDN"))).setText(" O=acme ");
		((JComboBox)labelled(book, Resource.get("LabelBaseScope"))).setSelectedIndex(2);
		button(book, Resource.get("LabelReferral")).doClick();
		((NIncrementBox)labelled(book, Resource.get("LabelQueryMaxResults"))).setValue(250);
		((NIncrementBox)labelled(book, Resource.get("LabelQueryTimeout"))).setValue(20);
		((JTextFieldExt)labelled(book, Resource.get("LabelUsername"))).setText("admin");
		// The password holds a colon on purpose: the proxy is stored encrypted as user:password,
		// so reading it back must split at the first colon only.
		password(button(book, Resource.get("LabelPasswordButton")), "se:cret");

		// Sub-context rules: "*.sales" replaces "sales" at the end; "sales" is then covered.
		ContextList dns = labelled(book, Resource.get("LabelAdditionalDN"));
		// An index of -1 adds an entry and a row index edits that row. Adding O=acme appends it
		// after the seeded sales entry.
		contextEntry(dns, -1, "O=acme", false);
		contextEntry(dns, -1, "OU=sales.O=acme", true);
		// This plain sales entry is already covered by the subtree entry just made, so the page
		// refuses it and shows the SelectContext message.
		contextEntry(dns, -1, "OU=sales.O=acme", false);
		answer(common("SelectContext"), "OK");
		// Because the subtree form of sales went to the end, O=acme now sits at row 0; editing it
		// with the subtree flag set turns it into *.O=acme.
		contextEntry(dns, 0, "O=acme", true);
		assertTrue(book.ok());

		String sales = StaticUtilities.DNToLDAPFormat("OU=sales.O=acme");
		String acme = StaticUtilities.DNToLDAPFormat("O=acme");
		assertEquals("O=acme", value(DN, "nnmLDAPBaseDN"));
		assertEquals("2", value(DN, "nnmLDAPBaseScope"));
		assertEquals("1", value(DN, "nnmLDAPReferral"));
		assertEquals("250", value(DN, "nnmLDAPQueryMaxResults"));
		assertEquals("20", value(DN, "nnmLDAPQueryTimeout"));
		assertEquals("admin:se:cret", StaticUtilities.decodeDecrypt(value(DN, "nnmLDAPProxy")));
		// Each stored value is position:context, with *. marking a subtree, so O=acme's subtree
		// comes first and sales' subtree second.
		assertEquals(Arrays.asList("1:*." + acme, "2:*." + sales), Arrays.asList(values(DN, "nnmLDAPAdditionalDNs")));

		// Reopened, the page shows it, though the password holds a colon; a blank user name clears the proxy.
		book = book(DN);
		assertEquals("admin", ((JTextFieldExt)labelled(book, Resource.get("LabelUsername"))).getText());
		// Both stored additional DNs come back as rows.
		assertEquals(2, ((ContextList)labelled(book, Resource.get("LabelAdditionalDN"))).getModel().getSize());
		((JTextFieldExt)labelled(book, Resource.get("LabelUsername"))).setText(" ");
		assertTrue(book.ok());
		assertNull(value(DN, "nnmLDAPProxy"));
	}

	/** Opens LDAPConnectionDlg from the list's Add or Edit button and waits for it. */
	private static Dialog connectionDlg(Container list, String buttonKey) throws Exception
	{
		// clickLater leaves this thread free to look up the dialog by its title while the click is
		// being handled.
		clickLater(button(list, common(buttonKey)));
		return window(Resource.get("LDAPConnectionCreateTitle"));
	}

	@Test
	public void connectionsPageAddsEditsAndRemovesThroughTheDialog() throws Exception
	{
		PropertyBook book = book(DN);
		((NIncrementBox)labelled(book, Resource.get("LabelDefaultConnections"))).setValue(5);
		((NIncrementBox)labelled(book, Resource.get("LabelIdleTimeout"))).setValue(600);
		((NIncrementBox)labelled(book, Resource.get("LabelMaxConnections"))).setValue(50);
		// The list's first JList is its row view, in stored order: row 0 is the SSL connection on
		// 389 and row 1 is the one with no certificate.
		LDAPConnectionsList list = labelled(book, Resource.get("LabelConnections"));
		JList rows = all(list, JList.class).get(0);

		// Edit keeps a stored SSL connection on port 389 as it is.
		rows.setSelectedIndex(0);
		Dialog edit = connectionDlg(list, "OEListEdit");
		// Opening a stored connection keeps port 389 even with SSL on, so the 389-to-636 swap
		// applies only when the box is ticked.
		assertEquals(389, ((NIncrementBox)labelled(edit, Resource.get("LDAPConnectionLabelPort"))).getValue());
		((NIncrementBox)labelled(edit, Resource.get("LDAPConnectionLabelWeight"))).setValue(3);
		answer(Resource.get("LDAPConnectionCreateTitle"), common("ButtonLabelOK"));
		// Lets the edit land in the list before row 1 is selected for removal.
		settle();
		rows.setSelectedIndex(1);
		button(list, common("OEListRemove")).doClick();

		// Add: ticking SSL swaps 389 to 636, and OK is refused until a root certificate is given.
		Dialog dlg = connectionDlg(list, "OEListAdd");
		all(dlg, TCPIPPanel.class).get(0).setText("ldap.acme.com");
		button(dlg, Resource.get("LDAPConnectionLabelSSLEnabled")).doClick();
		NIncrementBox port = labelled(dlg, Resource.get("LDAPConnectionLabelPort"));
		assertEquals(636, port.getValue());
		// edt runs the click on the event thread and returns once it is done. The dialog is still
		// showing afterwards, which means OK was refused for the missing root certificate.
		edt(() -> button(dlg, common("ButtonLabelOK")).doClick());
		assertTrue(dlg.isShowing());
		((FilePathTextField)labelled(dlg, Resource.get("LDAPConnectionLabelRootCert"))).setText("/certs/ca.der");
		answer(Resource.get("LDAPConnectionCreateTitle"), common("ButtonLabelOK"));

		// Cancel leaves the list as it was.
		connectionDlg(list, "OEListAdd");
		// Cancel must add nothing: the stored list below has exactly two entries.
		answer(Resource.get("LDAPConnectionCreateTitle"), common("ButtonLabelCancel"));
		assertTrue(book.ok());

		assertEquals("5", value(DN, "nnmLDAPDefaultConnections"));
		assertEquals("600", value(DN, "nnmLDAPIdleTimeout"));
		assertEquals("50", value(DN, "nnmLDAPMaxConnections"));
		// The edited connection keeps 389 and SSL and now carries weight 3. The added one is
		// stored as host,636,1,0,certificate, and the removed one is gone.
		assertEquals(Arrays.asList("old.acme.com,389,1,3,/certs/old.der", "ldap.acme.com,636,1,0,/certs/ca.der"),
			Arrays.asList(values(DN, "nnmLDAPConnection")));

		list = labelled(book(DN), Resource.get("LabelConnections"));
		// A reopened book shows each row as host:port followed by the weight and SSL in brackets.
		assertEquals("ldap.acme.com:636 (weight 0, SSL)", list.getModel().getElementAt(1).toString());
	}

	@Test
	public void aConnectionReadsBackItsStoredFormAndRefusesAMalformedOne() throws Exception
	{
		// The certificate path contains a comma, so parsing must treat everything after the fourth
		// comma as the path; getRootCert and getText check exactly that.
		String text = "ldap.acme.com,1636,1,7,C:\\certs\\a,b.der";
		LDAPConnection connection = new LDAPConnection(text);
		assertEquals(text, connection.getText());
		assertEquals(1636, connection.getPort());
		assertEquals("C:\\certs\\a,b.der", connection.getRootCert());
		// The constructor takes host, port, SSL, certificate and weight in that order, yet the
		// text puts the weight before the certificate.
		assertEquals(text, new LDAPConnection("ldap.acme.com", 1636, true, "C:\\certs\\a,b.der", 7).getText());
		// One string has too few fields and the other has a port that is not a number; each must
		// make the constructor throw.
		for (String bad : new String[] { "ldap.acme.com,389", "ldap.acme.com,port,0,0," })
		{
			try
			{
				new LDAPConnection(bad);
				// fail throws AssertionError, which is an Error, so the catch of Exception below
				// does not swallow it; its message names the input that was accepted.
				fail(bad);
			}
			catch (Exception expected)
			{
			}
		}
	}
}
