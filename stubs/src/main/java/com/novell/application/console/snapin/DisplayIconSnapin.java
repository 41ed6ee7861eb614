// Stand-in for the console's display-icon snap-in interface: gives the tree icon of an entry.
package com.novell.application.console.snapin;

import javax.swing.Icon;

public interface DisplayIconSnapin extends Snapin
{
	Icon getDisplayIcon(ObjectEntry entry);
}
