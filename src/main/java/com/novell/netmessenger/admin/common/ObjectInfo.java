package com.novell.netmessenger.admin.common;

import com.novell.admin.ns.NSObject;

/**
 * What CreateDlg needs to know of the object class it creates; the creator snap-ins implement it.
 */
public interface ObjectInfo
{
	/** the directory class of the new object */
	public String getObjectClass();

	/** the naming attribute the typed name goes to */
	public String getNamedBy();

	public String getDialogTitle();

	public String getHelpID();

	/** writes the class's default attributes to the object just created */
	public void initDefaults(NSObject nso);
}
