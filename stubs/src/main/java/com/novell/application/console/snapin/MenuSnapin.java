// Stand-in for the console's MenuSnapin: adds items to the main window's menus.
package com.novell.application.console.snapin;

import javax.swing.JMenuItem;

public interface MenuSnapin extends Snapin
{
	JMenuItem[] getMenuItems();

	String getMenuLocation();
}
