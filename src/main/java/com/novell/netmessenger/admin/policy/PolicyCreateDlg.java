/*
 * Shows a modal dialog that creates a policy object under a parent tree entry. The user types a
 * common name and picks a system object. On OK the dialog builds the object class and naming
 * attributes, refuses a name that already exists under the parent, and creates the object. It then
 * reopens the new object as a PolicyNSObject to store the chosen system DN. The ObjectInfo
 * supplies the class, naming attribute, help ID and title. Pressing Enter in the name field takes
 * the same path as the OK button.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.ValueComponent;
import com.novell.admin.ns.nds.NDSAttributeDefinition;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSObjectAttribute;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.OESTextField;
import com.novell.netmessenger.admin.common.ObjectInfo;
import com.novell.netmessenger.admin.common.Resource;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTextField;

public class PolicyCreateDlg extends BaseDlg
{
	private JTextField		m_tfCN;
	private OESTextField	m_tfSystemDN;
	private ObjectInfo		m_objInfo;

	private ObjectEntry		m_oeParent;

	public PolicyCreateDlg(ObjectInfo objInfo, ObjectEntry oe) throws Exception
	{
		super(MainShell.getInstance().getShellFrame(), null, true, objInfo.getHelpID());
		// The parent is stored before layoutControls runs, because the system DN field is built
		// with it.
		m_oeParent = oe;
		// Save the ObjectInfo object, or raise an exception
		if (objInfo == null)
		{
			throw new Exception("A non-null ObjectInfo is required");
		}
		m_objInfo = objInfo;
		layoutControls();
	}

	public void layoutControls()
	{
		Container c = new JPanel(new GridBagLayout());
		GridBagConstraints gbc = new GridBagConstraints();

		m_tfCN = new JTextField(30);
		// Registering this dialog lets Enter in the name field reach actionPerformed, which treats
		// it as OK.
		m_tfCN.addActionListener(this);

        m_tfSystemDN = new OESTextField(this, m_oeParent);
		// The field cannot be typed into, and its filter limits it to the system object type.
		m_tfSystemDN.setEditable(false);
		m_tfSystemDN.setFilter(StaticUtilities.SA_OBJECT_TYPE_SYSTEM);

		JLabelExt cnLabel = new JLabelExt(Resource.get("CreateCN"), m_tfCN);
		JLabelExt sysDNLabel = new JLabelExt(PolicyResource.get("PolicyCreateSystemDN"), m_tfSystemDN);


		// Both rows share one constraints object, so each add resets every setting that differs:
		// labels go in column 1 with no stretch, and fields go in column 2 and take all extra
		// width.
		gbc.insets = new Insets(2, 2, 2, 2);
		gbc.anchor = GridBagConstraints.NORTHWEST;

		gbc.gridx = 1;
		gbc.gridy = 1;
		gbc.weightx = 0;
		c.add(cnLabel, gbc);

		gbc.gridx = 2;
		gbc.gridy = 1;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		c.add(m_tfCN, gbc);

		gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 0;
		// Fill is reset here because the previous add left it at HORIZONTAL.
		gbc.fill = GridBagConstraints.NONE;
		c.add(sysDNLabel, gbc);

		gbc.gridx = 2;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.fill = GridBagConstraints.HORIZONTAL;
		c.add(m_tfSystemDN, gbc);

	    this.getContentPane().add(c, BorderLayout.NORTH);

	    super.layoutControls();

		setModal(true);
	    setResizable(false);
	    pack();
	    setTitle(m_objInfo.getDialogTitle());

	}

	// Overridden from BaseDlg.  If the object name field is the
	// source, then the ok action is taken.  Otherwise the event is
	// passed on to the super class.
    public void actionPerformed(ActionEvent e)
    {
		if (e.getSource() == m_tfCN)
		{
	    	okButtonAction();
		}
		else
		{
	    	super.actionPerformed(e);
	    }
    }

	protected void okButtonAction()
	{
        // The name is trimmed, so a name of only spaces counts as empty and leads to the no-name
        // message.
        String cn = m_tfCN.getText().trim();
		if (cn.length() > 0)
		{
			// A system object must be chosen; without one the dialog stays open and only shows a
			// message.
			if (m_tfSystemDN.getText() != null && m_tfSystemDN.getText().length() != 0)
			{
				AdminNamespace ns = (NDSNamespace)m_shell.getNamespaceSnapin(NDSNamespace.name);

				try
				{
					// One array is reused: it holds the object class value when the class
					// attribute is built, then the typed name when the naming attribute is built.
					ValueComponent[] vcs = new ValueComponent[1];
					vcs[0] = NDSSyntax.SYN_CLASS_NAME.createValueComponent(m_objInfo.getObjectClass());
					NDSObjectAttribute oca = new NDSObjectAttribute((NDSAttributeDefinition) ns.getAttributeDefinition(m_oeParent, "Object Class"), vcs);
					vcs[0] = NDSSyntax.SYN_CI_STRING.createValueComponent(cn);
					NDSObjectAttribute naming = new NDSObjectAttribute((NDSAttributeDefinition) ns.getAttributeDefinition(m_oeParent, m_objInfo.getNamedBy()), vcs);

			    	// A duplicate name leaves the dialog open with the text selected for retyping,
			    	// and nothing is created.
			    	if (ns.doesExist(m_oeParent, cn))
			    	{
						(new NMsgBox(this, Resource.get("CreateDuplicateTitle"), Resource.get("CreateDuplicate"), 3)).launch();
						m_tfCN.requestFocus();
						m_tfCN.selectAll();
						return;
			    	}
			    	Vector attrs = new Vector(2);
			    	attrs.addElement(oca);
			    	attrs.addElement(naming);
			    	// Creation takes three steps: an entry for the name and class, an NSObject
			    	// with the two attributes, then create to add it to the directory.
			    	ObjectEntry oeNew = ns.createObjectEntry(m_oeParent, cn, m_objInfo.getObjectClass());
					NSObject   nsNew  = ns.createNSObject(oeNew, attrs);
			    	ns.create(nsNew);
			    	m_objInfo.initDefaults(nsNew);

			    	/*
			    	 *	Store the system DN on the new policy object
			    	 */

			    	PolicyNSObject newObj = new PolicyNSObject();
			    	// The system DN is written in a second step after the object exists. If that
			    	// save fails, a message says so and the dialog still closes.
			    	newObj.load(nsNew);
			    	newObj.setSystemDN(this.m_tfSystemDN.getText());
			    	if (!newObj.save(nsNew))
			    	{
			    		(new NMsgBox(this, Resource.get("CreateObjectFailedTitle"), PolicyResource.get("PolicyCreateSystemDNFailed"), 3)).launch();
			    	}

					// dispose is inside the try, so the tree refresh below runs only when creation
					// did not throw.
					dispose();
				}
				catch (Exception ex)
				{
					(new NMsgBox(this, Resource.get("CreateObjectFailedTitle"), Resource.get("CreateObjectFailed"), 3)).launch();
					// Any exception while building attributes or creating the object ends here,
					// and the dialog stays open for another try.
					m_tfCN.requestFocus();
					m_tfCN.selectAll();
					return;
				}
				// The tree is refreshed so that the new object appears under its parent.
				m_shell.refreshCurrentTreeSelection();
			}
			else
			{
				(new NMsgBox(this, PolicyResource.get("PolicyCreateNoSystemDNTitle"), PolicyResource.get("PolicyCreateNoSystemDN"), 3)).launch();
			}
		}
		else
		{
			(new NMsgBox(this, Resource.get("CreateNoNameTitle"), Resource.get("CreateNoName"), 3)).launch();
			m_tfCN.requestFocus();
		}
	}

	protected void cancelButtonAction()
	{
		// Cancel closes the dialog without touching the directory.
		dispose();
	}
}
