// Stand-in for the console's PopupMenuSnapin: adds items to the tree's right-click menu.
package com.novell.application.console.snapin;

import javax.swing.JMenuItem;

public interface PopupMenuSnapin extends Snapin
{
	JMenuItem[] getMenuItems();

	String getMenuLocation();
}
