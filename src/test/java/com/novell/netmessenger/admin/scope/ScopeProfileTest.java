/*
 * Checks the scope profile screens: creating a profile and a profile container, and editing the
 * ordered context list on the General page, with the stored nnmScopeContextList values read back.
 * Stored values are position:context in comma form, with *. marking a subtree entry.
 */
package com.novell.netmessenger.admin.scope;

import static com.novell.netmessenger.admin.common.Console.*;
import static org.junit.Assert.*;

import com.novell.application.console.shell.PropertyBook;
import com.novell.netmessenger.admin.common.ContextList;

import java.util.Arrays;

import javax.swing.JList;

import org.junit.Before;
import org.junit.Test;

/**
 * The scope profile jobs as the console runs them: File > New Object for the profile and its
 * container, and the context list of the General page, each checked in the stand-in's directory.
 */
public class ScopeProfileTest
{
	private static final String DN = "CN=scope.O=acme";

	@Before
	public void setUp()
	{
		// The values are seeded with 2 before 1, so the page must order rows by that number, as
		// row 0 being O=acme shows.
		seed("dn: O=acme\nobjectClass: Organization\n\n"
			+ "dn: " + DN + "\nobjectClass: nnmScopeProfile\nnnmScopeContextList: 2:OU=b,O=acme\n"
			+ "nnmScopeContextList: 1:O=acme\n");
	}

	@Test
	public void createMakesProfilesAndContainers() throws Exception
	{
		create("nnmScopeProfile", ScopeResource.get("ScopeProfileCreateTitle"), "scope2");
		create("nnmScopeProfileContainer", ScopeResource.get("ScopeContainerCreateTitle"), "scopes");
		assertEquals("nnmScopeProfile", entry("CN=scope2.O=acme").getObjectType().getName());
		assertEquals("nnmScopeProfileContainer", entry("OU=scopes.O=acme").getObjectType().getName());
	}

	@Test
	public void contextListKeepsItsOrderAndRefusesDuplicates() throws Exception
	{
		PropertyBook book = book(DN);
		ContextList list = labelled(book, ScopeResource.get("ScopeGeneralContextList"));
		assertEquals("O=acme", list.getModel().getElementAt(0));
		// O=acme is already listed, so adding it again is refused with the SelectContext message.
		contextEntry(list, -1, "O=acme", false);
		answer(common("SelectContext"), "OK");
		// OU=c is appended as a subtree, and row 1, OU=b, is then edited into OU=d in the same
		// place.
		contextEntry(list, -1, "OU=c.O=acme", true);
		contextEntry(list, 1, "OU=d.O=acme", false);
		all(list, JList.class).get(0).setSelectedIndex(0);
		// Removing row 0 leaves OU=d and *.OU=c, which are renumbered from 1 when stored.
		button(list, common("OEListRemove")).doClick();
		assertTrue(book.ok());

		assertEquals(Arrays.asList("1:OU=d,O=acme", "2:*.OU=c,O=acme"), Arrays.asList(values(DN, "nnmScopeContextList")));
		list = labelled(book(DN), ScopeResource.get("ScopeGeneralContextList"));
		assertEquals("*.OU=c,O=acme", list.getModel().getElementAt(1));
	}
}
