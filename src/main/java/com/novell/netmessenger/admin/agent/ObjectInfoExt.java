package com.novell.netmessenger.admin.agent;

import com.novell.netmessenger.admin.common.ObjectInfo;

/**
 * What NNMAgentCreateDlg asks of its creator: the ObjectInfo members plus the version attribute
 * the new object is created with.
 */
public interface ObjectInfoExt extends ObjectInfo
{
	/**
	 * Index 0 is the attribute name, index 1 its value.
	 */
	public String[] getVersionAttributes();
}
