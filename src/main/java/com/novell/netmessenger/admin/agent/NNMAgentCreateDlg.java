/*
 * Shows a modal dialog that asks for a name and creates one directory object of a given class
 * under a parent entry. The ObjectInfoExt passed in supplies the object class, naming attribute,
 * version attribute, defaults, title and help ID. Pressing Enter in the name field or choosing OK
 * runs okButtonAction, which checks the name, builds the attribute list, creates the object,
 * writes its defaults and can open its details. After an empty name, a duplicate or any failure,
 * the dialog stays open for another try.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectEntryCollection;
import com.novell.application.console.snapin.Shell;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class NNMAgentCreateDlg extends BaseDlg
{
	/**
	 * Holds the name the user types; this dialog is its ActionListener, so pressing Enter submits.
	 */
	protected JTextField		m_tfCN;
	private JCheckBoxExt		m_cbProperties;

	/**
	 * Container the new object is created in; every attribute definition lookup and the duplicate
	 * check are made against it.
	 */
	private ObjectEntry			m_oeParent;
	private ObjectInfoExt		m_objInfo;

	//==========================================
	// Constructor
	//==========================================
	public NNMAgentCreateDlg(Shell shell, ObjectInfoExt objInfo, ObjectEntry parent) throws Exception
	{
		super(MainShell.getInstance().getShellFrame(), null, true, objInfo.getHelpID());

		m_oeParent = parent;

		if(objInfo != null)
		{
			m_objInfo = objInfo;
		}
		else
		{
			throw new Exception("A non-null ObjectInfo is required");
		}

		// Controls are built only after m_objInfo is stored, because layoutControls reads it for
		// the title.
		layoutControls();
	}

	public void layoutControls()
	{
		JLabel labelCN = new JLabel(NNMAgentResource.get("CreateCN"));
		JPanel panel = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		m_tfCN = new JTextField(30);
		m_tfCN.addActionListener(this);
		m_cbProperties = new JCheckBoxExt(NNMAgentResource.get("CreateAdditionalProperties"));

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		panel.add(labelCN, gbc);
		gbc.weightx = 1.0;
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		panel.add(m_tfCN, gbc);
		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.NONE;
		
		panel.add(m_cbProperties, gbc);

		getContentPane().add(panel, BorderLayout.NORTH);
		super.layoutControls();

		setModal(true);
		setResizable(false);
		// pack sizes the window to the controls added so far, and with resizing turned off that
		// size stays.
		pack();

		setTitle(m_objInfo.getDialogTitle());
	}

	//==========================================
	// ActionListener
	//==========================================
	public void actionPerformed(ActionEvent event)
	{
		// A JTextField fires an action when Enter is pressed, so Enter is handled like OK; all
		// other sources go to the base dialog.
		if(event.getSource() == m_tfCN)
		{
			okButtonAction();
		}
		else
		{
			super.actionPerformed(event);
		}
	}

	protected void okButtonAction()
	{
		// Leading and trailing spaces are dropped, so a name made only of spaces counts as empty.
		String newObjectCN = m_tfCN.getText().trim();

		if(newObjectCN.length() > 0)
		{
			// Get the NDS namespace...
			AdminNamespace ns = (NDSNamespace) m_shell.getNamespaceSnapin(NDSNamespace.name);
			NSObject newObjectNS;
			Vector objAttrs;
			NDSAttributeDefinition attrDef;
			ValueComponent[] valueComponents = new ValueComponent[1];
			NDSObjectAttribute objAttr;

			try
			{
				objAttrs = new Vector(2);

				// Object Class attribute
				valueComponents[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent(m_objInfo.getObjectClass());
				attrDef = (NDSAttributeDefinition) ns.getAttributeDefinition(m_oeParent, "Object Class");
				objAttr = new NDSObjectAttribute(attrDef, valueComponents);
				objAttrs.addElement(objAttr);

				// Naming attribute
				valueComponents[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(newObjectCN);
				attrDef = (NDSAttributeDefinition) ns.getAttributeDefinition(m_oeParent, m_objInfo.getNamedBy());
				objAttr = new NDSObjectAttribute(attrDef, valueComponents);
				objAttrs.addElement(objAttr);
				
				// Index 0 is the attribute name and index 1 its value; the creator snapin gives
				// "nnmVersion" and "1.0".
				String[] versionAttributes = m_objInfo.getVersionAttributes();
				
				// Agent version attribute
				valueComponents[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(versionAttributes[1]);
				attrDef = (NDSAttributeDefinition) ns.getAttributeDefinition(m_oeParent, versionAttributes[0]);
				objAttr = new NDSObjectAttribute(attrDef, valueComponents);
				objAttrs.addElement(objAttr);

				// See if the object already exists...
				if(ns.doesExist(m_oeParent, newObjectCN) == true)
				{
					// Alert the user that we won't clobber the existing object...
					NMsgBox msgBox = new NMsgBox(
						this,
						NNMAgentResource.get("CreateDuplicateTitle"),
						NNMAgentResource.get("CreateDuplicate"),
						3);
					msgBox.launch();
					
					// Focus and selection return to the field so the next typed name replaces the
					// old one.
					m_tfCN.requestFocus();
					m_tfCN.selectAll();

					// Stay in the dialog box and let them try another name...	
					return;
				}
				else
				{
					// Create the NS object
					ObjectEntry newObjectEntry = ns.createObjectEntry(m_oeParent, newObjectCN, m_objInfo.getObjectClass());
					newObjectNS = ns.createNSObject(newObjectEntry, objAttrs);
					ns.create(newObjectNS);
					// Write the log and disk check defaults before any details dialog reads the
					// object.
					m_objInfo.initDefaults(newObjectNS);

					// Check to see if the user wants to set additional properties
					// and launch the properties dialog if so...
					if(m_cbProperties.isSelected() == true)
					{
						ObjectEntryCollection oec = new DefaultObjectEntryCollection(newObjectEntry);
						// Opens the details view for a collection that holds only the new entry.
						m_shell.showDetails(oec, false);
					}

					// And close ourselves.
					dispose();
				}
			}
			catch (Exception e)
			{
				// Reached for a failure at any step from the attribute lookups through
				// initDefaults and showDetails; the dialog is not disposed, so the user can retry.
				NMsgBox msgBox = new NMsgBox(
					this,
					NNMAgentResource.get("CreateObjectFailedTitle"),
					NNMAgentResource.get("CreateObjectFailed"),
					3);
				msgBox.launch();
				m_tfCN.requestFocus();
				m_tfCN.selectAll();

				// Stay in the dialog box and let them try another name...	
				return;
			}
			
			// Runs only after a successful create, because every other path returns earlier, so
			// the tree shows the new object.
			m_shell.refreshCurrentTreeSelection();
		}
		else	// empty name was treated as an error...
		{
			// Alert the user...	
			NMsgBox msgBox = new NMsgBox(
				this,
				NNMAgentResource.get("CreateNoNameTitle"),
				NNMAgentResource.get("CreateNoName"),
				3);
			msgBox.launch();
			m_tfCN.requestFocus();

			// Stay in the dialog box and let them try another name...	
			return;
		}
	}

	protected void cancelButtonAction()
	{
		// Closes without touching the directory.
		dispose();
	}
}
