// Stand-in for the console's Shell: what snap-ins ask of the console (its frame, the namespace,
// the selection, the property book, a session store).
package com.novell.application.console.snapin;

import java.awt.Frame;

public interface Shell
{
	String SNAPIN_PAGE = "Page Snapin Type";
	String SNAPIN_DISPLAYICON = "Display Icon Snapin Type";
	String SNAPIN_MENU = "Menu Snapin Type";
	String SNAPIN_POPUPMENU = "Popup Menu Snapin Type";

	Frame getShellFrame();

	NamespaceSnapin getNamespaceSnapin(String name);

	DefaultObjectEntryCollection getCurrentSelections();

	ObjectEntry getTreeSelection();

	void refreshCurrentTreeSelection();

	/** Opens the property book of the first entry. */
	void showDetails(ObjectEntryCollection entries, boolean unused);

	Object getObject(String key);

	void setObject(String key, Object value);
}
