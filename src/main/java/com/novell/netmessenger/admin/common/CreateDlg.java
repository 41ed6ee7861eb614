/*
 * Shows a modal dialog that asks for a name and creates a new directory object, of the class an
 * ObjectInfo describes, under a given parent entry. okButtonAction runs from the OK button or from
 * Enter in the name field. It builds the object-class and naming attributes, refuses a name that
 * already exists, creates the object, applies the ObjectInfo defaults and can open the object's
 * details. Any failure shows a message and keeps the dialog open with the name selected; only a
 * successful creation disposes the dialog and refreshes the shell's tree selection.
 */
package com.novell.netmessenger.admin.common;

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
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class CreateDlg extends BaseDlg
{
    private JTextField		m_tfCN;
    private JCheckBoxExt	m_cbProperties;
    private ObjectInfo		m_objInfo;
    /**
     * Parent container of the new object, used for the attribute definition lookups, the duplicate
     * check and createObjectEntry.
     */
    private ObjectEntry		m_oeParent;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  CONSTRUCTOR
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public CreateDlg(ObjectInfo objInfo, ObjectEntry oeParent) throws Exception
    {
		super(MainShell.getInstance().getShellFrame(), null, true, objInfo.getHelpID());

		m_oeParent = oeParent;
		
		if(objInfo == null)
		{
			throw(new Exception("A non-null ObjectInfo is required"));
		}
		
		m_objInfo = objInfo;

		layoutControls();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  layoutControls - 
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void layoutControls()
    {
		JPanel p = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		m_tfCN = new JTextField(30);
		// Enter in the name field fires an action event, which actionPerformed turns into an OK.
		m_tfCN.addActionListener(this);

		m_cbProperties = new JCheckBoxExt(Resource.get("CreateAdditionalProperties"));

		JLabelExt lbCn = new JLabelExt(Resource.get("CreateCN"), m_tfCN);

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2,2,2,2);

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 0.0;
		p.add(lbCn, gbc);

		gbc.weightx = 1.0;
		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		p.add(m_tfCN, gbc);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.gridwidth = 2;
		gbc.fill = GridBagConstraints.NONE;
		p.add(m_cbProperties, gbc);

		getContentPane().add(p, BorderLayout.NORTH);

		super.layoutControls();

		setModal(true);
		setResizable(false);
		pack();

		// The title comes from the ObjectInfo, so the wording follows the object class being
		// created.
		setTitle(m_objInfo.getDialogTitle());
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  actionPerformed - catch actions on the name input field and pass actions from the parent 
    //		dispatcher onto the super class
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent event)
    {
		Object source = event.getSource();

		if (source == m_tfCN)
		{
	    	okButtonAction();
		}
		else
		{
			super.actionPerformed(event);
		}

    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  okButtonAction - 
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected void okButtonAction()
    {
		NSObject			nso;
		AdminNamespace		nns;  
		
		// Trimmed first, so a name made only of spaces counts as empty and gets the no-name
		// message.
		String sCN = m_tfCN.getText().trim();

		if(sCN.length() > 0)
		{
			NDSObjectAttribute	namedBy;
			NDSObjectAttribute	objectClass;
	
			nns = (NDSNamespace) m_shell.getNamespaceSnapin(NDSNamespace.name);
	
			try 
		    {
				// Create the "Object Class" attribute.
				//
				ValueComponent[] values = new ValueComponent[1];
	
				// Uses the same class name from m_objInfo.getObjectClass() that is later passed to
				// createObjectEntry.
				values[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent(m_objInfo.getObjectClass());
				
				objectClass = new NDSObjectAttribute((NDSAttributeDefinition) nns.getAttributeDefinition(m_oeParent, "Object Class"), values);

				// Create the "Named By" attribute, reusing the same value array.
				//
				values[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(sCN);
				
				// The naming attribute's name comes from m_objInfo.getNamedBy(), so its definition
				// is looked up per object class, relative to the parent.
				namedBy = new NDSObjectAttribute((NDSAttributeDefinition) nns.getAttributeDefinition(m_oeParent, m_objInfo.getNamedBy()), values);
	
				// Check for duplicates
				//
				if ( nns.doesExist(m_oeParent, sCN) ) 
				{
					// A duplicate name leaves the dialog open with the name selected so it can be
					// retyped.
					new NMsgBox(	this,
									Resource.get("CreateDuplicateTitle"),
									Resource.get("CreateDuplicate"),
									3).launch();

					m_tfCN.requestFocus();	
					m_tfCN.selectAll();

					return;
				}
				
				// Holds exactly two attributes, object class first and then the naming attribute.
				Vector newAttributes = new Vector(2);
				
				newAttributes.addElement(objectClass);
				newAttributes.addElement(namedBy);
				
				// create the new object entry and its namespace object
				//
				ObjectEntry oe = nns.createObjectEntry(m_oeParent, sCN, m_objInfo.getObjectClass());

				nso = nns.createNSObject(oe, newAttributes);

				// Create the object in the directory
				//
				nns.create(nso);

				// Init the defaults of the newly created object
				//
				m_objInfo.initDefaults(nso);

				// Details open only when the checkbox is ticked, after the object exists and its
				// defaults are set.
				if(m_cbProperties.isSelected())
				{
					// Bring up a details dialog on the newly created object
					//
					m_shell.showDetails(new DefaultObjectEntryCollection(oe), false);
				}

				dispose();
	    	} 
	    	catch( Exception ex ) 
	    	{
				// Any exception from the attribute lookups through initDefaults ends up here; the
				// dialog stays open and the tree is not refreshed.
				new NMsgBox(	this,
								Resource.get("CreateObjectFailedTitle"),
								Resource.get("CreateObjectFailed"),
								3).launch();
				
				m_tfCN.requestFocus();	
				m_tfCN.selectAll();
				
				return;
			}
			
			// Reached only after a successful creation, because the duplicate and failure paths
			// return first.
			m_shell.refreshCurrentTreeSelection();
		}
		else
		{
	    	new NMsgBox(	this,
							Resource.get("CreateNoNameTitle"),
							Resource.get("CreateNoName"),
							3).launch();
	    	
	    	m_tfCN.requestFocus();
		}
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  cancelButtonAction - 
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected void cancelButtonAction()
    {
		// Nothing is created on Cancel or window close.
		dispose();
    }
    
    
}
