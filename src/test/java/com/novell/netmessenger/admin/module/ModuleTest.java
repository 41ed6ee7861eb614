/*
 * Covers the module object: the create dialog's checks and the settings it writes, the Store
 * page's check and save, and how ModuleNSObject reads and rewrites nnmModuleSettings. The settings
 * are a list of key:value strings, and each test compares the whole list in order.
 */
package com.novell.netmessenger.admin.module;

import static com.novell.netmessenger.admin.common.Console.*;
import static org.junit.Assert.*;

import com.novell.application.console.shell.PropertyBook;
import com.novell.application.console.snapin.MainShell;
import com.novell.netmessenger.admin.common.FilePathTextField;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.StaticUtilities;

import java.awt.Dialog;
import java.util.Arrays;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JTextField;

import org.junit.Before;
import org.junit.Test;

/**
 * The module jobs as the console runs them: File > New Object > nnmModule and the Store page,
 * each checked in the stand-in's directory; and the parse and write-back of nnmModuleSettings.
 */
public class ModuleTest
{
	private static final String DN = "CN=mod.O=acme";

	@Before
	public void setUp()
	{
		// Seeds a module holding only two of the five settings, the store path and the delay, so
		// the Store page must supply the other three.
		seed("dn: O=acme\nobjectClass: Organization\n\n"
			+ "dn: " + DN + "\nobjectClass: nnmModule\nnnmModuleSettings: AM_StorePath:/srv/store\n"
			+ "nnmModuleSettings: AM_QFDelay:5\n");
	}

	@Test
	public void createRefusesBlankAndDuplicateNamesAndWritesTheSettings() throws Exception
	{
		MainShell.getInstance().setCurrentSelections(entry("O=acme"));
		Thread creator = runCreator("nnmModule", "O=acme");
		Dialog dlg = window(ModuleResource.get("ModuleCreateTitle"));
		AbstractButton ok = button(dlg, common("ButtonLabelOK"));
		// OK with an empty name brings up the no-name message and creates nothing.
		clickLater(ok);
		answer(ModuleResource.get("ModuleCreateNoNameTitle"), "OK");
		JTextField name = all(dlg, JTextField.class).get(0);
		name.setText("mod");
		// mod already exists from setUp, so this OK is refused as a duplicate.
		clickLater(ok);
		answer(ModuleResource.get("ModuleCreateDuplicateTitle"), "OK");
		name.setText("mod2");
		answer(ModuleResource.get("ModuleCreateTitle"), common("ButtonLabelOK"));
		creator.join(5000);

		String dn = "CN=mod2.O=acme";
		assertEquals("nnmModule", entry(dn).getObjectType().getName());
		assertEquals("FileModule", value(dn, "nnmModuleName"));
		assertEquals("filemodule_linked_statically", value(dn, "nnmModuleBin"));
		// A getPlatform() value of 3 selects S_UNIX_DEFAULT_STORE_PATH and any other value selects
		// S_DEFAULT_STORE_PATH.
		String path = StaticUtilities.getPlatform() == 3 ? ModuleNSObject.S_UNIX_DEFAULT_STORE_PATH : ModuleNSObject.S_DEFAULT_STORE_PATH;
		// The creator writes all five keys in this order, with file size 2, delay 0, update
		// interval 2 and compress interval 24.
		assertEquals(Arrays.asList("AM_StorePath:" + path, "AM_MaxFileSize:2", "AM_QFDelay:0", "AM_QFUpdateInterval:2",
			"AM_QFCompressInterval:24"), Arrays.asList(values(dn, "nnmModuleSettings")));
	}

	@Test
	public void storePageCannotBeLeftBlankAndWritesAllFiveSettings() throws Exception
	{
		PropertyBook book = book(DN);
		FilePathTextField path = labelled(book, ModuleResource.get("ModuleStorePath"));
		assertEquals("/srv/store", path.getText());
		assertEquals(5, ((NIncrementBox)labelled(book, ModuleResource.get("ModuleStoreDelay"))).getValue());
		path.setText(" ");
		// A path of only a space counts as blank: OK shows the invalid-path message and the book
		// does not close, so okAnswering returns false.
		assertFalse(okAnswering(book, ModuleResource.get("ModuleStorePathInvalidTitle"), "OK"));

		path.setText("/var/store");
		((NIncrementBox)labelled(book, ModuleResource.get("ModuleStoreFileSize"))).setValue(8);
		((NIncrementBox)labelled(book, ModuleResource.get("ModuleStoreUpdateInterval"))).setValue(4);
		assertTrue(book.ok());
		// Only two values were changed, yet all five keys are written: the seeded delay 5 is kept
		// and the compress interval takes its default of 24.
		assertEquals(Arrays.asList("AM_StorePath:/var/store", "AM_MaxFileSize:8", "AM_QFDelay:5", "AM_QFUpdateInterval:4",
			"AM_QFCompressInterval:24"), Arrays.asList(values(DN, "nnmModuleSettings")));
	}

	@Test
	public void settingsParseByKeyIgnoringCaseAndWriteBackOnlyTheFiveKnownKeys()
	{
		ModuleNSObject module = new ModuleNSObject();
		// Each input tests one parse rule: a lowercase key, a value holding colons, a zero size, a
		// non-numeric interval, a line with no colon, and an unknown key.
		module.setModuleSettings(new Vector<String>(Arrays.asList("am_storepath:C:\\a:b", "AM_QFDelay:7", "AM_MaxFileSize:0",
			"AM_QFUpdateInterval:x", "no colon", "AM_Other:1")));
		// Only the first colon splits key from value, so C:\a:b survives, and keys come back in
		// their usual case. The 0 and the x both fall back to 2. The line with no colon and
		// AM_Other are dropped, and the missing compress interval gets 24.
		List<?> expected = Arrays.asList("AM_StorePath:C:\\a:b", "AM_MaxFileSize:2", "AM_QFDelay:7", "AM_QFUpdateInterval:2",
			"AM_QFCompressInterval:24");
		assertEquals(expected, module.getModuleSettings());
	}
}
