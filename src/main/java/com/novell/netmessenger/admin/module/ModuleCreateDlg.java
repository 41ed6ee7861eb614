/*
 * Collects a name in a modal dialog and creates an nnmModule directory object under the selected
 * container, then writes default store settings into it. okButtonAction is reached from the OK
 * button or from Enter in the name field. It checks the name, builds the class, CN, module name
 * and binary attributes, rejects a duplicate, creates the object and calls initDefaults before
 * closing. A rejected name or a failure shows a message or a trace and leaves the dialog open for
 * another try. Only success disposes the dialog and refreshes the tree selection.
 */
package com.novell.netmessenger.admin.module;

import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.SnapinVetoException;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class ModuleCreateDlg extends BaseDlg {
	/**
	 * Holds the common name typed for the new object; it is created in layoutControls, so
	 * okButtonAction depends on layout having run.
	 */
	private JTextField m_tfCN;

	public ModuleCreateDlg() {
		super(MainShell.getInstance().getShellFrame(),
			ModuleResource.get("ModuleCreateTitle"), true, "modulecreate");
	}
	public void layoutControls() {
		Container panel;
		JLabel label;

		label = new JLabel(ModuleResource.get("ModuleCreateCN"));

		panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		m_tfCN = new JTextField(30);

		// Add a listener to the text field
		m_tfCN.addActionListener(this);

		// The 25-pixel bottom inset leaves space below the name row inside the North panel.
		gbc.insets = new Insets(2,2,25,2);
		gbc.gridx = 1;
		gbc.gridy = 1;
		panel.add(label, gbc);

		gbc.gridx = 2;
		gbc.gridy = 1;
		panel.add(m_tfCN, gbc);

		getContentPane().add(panel,"North");

		// The name panel is added before super.layoutControls runs, and pack comes last so the
		// dialog size takes in everything added.
		super.layoutControls();

		setModal(true);

		setResizable(false);

		pack();
	}

	public void actionPerformed(ActionEvent e) {
		// Pressing Enter in the name field fires an action event from m_tfCN, which is handled
		// like pressing OK; other sources go to the base handler.
		if (e.getSource() == m_tfCN) {
			okButtonAction();
		}
		else
			super.actionPerformed(e);
	}
	protected void okButtonAction() {
		// Trimming means a name of only spaces counts as empty and gets the no-name message, with
		// the dialog left open and focus back on the field.
		String sName = m_tfCN.getText().trim();

		if ((sName == null) || (sName.length() <= 0)) {
			NMsgBox msgBox;

			msgBox = new NMsgBox(this, ModuleResource.get("ModuleCreateNoNameTitle"),
				ModuleResource.get("ModuleCreateNoName"), 3);

			msgBox.launch();
			m_tfCN.requestFocus();

			return;
		}

		AdminNamespace ns = (NDSNamespace)m_shell.getNamespaceSnapin(NDSNamespace.name);

		// The new object's parent is the first current selection, falling back to the tree
		// selection when nothing is selected.
		ObjectEntry entry = m_shell.getCurrentSelections().getFirstElement();

		if (entry == null) {
			entry = m_shell.getTreeSelection();
		}

		try {
			NSObject obj;
			ValueComponent [] vc = new ValueComponent[1];
			NDSObjectAttribute cnAttr,oc,mn, md;
			Vector vAttr;

			// The one-slot array vc is refilled before each attribute is built: the object class
			// nnmModule, the CN as the trimmed name, the module name FileModule and the binary
			// name.
			vc[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent("nnmModule");
			oc = new NDSObjectAttribute((NDSAttributeDefinition)ns.getAttributeDefinition(
										entry, "Object Class"), vc);

			vc[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(sName);
			cnAttr = new NDSObjectAttribute((NDSAttributeDefinition)ns.getAttributeDefinition(
										entry, "CN"), vc);

			vc[0] = NDSSyntax.SYN_CI_STRING.createValueComponent("FileModule");
			mn = new NDSObjectAttribute((NDSAttributeDefinition)ns.getAttributeDefinition(
										entry, "nnmModuleName"), vc);

			vc[0] = NDSSyntax.SYN_CI_STRING.createValueComponent("filemodule_linked_statically");
			md = new NDSObjectAttribute((NDSAttributeDefinition)ns.getAttributeDefinition(
										entry, "nnmModuleBin"), vc);

			// The existence check runs after the attributes are built but before anything is
			// created, so a duplicate name creates nothing; the text is selected so it can be
			// retyped.
			if (ns.doesExist(entry, sName)) {
				// Object already exists. Report that...
				NMsgBox msgBox = new NMsgBox(this, ModuleResource.get("ModuleCreateDuplicateTitle"),
					ModuleResource.get("ModuleCreateDuplicate"), 3);

				msgBox.launch();
				m_tfCN.requestFocus();
				m_tfCN.selectAll();

				return;
			}

			vAttr = new Vector();
			vAttr.addElement(oc);
			vAttr.addElement(cnAttr);
			vAttr.addElement(mn);
			vAttr.addElement(md);

			// Creation runs in this order: entry under the parent, NS object carrying the four
			// attributes, create in the namespace, then initDefaults writes the settings onto the
			// object just created, and only then does the dialog close.
			ObjectEntry objEntry = ns.createObjectEntry(entry, sName, "nnmModule");

            obj = ns.createNSObject(objEntry, vAttr);
			ns.create(obj);
			initDefaults(obj);

            dispose();
		}
		catch(NamespaceException ne) {
			// A NamespaceException from any step in the try, including the attribute definition
			// lookups and create, is reported as an invalid name.
			NMsgBox msgBox = new NMsgBox(this, ModuleResource.get("ModuleCreateInvalidNameTitle"),
				ModuleResource.get("ModuleCreateInvalidName"), 3);

			msgBox.launch();
			m_tfCN.requestFocus();
			m_tfCN.selectAll();

			return;
		}
		catch(SnapinVetoException sve) {
			// Veto and other exceptions only trace and return, so the dialog stays open and the
			// tree is not refreshed.
			Debug.trace("SnapinVetoException CAUGHT: Please ignore this message");
			return;
		}
		catch( Exception e ) {
			Debug.trace("A generic exception CAUGHT: Please ignore this message");
			return;
		}

		// Reached only when the try block completes, after the object was created and the dialog
		// disposed.
		m_shell.refreshCurrentTreeSelection();
	}
	protected void initDefaults(NSObject obj)
	{
		// A fresh ModuleNSObject starts with no dirty bits and each setter below sets only the
		// settings bit, so save writes just nnmModuleSettings with five key:value entries, such as
		// AM_QFCompressInterval:24, and leaves the attributes set at creation alone.
		ModuleNSObject module = new ModuleNSObject();
		String sPath;

		// platform 3 uses the UNIX store path
		if(StaticUtilities.getPlatform() == 3)
			sPath = ModuleNSObject.S_UNIX_DEFAULT_STORE_PATH;
		else
			sPath = ModuleNSObject.S_DEFAULT_STORE_PATH;

		module.setStorePath(sPath);
		module.setDelay(ModuleNSObject.I_DEFAULT_DELAY);
		module.setUpdateInterval(ModuleNSObject.I_DEFAULT_UPDATE_INTERVAL);
		module.setCompressInterval(ModuleNSObject.I_DEFAULT_COMPRESS_INTERVAL);
		module.setMaxFileSize(ModuleNSObject.I_DEFAULT_MAX_FILE_SIZE);

		module.save(obj);
	}
	protected void cancelButtonAction() {
		// Closes the dialog without creating anything.
		dispose();
	}
}
