package com.novell.netmessenger.admin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;

import java.util.Calendar;

import org.junit.Test;

/**
 * The rules of StaticUtilities the packages rest on: name forms, stored secrets, stored dates.
 */
public class StaticUtilitiesTest
{
	@Test
	public void dnAndLdapFormsConvertBothWaysKeepingTheSubContextMark()
	{
		assertEquals("CN=jdoe,OU=sales,O=acme", StaticUtilities.DNToLDAPFormat("CN=jdoe.OU=sales.O=acme"));
		assertEquals("CN=jdoe.OU=sales.O=acme", StaticUtilities.LDAPToDNFormat("CN=jdoe, OU=sales, O=acme"));
		assertEquals("*.OU=sales,O=acme", StaticUtilities.DNToLDAPFormat("*.OU=sales.O=acme"));
		// a dot escaped in the dotted form is a plain dot in the LDAP form, and back
		assertEquals("O=acme.com", StaticUtilities.DNToLDAPFormat("O=acme\\.com"));
		assertEquals("OU=a.O=acme\\.com", StaticUtilities.LDAPToDNFormat("OU=a,O=acme.com"));
		// an entry already in LDAP form (ContextList's edit) stays as it is
		assertEquals("*.OU=sales,O=acme", StaticUtilities.DNToLDAPFormat("*.OU=sales,O=acme"));
	}

	@Test
	public void secretsMakeARoundTripAndAreNotStoredInClear() throws Exception
	{
		String sStored = StaticUtilities.encryptEncode("admin:secret");

		assertFalse(sStored.contains("secret"));
		assertNotEquals(sStored, StaticUtilities.encryptEncode("admin:secret"));
		assertEquals("admin:secret", StaticUtilities.decodeDecrypt(sStored));
		assertNull(StaticUtilities.decodeDecrypt(StaticUtilities.encryptEncode(null)));
	}

	@Test
	public void storedDatesReadBackAndBlanksGiveNull()
	{
		Calendar cal = StaticUtilities.getCalendar(1700000000000L);

		assertEquals(1700000000000L, StaticUtilities.getCalendar(StaticUtilities.toSimpleDateFormat(cal)).getTimeInMillis());
		assertNull(StaticUtilities.toSimpleDateFormat(null));
		assertNull(StaticUtilities.getCalendar(""));
		assertEquals("a;b", StaticUtilities.toFormattedString(new java.util.Vector(java.util.Arrays.asList("a", "b"))));
	}
}
