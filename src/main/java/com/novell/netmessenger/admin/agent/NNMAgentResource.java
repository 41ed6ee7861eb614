package com.novell.netmessenger.admin.agent;

import com.novell.netmessenger.admin.common.ResourceBase;

/**
 * Static access to the agent string bundle, which is loaded once when this class is first used.
 */
public class NNMAgentResource
{
	private static final ResourceBase rb = ResourceBase.getBundle("com.novell.netmessenger.admin.agent.NNMAgent");

	public static String get(String s)
	{
		return rb.getString(s);
	}
}
