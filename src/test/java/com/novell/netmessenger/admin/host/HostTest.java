/*
 * Runs the host jobs as the console does. File > New Object makes a host and a host container in
 * O=acme, and the General page is filled, committed with OK and reopened. Each result is read back
 * from the directory, which is reloaded before each test with one user, one scope profile and one
 * host.
 */
package com.novell.netmessenger.admin.host;

import static com.novell.netmessenger.admin.common.Console.*;
import static org.junit.Assert.*;

import com.novell.application.console.shell.PropertyBook;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.Dialog;

import javax.swing.JList;

import org.junit.Before;
import org.junit.Test;

/**
 * The host jobs as the console runs them: File > New Object for the host and its container, and
 * the General page, each checked in the stand-in's directory.
 */
public class HostTest
{
	private static final String DN = "CN=h.O=acme";

	@Before
	public void setUp()
	{
		seed("dn: O=acme\nobjectClass: Organization\n\n"
			+ "dn: CN=jdoe.O=acme\nobjectClass: User\n\n"
			+ "dn: CN=scope.O=acme\nobjectClass: nnmScopeProfile\n\n"
			+ "dn: " + DN + "\nobjectClass: nnmHost\nnnmHostName: old.acme.com\n");
	}

	@Test
	public void createMakesHostsAndContainers() throws Exception
	{
		// create blocks until the creator's dialog is answered. Each new entry must then carry the
		// class it was created as.
		create("nnmHost", HostResource.get("HostCreateTitle"), "h2");
		create("nnmHostContainer", HostResource.get("HostContainerCreateTitle"), "hosts");
		assertEquals("nnmHost", entry("CN=h2.O=acme").getObjectType().getName());
		assertEquals("nnmHostContainer", entry("OU=hosts.O=acme").getObjectType().getName());
	}

	@Test
	public void generalPageStoresTheHostNameAndAScopeProfilePickedByBrowsing() throws Exception
	{
		PropertyBook book = book(DN);
		JTextFieldExt name = labelled(book, HostResource.get("HostGeneralHostName"));
		assertEquals("old.acme.com", name.getText());
		name.setText("im.acme.com");
		OESTextField scope = labelled(book, HostResource.get("HostGeneralScopeProfile"));
		// The "..." button opens a modal selector, so it is clicked later on the event thread, and
		// the test thread waits for the window.
		clickLater(button(scope, "..."));
		Dialog selector = window("Select Object");
		JList found = all(selector, JList.class).get(0);
		// Of the seeded objects only CN=scope is an nnmScopeProfile, so it is the one row the
		// selector may offer.
		assertEquals(1, found.getModel().getSize());
		found.setSelectedIndex(0);
		press(selector, "OK");
		// OK commits the page; the name and the picked DN are then read from the directory.
		assertTrue(book.ok());

		assertEquals("im.acme.com", value(DN, "nnmHostName"));
		assertEquals("CN=scope.O=acme", value(DN, "nnmScopeProfileDN"));
		// A new book reads the stored DN back into the field.
		scope = labelled(book(DN), HostResource.get("HostGeneralScopeProfile"));
		assertEquals("CN=scope.O=acme", scope.getText());
	}
}
