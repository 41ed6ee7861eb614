/*
 * Checks the rules of the controls built directly with a JDialog owner that is never shown:
 * ContextList adding, editing and removing entries, and NIncrementBox clamping. Where a control
 * opens a modal window, the test thread blocks inside that call. So onShow is armed first: its
 * daemon thread polls for the window and presses a button on the event thread, which returns the
 * blocked call. The class listens to the controls itself, with empty bodies, to stand in for the
 * page that would listen.
 */
package com.novell.netmessenger.admin.common;

import static com.novell.netmessenger.admin.common.Console.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.novell.utility.nmsgbox.NMsgBox;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JTextField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.plaf.basic.BasicArrowButton;

import org.junit.Test;

/** The rules the pages rest on: ContextList.addElement, OEList edit and remove, NIncrementBox bounds. */
public class ControlsTest implements ListDataListener, DocumentListener
{
	private final JDialog m_owner = new JDialog();

	@Test
	public void contextListKeepsOneEntryPerContext()
	{
		ContextList list = new ContextList(m_owner, true);
		assertTrue(list.addElement("ou=a"));
		assertTrue(list.addElement("ou=b"));

		// An exact duplicate is refused with a message box
		onShow(NMsgBox.class, w -> all(w, AbstractButton.class).get(0).doClick());
		// onShow has to be armed before addElement, because addElement blocks in the message box
		// until onShow's click closes it. The refused duplicate gives false.
		assertFalse(list.addElement("ou=a"));

		// The sub-context form takes the place of the plain one, at the end
		assertTrue(list.addElement("*.ou=a"));
		// Adding the sub-context form drops the plain "ou=a" and appends at the end: [ou=a, ou=b]
		// becomes [ou=b, *.ou=a].
		assertEquals(Arrays.asList("ou=b", "*.ou=a"), list.getListData());

		// and then covers it
		onShow(NMsgBox.class, w -> all(w, AbstractButton.class).get(0).doClick());
		// The plain form now counts as a duplicate of the sub-context form, so it is refused and
		// the list is unchanged.
		assertFalse(list.addElement("ou=a"));
		assertEquals(Arrays.asList("ou=b", "*.ou=a"), list.getListData());
	}

	@Test
	public void listEditReplacesInPlaceAndRemoveDropsTheSelectedRows()
	{
		ContextList list = new ContextList(m_owner, true);
		list.setListData(new Vector(Arrays.asList("ou=a", "ou=b", "ou=c")));
		// Filled before anything listens, so isModified is still false below.
		list.addListDataListener(this);
		assertFalse(list.isModified());

		list.m_list.setSelectedIndex(1);
		// The dialog action types a dotted name, ticks the first check box (the sub-context mark)
		// and presses OK. Only then does the Edit click return.
		onShow(ContextEntryDlg.class, w -> {
			all(w, JTextField.class).get(0).setText("OU=x.O=acme");
			all(w, JCheckBox.class).get(0).setSelected(true);
			((ContextEntryDlg) w).m_okButton.doClick();
		});
		list.m_btnEdit.doClick();
		// The dialog's dotted name with the sub-context mark, in LDAP form, e.g. "*.OU=x,O=acme".
		String sEdited = StaticUtilities.DNToLDAPFormat("*.OU=x.O=acme");
		assertEquals(Arrays.asList("ou=a", sEdited, "ou=c"), list.getListData());
		assertTrue(list.isModified());

		// Rows 0 and 2 go in one click, leaving only the edited entry.
		list.m_list.setSelectedIndices(new int[] {0, 2});
		list.m_btnRemove.doClick();
		assertEquals(Arrays.asList(sEdited), list.getListData());
	}

	@Test
	public void incrementBoxStaysWithinItsBounds()
	{
		// The start value 0 lies below the minimum 1, so it is raised to 1; 500 is later cut to
		// the maximum 99.
		NIncrementBox box = new NIncrementBox(1, 99, 0);
		assertEquals(1, box.getValue());
		box.setValue(500);
		assertEquals(99, box.getValue());

		JTextField tf = all(box, JTextField.class).get(0);
		// Text that is not a number leaves the field at the last good value, 99; empty text reads
		// back as the minimum.
		tf.setText("12a");
		assertEquals("99", tf.getText());
		tf.setText("");
		assertEquals("1", box.getText());
		// A 24-digit number cannot fit in an int and still ends at the maximum 99.
		tf.setText("123456789012345678901234");
		assertEquals(99, box.getValue());

		box.setValue(5);
		// Raising the minimum above the value 5 pulls the value up to 10. Lowering it to 3 leaves
		// 10 alone.
		box.setMinValue(10);
		assertEquals(10, box.getValue());
		box.setMinValue(3);
		assertEquals(10, box.getValue());

		// Filled before the page listens: not modified; the down button afterwards is
		assertFalse(box.isModified());
		box.addDocumentListener(this);
		// The second arrow button steps down, 10 to 9. That change comes after the listener is
		// attached, so it counts as modified.
		all(box, BasicArrowButton.class).get(1).doClick();
		assertEquals(9, box.getValue());
		assertTrue(box.isModified());

		// At Integer.MAX_VALUE the up arrow keeps the value there instead of overflowing to a
		// negative number.
		NIncrementBox top = new NIncrementBox(0, Integer.MAX_VALUE, Integer.MAX_VALUE);
		all(top, BasicArrowButton.class).get(0).doClick();
		assertEquals(Integer.MAX_VALUE, top.getValue());
	}

	/**
	 * Empty bodies: the tests only need a listener to be attached.
	 */
	public void intervalAdded(ListDataEvent e) {}
	public void intervalRemoved(ListDataEvent e) {}
	public void contentsChanged(ListDataEvent e) {}
	public void insertUpdate(DocumentEvent e) {}
	public void removeUpdate(DocumentEvent e) {}
	public void changedUpdate(DocumentEvent e) {}
}
