package com.novell.netmessenger.admin.common;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.NamespaceSnapin;
import com.novell.application.console.snapin.ObjectEntry;
import com.novell.application.console.snapin.ObjectType;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.util.objectentryselector.ObjectEntrySelector;

import java.awt.Component;
import java.awt.event.ActionEvent;

/**
 * Text field with a browse button that picks one directory object with the ObjectEntrySelector.
 * Name type 1 puts the unrooted name of the pick in the field, name type 2 the typed name.
 */
public class OESTextField extends BrowseTextField
{
    private ObjectEntry		m_oe;
    private String[]		m_saFilter;
    private int				m_iNameType = 1;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  OESTextField CONSTRUCTORS - the selector starts at the root of oe's tree, if given
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public OESTextField(Component parent)
    {
		this(parent, null);
    }

    public OESTextField(Component parent, ObjectEntry oe)
    {
		// The selector is owned by the shell frame, whatever the parent.
		super(parent);

		m_oe = oe;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  setFilter - class names the selector offers; null offers every class
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setFilter(String[] saFilter)
    {
		m_saFilter = saFilter;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  setNameType - 1 unrooted name, 2 typed name; other values are ignored
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setNameType(int iNameType)
    {
		if(iNameType == 1 || iNameType == 2)
		{
			m_iNameType = iNameType;
		}
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  actionPerformed - the browse button
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent event)
    {
		ObjectEntry[] aoe = selectObjectEntries(m_oe, m_saFilter, 0);

		if(aoe != null && aoe.length > 0 && aoe[0] != null)
		{
			NDSNamespace ns = (NDSNamespace) aoe[0].getNamespace();

			setText(m_iNameType == 2 ? ns.getFullyTypedName(aoe[0]) : ns.getUnrootedName(aoe[0]));
		}
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  selectObjectEntries - run the modal selector; null on cancel
    ////////////////////////////////////////////////////////////////////////////////////////////////
    static ObjectEntry[] selectObjectEntries(ObjectEntry oe, String[] saFilter, int iSelectionMode)
    {
		Shell shell = MainShell.getInstance();
		ObjectEntrySelector oes;
		NamespaceSnapin ns;

		if(oe != null)
		{
			oes = new ObjectEntrySelector(shell.getShellFrame(), oe.getRoot());
			ns = oe.getNamespace();
		}
		else
		{
			oes = new ObjectEntrySelector(shell.getShellFrame());
			ns = shell.getNamespaceSnapin(NDSNamespace.name);
		}

		if(saFilter != null)
		{
			ObjectType[] aTypes = new ObjectType[saFilter.length];

			for(int i = 0; i < saFilter.length; i++)
			{
				aTypes[i] = new ObjectType(saFilter[i], ns, false);
			}
			oes.setFilter("", aTypes);
		}

		oes.setSelectionMode(iSelectionMode);
		oes.setFederationMode(1);
		oes.show();

		return(oes.getSelectedObjectEntries());
    }
}
