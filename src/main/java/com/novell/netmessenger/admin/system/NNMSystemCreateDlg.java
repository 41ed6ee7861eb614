package com.novell.netmessenger.admin.system;

import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.DefaultObjectEntryCollection;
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

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

/**
 * This class implements an dialog wherein the admin can
 * create an nnmSystem object.
 */
public class NNMSystemCreateDlg extends BaseDlg
{

   private JTextField	              m_tfCN; //the ou name
   private JCheckBoxExt 		  m_cbProperties; //an option to open the object properties in a details page after creating
   /**
    * This initializer runs only after the BaseDlg constructor returns, so m_shell must already be
    * set by then.
    */
   private NDSNamespace               m_ndsNamespace = (NDSNamespace)m_shell.getNamespaceSnapin(NDSNamespace.name);
   private ObjectEntry                m_parentObjectEntry;
      
   /**
    *  Constructor for the class.
    *  base member the shell.
    *  
    *  @param   shell   shell for the ConsoleOne, used for its methods.  
    *  @param	parentObjectEntry   the Object Entry for the container that you wish
    *  								the object to be added to.
    */
   public NNMSystemCreateDlg(final Shell shell, ObjectEntry parentObjectEntry)
   {
	   // call the base class constructor passing it the frame for the shell.
	   super(shell.getShellFrame(), NNMSystemResource.get("SystemCreateTitle"), true, "systemcreate");
	   // Assigned after the base constructor, so it is still null for anything that runs during
	   // super(); okButtonAction needs it for every attribute lookup, the duplicate check and the
	   // new entry.
	   m_parentObjectEntry = parentObjectEntry;
   }//end constructor


   /**
    * Over write base class method to do additional layout, after calling
    * the base class layoutControls() method.
    */
   public void layoutControls()
   {
      // create the label
      JLabel label = new JLabel(NNMSystemResource.get("SystemCreateOU"));
      // create the panel we will use to layout the name and option components
      JPanel panel = new JPanel(new GridBagLayout());
      GridBagConstraints gbc = new GridBagConstraints();
      
      // create the name field; pressing enter in it acts like the ok button
      m_tfCN = new JTextField(30);
      // Pressing enter in the name field sends an event here, and actionPerformed routes it to
      // okButtonAction, the same path as the ok button.
      m_tfCN.addActionListener(this);
      
      // create the create additional properties checkbox
      m_cbProperties = new JCheckBoxExt(NNMSystemResource.get("CreateAdditionalProperties"));

      // set an initial anchor for the layout
      gbc.anchor = GridBagConstraints.NORTHWEST;
      // add some gaps between components
      gbc.insets = new Insets(2,2,2,2);

      // add the label and set gbc to stretch the next component
      gbc.gridx = 1;
      gbc.gridy = 1;
      // Zero weight keeps the label at its preferred width while the text field takes the extra
      // space.
      gbc.weightx = 0.0;
      panel.add(label, gbc);
      // turn on weight (horizontal expansion) for next component addition
      gbc.weightx = 1.0;
      // set the grid location and position values for the component
      gbc.gridx = 2;
      gbc.gridy = 1;
      // fill in the remaining horizontal space
      gbc.fill = GridBagConstraints.HORIZONTAL;
      // add the component to the panel
      panel.add(m_tfCN,gbc);

      // add the ask cbProperties option
      gbc.gridx = 1;
      gbc.gridy = 2;
      // The checkbox spans both columns under the label and field.
      gbc.gridwidth = 2;
      // Fill is reset so the checkbox is not stretched like the text field.
      gbc.fill = GridBagConstraints.NONE;
      panel.add(m_cbProperties,gbc);
      
      //add the panel at the north.
      getContentPane().add(panel, BorderLayout.NORTH);

      // call the super class layout controls which will add the ok/cancel buttons.
      super.layoutControls();
      
      // call setModal to activate the modal nature of our dialog
      setModal(true);
      
      // set the length and width of the dialog
      pack();

   }// end layoutControls


