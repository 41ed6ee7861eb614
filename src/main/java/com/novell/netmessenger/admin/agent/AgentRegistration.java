/*
 * Builds the console registration list for one agent class. The list has a creator entry, one page
 * entry for each shared agent page followed by the class's own page, and a display-icon entry, all
 * scoped to that class in the NDS namespace. Subclasses pass in simple class names, and this
 * package's name is put in front of them.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.Registration;
import com.novell.application.console.snapin.RegistrationItem;
import com.novell.application.console.snapin.Shell;
import com.novell.application.console.snapin.scope.NamespaceTypeScope;

/**
 * Registers, for one agent class in the NDS namespace, its creator, the six agent pages and the
 * class's own page (in tab order), and the icon.
 */
public abstract class AgentRegistration implements Registration
{
	private static final String[] SA_AGENT_PAGES =
	{
		"NNMAgentSnapinGeneral",
		"NNMAgentSnapinIdentification",
		"NNMAgentSnapinSecurity",
		"NNMAgentSnapinLog",
		"NNMAgentSnapinPerformance",
		"NNMAgentSnapinWeb"
	};

	private String m_sClass;
	private String m_sCreator;
	private String m_sPage;

	protected AgentRegistration(String sClass, String sCreator, String sPage)
	{
		m_sClass = sClass;
		m_sCreator = sCreator;
		m_sPage = sPage;
	}

	public RegistrationItem[] getRegistration()
	{
		String sPackage = "com.novell.netmessenger.admin.agent.";
		// Six shared pages plus the creator, the own page and the icon give 6 + 3 = 9 slots.
		RegistrationItem[] items = new RegistrationItem[SA_AGENT_PAGES.length + 3];

		items[0] = new RegistrationItem(
				new NamespaceTypeScope("External Creator Snapin Type", NDSNamespace.name, m_sClass),
				sPackage + m_sCreator);
		// The loop runs one step past the last shared page; at i = 6 it writes m_sPage into
		// items[7].
		for (int i = 0; i <= SA_AGENT_PAGES.length; i++)
		{
			items[i + 1] = new RegistrationItem(
					new NamespaceTypeScope(Shell.SNAPIN_PAGE, NDSNamespace.name, m_sClass),
					sPackage + (i < SA_AGENT_PAGES.length ? SA_AGENT_PAGES[i] : m_sPage));
		}
		// The icon takes the last slot, items[8]. Its class is named in full because it lives in
		// the common package.
		items[items.length - 1] = new RegistrationItem(
				new NamespaceTypeScope(Shell.SNAPIN_DISPLAYICON, NDSNamespace.name, m_sClass),
				"com.novell.netmessenger.admin.common.DisplayIcon");
		return items;
	}
}
