/*
 * Tests NDSNegotiator against a directory loaded from text before each test, so changes staged or
 * committed in one test never reach the next. Objects are fetched by name through getNSObject.
 * Values written with setAttribute or setMultiValuedAttribute stay on that object until update is
 * called. A fresh getNSObject is used to read what the directory itself holds.
 */
package com.novell.netmessenger.admin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.MainShell;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/**
 * NDSNegotiator against the directory stand-in: reading, staging, clearing, committing, lookup.
 */
public class NDSNegotiatorTest
{
	private NDSNamespace m_ns;
	private final NDSNegotiator m_neg = new NDSNegotiator();

	@Before
	public void seed()
	{
		NDSNamespace.loadText("dn: O=acme\nobjectClass: Organization\n\n"
			+ "dn: CN=jdoe.O=acme\nobjectClass: User\nFull Name: John Doe\n\n"
			+ "dn: CN=team.O=acme\nobjectClass: Group\nMember: CN=jdoe.O=acme\n\n"
			+ "dn: CN=p1.O=acme\nobjectClass: nnmPolicy\nnnmServices: 1\nnnmReferenceList: CN=a.O=acme\nnnmReferenceList: CN=b.O=acme\n");
		m_ns = (NDSNamespace) MainShell.getInstance().getNamespaceSnapin(NDSNamespace.name);
	}

	@Test
	public void readsSingleAndMultiValuedAttributesAndNullWhenAbsent() throws Exception
	{
		// p1 has one nnmServices value and two nnmReferenceList values, and has no nnmArchive.
		NSObject p = m_neg.getNSObject(m_ns, "CN=p1.O=acme");

		assertEquals("1", m_neg.getAttribute(p, "nnmServices"));
		assertEquals(Arrays.asList("CN=a.O=acme", "CN=b.O=acme"), m_neg.getMultiValuedAttribute(p, "nnmReferenceList"));
		assertNull(m_neg.getAttribute(p, "nnmArchive"));
		assertNull(m_neg.getMultiValuedAttribute(p, "nnmArchive"));
		// A null object reads as null rather than throwing.
		assertNull(m_neg.getAttribute(null, "nnmServices"));
	}

	@Test
	public void stagedValuesReachTheDirectoryOnlyOnUpdate() throws Exception
	{
		NSObject p = m_neg.getNSObject(m_ns, "CN=p1.O=acme");
		m_neg.setAttribute(p, "nnmArchive", "0");
		m_neg.setMultiValuedAttribute(p, "nnmHostList", new Vector(Arrays.asList("CN=h1.O=acme", "CN=h2.O=acme")));

		assertEquals("0", m_neg.getAttribute(p, "nnmArchive"));
		// A second object fetched for the same name does not see the staged value until update
		// runs.
		assertNull(m_neg.getAttribute(m_neg.getNSObject(m_ns, "CN=p1.O=acme"), "nnmArchive"));

		assertTrue(m_neg.update(p));
		// A second update with nothing new staged still reports true.
		assertTrue(m_neg.update(p));
		NSObject fresh = m_neg.getNSObject(m_ns, "CN=p1.O=acme");
		assertEquals("0", m_neg.getAttribute(fresh, "nnmArchive"));
		assertEquals(2, m_neg.getMultiValuedAttribute(fresh, "nnmHostList").size());
	}

	@Test
	public void nullOrEmptyClears() throws Exception
	{
		NSObject p = m_neg.getNSObject(m_ns, "CN=p1.O=acme");
		// null clears a single-valued attribute and an empty vector clears a multi-valued one.
		// After update, both read back as null from a fresh object.
		m_neg.setAttribute(p, "nnmServices", null);
		assertNull(m_neg.getAttribute(p, "nnmServices"));
		m_neg.setMultiValuedAttribute(p, "nnmReferenceList", new Vector());
		m_neg.update(p);

		NSObject fresh = m_neg.getNSObject(m_ns, "CN=p1.O=acme");
		assertNull(m_neg.getAttribute(fresh, "nnmServices"));
		assertNull(m_neg.getMultiValuedAttribute(fresh, "nnmReferenceList"));

		// An empty string clears like null. These two changes are only staged and are checked on
		// the same object.
		m_neg.setAttribute(fresh, "Full Name", "");
		m_neg.setMultiValuedAttribute(fresh, "nnmHostList", null);
		assertNull(m_neg.getAttribute(fresh, "Full Name"));
		assertNull(m_neg.getAttribute(fresh, "nnmHostList"));
	}

	@Test
	public void looksUpEveryNameFormTheCallersPass() throws Exception
	{
		// The member value is a name as the directory stores it. The same user is then looked up
		// by full name, by unrooted name and after an LDAP round trip, and each must give the same
		// entry.
		NSObject team = m_neg.getNSObject(m_ns, "CN=team.O=acme");
		String member = (String) m_neg.getMultiValuedAttribute(team, "Member").elementAt(0);
		NSObject user = m_neg.getNSObject(m_ns, member);

		assertEquals("John Doe", m_neg.getAttribute(user, "Full Name"));
		assertEquals(user.getObjectEntry(), m_neg.getNSObject(m_ns, user.getObjectEntry().getFullName()).getObjectEntry());
		assertEquals(user.getObjectEntry(), m_neg.getNSObject(m_ns, m_ns.getUnrootedName(user.getObjectEntry())).getObjectEntry());
		assertEquals(user.getObjectEntry(), m_neg.getNSObject(m_ns,
			StaticUtilities.LDAPToDNFormat(StaticUtilities.DNToLDAPFormat(member))).getObjectEntry());
		// An unknown name throws, and the message must say something.
		try
		{
			m_neg.getNSObject(m_ns, "CN=nobody.O=acme");
			fail("a missing name must throw");
		}
		catch(Exception e)
		{
			assertFalse(e.getMessage().isEmpty());
		}
	}
}