   /**
    * Override this method of the actionListener interface
    * methods
    * 
    * @param   evt  an ActionEvent object
    */
   public void actionPerformed(ActionEvent evt)
   {
      // Only the name field is handled here; the base class handles all other sources, including
      // the ok and cancel buttons.
      if (evt.getSource() == m_tfCN)
      {
         okButtonAction();
      }
      // call base class to process it further
      else
      { 
         super.actionPerformed(evt);
      }
   } // end actionPerformed

   
   /**
    * Override this method of the base class
    */
   protected void okButtonAction()
   {
      // A name that is empty or only whitespace is rejected before any namespace call is made.
      String ouName = m_tfCN.getText().trim();
      if (ouName.equalsIgnoreCase(""))
	  {
 	     new NMsgBox(this, NNMSystemResource.get("SystemCreateNoNameTitle"), NNMSystemResource.get("SystemCreateNoName"), 3).launch();
 	     m_tfCN.requestFocus();
 	     return;
	  }
	   
   	  // Any NamespaceException in this block, from the attribute lookups, the duplicate check or
   	  // the create, is reported as an invalid name and leaves the dialog open.
   	  try
	  {
   		  // create the objectclass attribute for the object.
		  ValueComponent vc[] = new ValueComponent[1];
		  // This single-slot array is refilled for each attribute below.
		  vc[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent("nnmSystem");	  

		  NDSObjectAttribute ObjectOcAttribute = 
			 new NDSObjectAttribute((NDSAttributeDefinition)((AdminNamespace)m_ndsNamespace).getAttributeDefinition(m_parentObjectEntry, "Object Class"), vc);
		  
		  // create the namingAttribute for the object, which is the same as the name passed entered in the create dialog
		  vc[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(ouName);
		  
		  NDSObjectAttribute ObjectOUAttribute  = 
				 new NDSObjectAttribute((NDSAttributeDefinition)((AdminNamespace)m_ndsNamespace).getAttributeDefinition(m_parentObjectEntry, "OU"), vc);
		  
		  // create the nnmVersion attribute for the object, which is 1.0
		  vc[0] = NDSSyntax.SYN_CI_STRING.createValueComponent("1.0");
		  
		  NDSObjectAttribute ObjectVersionAttribute 
		  		= new NDSObjectAttribute((NDSAttributeDefinition)((AdminNamespace)m_ndsNamespace).getAttributeDefinition(m_parentObjectEntry, "nnmVersion"), vc);
		  
		  // check to see if the creation would cause a duplicate name in the
		  // container.
		  if (((AdminNamespace)m_ndsNamespace).doesExist(m_parentObjectEntry, ouName))
		  {
			// On a duplicate the dialog stays open with the name selected so it can be retyped.
			new NMsgBox(this, NNMSystemResource.get("SystemCreateDuplicateTitle"), NNMSystemResource.get("SystemCreateDuplicate"), 3).launch();
			m_tfCN.requestFocus();
			m_tfCN.selectAll();
			return;
		  }
		  
		  // create a Vector of attributes which we will pass to create the NSObject
		  java.util.Vector attributes = new java.util.Vector();
		  // Object class, naming OU and nnmVersion are the three attributes the new object is
		  // created with.
		  attributes.addElement(ObjectOcAttribute);
		  attributes.addElement(ObjectOUAttribute);
		  attributes.addElement(ObjectVersionAttribute);
		  
		  // create an object entry 
		  ObjectEntry ocsObj = ((AdminNamespace)m_ndsNamespace).createObjectEntry(m_parentObjectEntry, ouName, "nnmSystem");
		  
		  // create the nsobject 
		  NSObject dllObj = ((AdminNamespace)m_ndsNamespace).createNSObject(ocsObj, attributes);
						  
		  // call NDS to create the object in Directory
		  ((AdminNamespace)m_ndsNamespace).create(dllObj);
		  
		  // close the dlog checking for the create additional prop box
		  if (m_cbProperties.isSelected())
		  {
			 // The details page is opened for the new entry before the dialog is disposed.
			 ObjectEntryCollection collection = new DefaultObjectEntryCollection(ocsObj);
			 m_shell.showDetails(collection, false);
		  }			 
		  // The dialog closes only after a successful create; every failure returns with it still
		  // open, and only this path reaches the tree refresh below.
		  dispose();
	   }
   	   catch (NamespaceException ne)
	   {
	   	    new NMsgBox(this, NNMSystemResource.get("SystemCreateInvalidNameTitle"), NNMSystemResource.get("SystemCreateInvalidName"), 3).launch();
			m_tfCN.requestFocus();
			m_tfCN.selectAll();
			return;
	   }
   	   catch(com.novell.application.console.snapin.SnapinVetoException e)
       {
		  // A veto returns without a message; the dialog stays open and the tree is not refreshed.
		  return;
       }
	   catch (Exception e)
	   {
		  return;
	   }
	  
      // refresh views
	  m_shell.refreshCurrentTreeSelection();
   } // end okButtonAction
   
   
   /**
    * Override this method of the base class.
    * 
    */
   protected void cancelButtonAction()
   {
      // close the dialog
      dispose();
   }
   
} // end NNMSystemCreateDlg class
