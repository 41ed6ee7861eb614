/*
 * Loads a directory with an organization and one nnmPolicy object, then asks MainShell for the
 * display-icon snap-ins registered for nnmPolicy. Exactly one is expected. It gives an icon for
 * the policy entry and null for the organization entry, which is of another class.
 */
package com.novell.netmessenger.admin.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.Snapin;

import java.util.List;

import org.junit.Test;

/**
 * Registration -> display-icon snap-in -> the icon of the entry's class.
 */
public class DisplayIconTest
{
	@Test
	public void theRegisteredSnapinGivesTheIconOfTheClass()
	{
		NDSNamespace.loadText("dn: O=acme\nobjectClass: Organization\n\n"
			+ "dn: CN=p1.O=acme\nobjectClass: nnmPolicy\n");
		NDSNamespace ns = (NDSNamespace) MainShell.getInstance().getNamespaceSnapin(NDSNamespace.name);
		List<Snapin> snapins = MainShell.getInstance().createSnapins(Shell.SNAPIN_DISPLAYICON, "nnmPolicy");

		assertEquals(1, snapins.size());
		DisplayIconSnapin icons = (DisplayIconSnapin) snapins.get(0);
		assertNotNull(icons.getDisplayIcon(ns.getObjectEntry("CN=p1.O=acme")));
		assertNull(icons.getDisplayIcon(ns.getObjectEntry("O=acme")));
	}
}
