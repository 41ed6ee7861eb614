/*
 * Tests PolicyNSObject directly against the policies in PolicyJobsTest.DIRECTORY, with no window.
 * It checks how load fills missing values from the system policy and applies its locks, how the
 * system policy itself is treated, what save writes back, and what restoreDefaultSettings does.
 * Each test loads a fresh object from nsObject of a seeded entry.
 */
package com.novell.netmessenger.admin.policy;

import static com.novell.netmessenger.admin.common.Console.*;
import static com.novell.netmessenger.admin.policy.PolicyJobsTest.SALES;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.novell.admin.ns.NSObject;

import java.util.Arrays;
import java.util.Vector;

import org.junit.Before;
import org.junit.Test;

/** The rules of PolicyNSObject the pages rest on: merge, system locks, what save writes, restore. */
public class PolicyNSObjectTest
{
	@Before
	public void setUp()
	{
		seed(PolicyJobsTest.DIRECTORY);
	}

	@Test
	public void missingValuesComeFromTheSystemPolicyAndItsLocksWin()
	{
		PolicyNSObject policy = new PolicyNSObject();
		policy.load(nsObject(SALES));
		assertFalse(policy.isSystemPolicy());

		// Own value, merged value, default
		assertFalse(policy.getServices());
		// Services comes from sales itself, while archive and max contacts are merged from the
		// system policy. Max folders falls back to 50 because neither policy stores it.
		assertFalse(policy.isAttributeMerged(PolicyNSObject.I_POLICY_SERVICES));
		assertTrue(policy.getArchive());
		assertTrue(policy.isAttributeMerged(PolicyNSObject.I_POLICY_ARCHIVE));
		assertEquals(20, policy.getMaxContacts());
		assertEquals(50, policy.getMaxFolders());
		assertEquals("4;Lunch;Out to lunch", policy.getCustomStatusList().elementAt(0));

		// The system policy locks query at "0", over the policy's own "1"
		assertFalse(policy.getQuery());
		// The system lock is reported by the two-argument form with I_SYSTEM_LEVEL_LOCK, while the
		// one-argument form returns false, since sales stores no locks of its own.
		assertTrue(policy.isAttributeLocked(PolicyNSObject.I_POLICY_QUERY, PolicyNSObject.I_SYSTEM_LEVEL_LOCK));
		assertFalse(policy.isAttributeLocked(PolicyNSObject.I_POLICY_QUERY));
	}

	@Test
	public void theSystemPolicyMergesNothingAndKeepsItsLocksAsItsOwn()
	{
		PolicyNSObject policy = new PolicyNSObject();
		policy.load(nsObject("CN=syspol.O=acme"));
		assertTrue(policy.isSystemPolicy());
		assertTrue(policy.getServices());
		assertFalse(policy.isAttributeMerged(PolicyNSObject.I_POLICY_SERVICES));
		// On the system policy the same nnmQuery lock counts as its own lock, not a system-level
		// one.
		assertTrue(policy.isAttributeLocked(PolicyNSObject.I_POLICY_QUERY));
		assertFalse(policy.isAttributeLocked(PolicyNSObject.I_POLICY_QUERY, PolicyNSObject.I_SYSTEM_LEVEL_LOCK));
	}

	@Test
	public void saveWritesOnlyWhatChanged()
	{
		NSObject ns = nsObject(SALES);
		PolicyNSObject policy = new PolicyNSObject();
		policy.load(ns);
		policy.setArchive(false);
		policy.lockAttribute(PolicyNSObject.I_POLICY_MAX_CONTACTS, true);
		assertTrue(policy.save(ns));

		// Archive, which was merged as 1 from the system policy, is now an own value of 0.
		assertEquals("0", value(SALES, "nnmArchive"));
		assertArrayEquals(new String[] {"nnmMaxContacts"}, values(SALES, "nnmLockedAttrList"));
		// Merged and forced values stay where they came from
		assertNull(value(SALES, "nnmMaxContacts"));
		assertEquals("1", value(SALES, "nnmQuery"));
		assertTrue(policy.isAttributeLocked(PolicyNSObject.I_POLICY_MAX_CONTACTS));

		// Unlocking the only locked attribute and saving removes nnmLockedAttrList entirely.
		policy.lockAttribute(PolicyNSObject.I_POLICY_MAX_CONTACTS, false);
		policy.save(ns);
		assertNull(values(SALES, "nnmLockedAttrList"));
	}

	@Test
	public void restoreClearsTheOwnValueUnlessItIsSetToAnotherOne()
	{
		NSObject ns = nsObject(SALES);
		PolicyNSObject policy = new PolicyNSObject();
		policy.load(ns);
		policy.restoreDefaultSettings(PolicyNSObject.I_POLICY_SERVICES);
		policy.restoreDefaultSettings(PolicyNSObject.I_POLICY_CONTACT_LIST);
		// With its own values cleared, services reads true and the contact list reads null, since
		// the system policy stores no contact list.
		assertTrue(policy.getServices());
		assertNull(policy.getContactList());
		policy.setServices(true);				// the page writes back the value it now shows
		policy.setContactList(new Vector(Arrays.asList("2;0;0;1;0;;Team;")));
		policy.setArchive(true);
		policy.save(ns);

		// Setting services to the value it already shows after the restore does not make it an own
		// value, so nnmServices stays absent. The contact list and archive were set to new values,
		// so both are written.
		assertNull(value(SALES, "nnmServices"));
		assertTrue(policy.isAttributeMerged(PolicyNSObject.I_POLICY_SERVICES));
		assertArrayEquals(new String[] {"2;0;0;1;0;;Team;"}, values(SALES, "nnmContactList"));
		assertEquals("1", value(SALES, "nnmArchive"));
	}
}
