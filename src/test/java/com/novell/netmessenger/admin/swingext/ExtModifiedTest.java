/*
 * Checks the modified flag of the extended Swing controls. Changes made before a listener is
 * attached leave the flag clear, and changes made while one is attached set it. The text field
 * cases also check that clearing the flag and removing the listener stops the tracking, and that a
 * listener carries over when the document is replaced. The other controls each run one load,
 * attach, change sequence.
 */
package com.novell.netmessenger.admin.swingext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.ItemListener;

import javax.swing.DefaultListModel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.event.ListDataEvent;
import javax.swing.event.ListDataListener;
import javax.swing.event.TreeModelEvent;
import javax.swing.event.TreeModelListener;
import javax.swing.text.PlainDocument;
import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.DefaultTreeModel;

import org.junit.Test;

/**
 * The "modified" rule: what a page fills in before it adds its listener does not count; a change
 * made while its listener is attached does, until the listener is removed.
 */
public class ExtModifiedTest
{
	/**
	 * JUnit creates a new instance for each test method, so this counter starts at zero in every
	 * test. Only the document-swap test reads it.
	 */
	private int m_iEvents = 0;

	/**
	 * Each of the three callbacks adds one. A setText on an empty document fires only an insert,
	 * which is why the swap test expects exactly 1.
	 */
	private final DocumentListener m_docListener = new DocumentListener()
	{
		public void insertUpdate(DocumentEvent e) { m_iEvents++; }
		public void removeUpdate(DocumentEvent e) { m_iEvents++; }
		public void changedUpdate(DocumentEvent e) { m_iEvents++; }
	};

	@Test
	public void textFieldCountsChangesOnlyWhileItsPageListens()
	{
		JTextFieldExt tf = new JTextFieldExt(25);
		// Text set before any listener is attached counts as loading, not as a change.
		tf.setText("loaded");
		assertFalse(tf.isModified());

		tf.addDocumentListener(m_docListener);
		tf.setText("typed");
		assertTrue(tf.isModified());

		// The flag is cleared before the listener is removed, so the later setText must not set it
		// again.
		tf.setModified(false);
		tf.removeDocumentListener(m_docListener);
		tf.setText("reloaded");
		assertFalse(tf.isModified());
	}

	@Test
	public void textFieldListenersMoveWithANewDocument()
	{
		// Built with its own document, null text and 30 columns.
		JTextFieldExt tf = new JTextFieldExt(new PlainDocument(), null, 30);
		tf.addDocumentListener(m_docListener);
		// The listener was added while the first document was in place. After the swap it must
		// still get the single insert from the new document.
		tf.setDocument(new PlainDocument());
		tf.setText("x");
		assertTrue(tf.isModified());
		assertEquals(1, m_iEvents);
	}

	@Test
	public void checkBoxComboListTreeAndAreaFollowTheSameRule()
	{
		// An empty listener is enough, because attaching any item listener is what starts the
		// tracking.
		ItemListener il = e -> { };
		JCheckBoxExt cb = new JCheckBoxExt("c");
		// Selected before the listener is attached, so this selection is not counted as a change.
		cb.setSelected(true);
		cb.addItemListener(il);
		assertFalse(cb.isModified());
		cb.setSelected(false);
		assertTrue(cb.isModified());

		JComboBoxExt cmb = new JComboBoxExt(new Object[] {"a", "b"});
		cmb.setSelectedIndex(1);
		cmb.addItemListener(il);
		assertFalse(cmb.isModified());
		cmb.setSelectedIndex(0);
		assertTrue(cmb.isModified());

		JListExt list = new JListExt();
		// The cast relies on the list's model being a DefaultListModel. Elements added to it
		// before the listener is attached are not counted.
		DefaultListModel model = (DefaultListModel) list.getModel();
		model.addElement("a");
		list.addListDataListener(new ListDataListener()
		{
			public void intervalAdded(ListDataEvent e) { }
			public void intervalRemoved(ListDataEvent e) { }
			public void contentsChanged(ListDataEvent e) { }
		});
		assertFalse(list.isModified());
		// The removal goes through the JListExt rather than the model, and it must still mark the
		// list modified.
		list.removeAllElements();
		assertTrue(list.isModified());

		DefaultMutableTreeNode root = new DefaultMutableTreeNode("root");
		DefaultTreeModel treeModel = new DefaultTreeModel(root);
		JTreeExt tree = new JTreeExt(treeModel);
		// Inserted through the model before the tree listener is attached, so it is not counted.
		treeModel.insertNodeInto(new DefaultMutableTreeNode("a"), root, 0);
		tree.addTreeModelListener(new TreeModelListener()
		{
			public void treeNodesChanged(TreeModelEvent e) { }
			public void treeNodesInserted(TreeModelEvent e) { }
			public void treeNodesRemoved(TreeModelEvent e) { }
			public void treeStructureChanged(TreeModelEvent e) { }
		});
		assertFalse(tree.isModified());
		treeModel.insertNodeInto(new DefaultMutableTreeNode("b"), root, 1);
		assertTrue(tree.isModified());

		// Three rows and zero columns.
		JTextAreaExt area = new JTextAreaExt(3, 0);
		area.setText("loaded");
		area.addDocumentListener(m_docListener);
		// Here the listener is attached after the load, and the flag must still be clear until the
		// next setText.
		assertFalse(area.isModified());
		area.setText("typed");
		assertTrue(area.isModified());
	}
}
