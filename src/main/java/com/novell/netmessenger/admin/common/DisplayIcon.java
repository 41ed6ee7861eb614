package com.novell.netmessenger.admin.common;

import com.novell.application.console.snapin.DisplayIconSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.snapin.ObjectEntry;

import java.net.URL;

import javax.swing.Icon;
import javax.swing.ImageIcon;

/**
 * Display-icon snap-in: the icon of an object is images/<object class>.gif beside this class, or
 * null (the console's default) when there is none.
 */
public class DisplayIcon implements DisplayIconSnapin
{
	public String getSnapinName()
	{
		return Resource.get("DisplayIconSnapinName");
	}

	public String getSnapinDescription()
	{
		return Resource.get("DisplayIconSnapinDescription");
	}

	public boolean initSnapin(InitSnapinInfo info)
	{
		return true;
	}

	public void shutdownSnapin()
	{
	}

	public Icon getDisplayIcon(ObjectEntry entry)
	{
		URL url = getClass().getResource("images/" + entry.getObjectType().getName() + ".gif");

		return (url == null) ? null : new ImageIcon(url);
	}
}
