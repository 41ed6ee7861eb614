/*
 * Modal dialog that lists attribute names from the directory's User class so they can be picked
 * for a policy's information list. init reads the schema through the target entry's namespace. It
 * keeps mandatory and optional attributes whose syntax is case-ignore string, distinguished name
 * or telephone number, drops names starting with nnm, sorts them and loads the list. OK records
 * the selected names and cancel records null; callers read getInformationList after show returns.
 */
package com.novell.netmessenger.admin.policy;

import com.novell.admin.common.exceptions.SPIException;
import com.novell.admin.ns.AdminNamespace;
import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.ClassDefinition;
import com.novell.admin.ns.NamespaceException;
import com.novell.admin.ns.Syntax;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.admin.ns.nds.NDSSchemaDefinition;
import com.novell.admin.ns.nds.NDSSyntax;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.netmessenger.admin.common.BaseDlg;
import com.novell.netmessenger.admin.common.QuickSort;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JListExt;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ListModel;

public class PolicyInformationAvailableDlg extends BaseDlg
{
    private JListExt	m_listAvailableAttributes;
    private Vector		m_vInformationList;
	private ObjectEntry oe;

    public PolicyInformationAvailableDlg(Component parent, ObjectEntry oeTarget)
    {
        // The parent is cast to Dialog, so this dialog must be opened from another dialog.
        super((Dialog)parent, PolicyResource.get("PolicyInformationListTitle"), true, "policyavailattributes");
        oe = oeTarget;

        m_listAvailableAttributes = new JListExt();
        m_listAvailableAttributes.setVisibleRowCount(10);
        // Controls are laid out before init fills the list model.
        layoutControls();
        init();
    }

    protected void init()
    {
        // The namespace comes from the target entry's object type and is cast to NDSNamespace.
        AdminNamespace ns = (NDSNamespace)oe.getObjectType().getNamespace();
        NDSSchemaDefinition nds_sd = null;

		try
		{
        	nds_sd = (NDSSchemaDefinition)ns.getSchemaDefinition(oe);
        }
        catch(SPIException e)
        {
        	// If the schema cannot be read, the list stays empty but the dialog still opens.
        	return;
        }

        if (nds_sd != null)
        {
            ClassDefinition nds_cd = null;
            try
            {
                // The class looked up is User, not the policy class, so the choices are user
                // attributes.
                nds_cd = nds_sd.getClassDefinition("User");
            }
            catch (NamespaceException nse)
            {
                return;
            }

            if (nds_cd != null)
            {
				DefaultListModel	listModel = (DefaultListModel)m_listAvailableAttributes.getModel();
				Vector				vAttribs = new Vector();
				AttributeDefinition []  attrs = nds_cd.getMandatoryAttributes();
				for ( int i = 0; i < attrs.length; i++ )
				{
					Syntax syntax = (NDSSyntax)attrs[i].getSyntax();
					// Syntaxes are compared by id against the three allowed syntaxes.
					if ((syntax.getId() == NDSSyntax.SYN_CI_STRING.getId()) ||
						(syntax.getId() == NDSSyntax.SYN_DIST_NAME.getId()) ||
						(syntax.getId() == NDSSyntax.SYN_TEL_NUMBER.getId()))
					{
						// Remove nnm attributes
						if (!attrs[i].getName().startsWith("nnm"))
							vAttribs.addElement(attrs[i].getName());
					}
				}
				// Optional attributes are added after mandatory ones, and the sort below merges
				// both groups.
				attrs = nds_cd.getOptionalAttributes();
				for (int i = 0; i < attrs.length; i++)
				{
					Syntax syntax = (NDSSyntax)attrs[i].getSyntax();
					if ((syntax.getId() == NDSSyntax.SYN_CI_STRING.getId()) ||
						(syntax.getId() == NDSSyntax.SYN_DIST_NAME.getId()) ||
						(syntax.getId() == NDSSyntax.SYN_TEL_NUMBER.getId()))
					{
						// Remove nnm attributes
						if (!attrs[i].getName().startsWith("nnm"))
							vAttribs.addElement(attrs[i].getName());
					}
				}
				// Sort
				QuickSort.sort(vAttribs);
				// now load the list
				int iCount = vAttribs.size();
				// Names go into the model in sorted order, which sets the order shown in the list.
				for (int i = 0; i < iCount; i++)
				{
					listModel.addElement((String)vAttribs.elementAt(i));
				}
            }
        }
    }

    public void layoutControls()
    {
        Container c = new JPanel(new GridBagLayout());
        GridBagConstraints gbc = new GridBagConstraints();
        gbc.insets = new Insets(2, 2, 2, 2);
        gbc.anchor = GridBagConstraints.NORTHWEST;

        // The label is tied to the list it describes.
        JLabelExt jle = new JLabelExt(PolicyResource.get("PolicyInformationListAvailableAttributes"), m_listAvailableAttributes);

        gbc.gridx = 1;
		gbc.gridy = 1;
		c.add(jle, gbc);

        gbc.gridx = 1;
		gbc.gridy = 2;
		gbc.weightx = 1.0;
		gbc.weighty = 1.0;
		// The list's scroll pane fills and grows in both directions when the dialog is resized.
		gbc.fill = GridBagConstraints.BOTH;
		c.add(new JScrollPane(m_listAvailableAttributes), gbc);

	    this.getContentPane().add(c, BorderLayout.CENTER);
	    super.layoutControls();
	    pack();
    }

    public Vector getInformationList()
    {
        return m_vInformationList;
    }

    /**
     * If nothing is selected, the stored list is left as it was, which is null on first use, so
     * the caller sees the same result as cancel.
     */
    protected void okButtonAction()
    {
        int [] selectedIndex;
        int iCount;

        if (!m_listAvailableAttributes.isSelectionEmpty())
        {
            ListModel lm = m_listAvailableAttributes.getModel();
            // The selected indices are read in ascending order. For example, selecting rows 3 and
            // 0 gives a vector with row 0's name first and row 3's second.
            selectedIndex = m_listAvailableAttributes.getSelectedIndices();
            iCount = selectedIndex.length;
            m_vInformationList = new Vector(iCount);
            for (int i = 0; i < iCount; i++)
            {
                m_vInformationList.addElement(lm.getElementAt(selectedIndex[i]));
            }
        }
        dispose();
    }

    protected void cancelButtonAction()
    {
        // Null tells the caller that nothing was chosen.
        m_vInformationList = null;
        dispose();
    }
}
