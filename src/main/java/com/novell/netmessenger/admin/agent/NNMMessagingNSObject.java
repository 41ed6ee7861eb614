/*
 * Holds the agent's messaging attributes: file transfer path, queue path and the client download
 * flag. It loads them from a directory object and writes back only those changed since the load.
 * Each setter sets a bit in a dirty mask. load fills the fields through the setters and then
 * clears the mask, and save writes only the attributes whose bits are set before committing with
 * update. Both load and save run the base class step first and stop with false if it fails.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.common.NDSNegotiator;

/**
 * The NNMMessagingNSObject  Agent object
 */
public class NNMMessagingNSObject extends NNMAgentNSObject {

	/**
	 * These are indexes into SA_MESSAGING_ATTRIBUTES, so their order must match that array.
	 */
	private static final int I_MESSAGING_FILE_TRANSFER_PATH = 0;
	private static final int I_MESSAGING_QUEUE_PATH	   	= 1;
	private static final int I_MESSAGING_CLIENT_DOWNLOAD 	= 2;

	/**
	 * One bit per attribute in m_lDirtyBits; each value must be a distinct power of two.
	 */
	private static final int I_MASK_FILE_TRANSFER_PATH = 0x01;
	private static final int I_MASK_QUEUE_PATH	    	= 0x02;
	private static final int I_MASK_CLIENT_DOWNLOAD = 0x04;

	public static final boolean B_DEFAULT_SERVICES = true;
	public static final String S_DEFAULT_LOG_PATH  = "\\novell\\nm\\ma\\logs";
	public static final String S_DEFAULT_QUEUE_PATH  = "\\novell\\nm\\ma\\queue";
	public static final String S_DEFAULT_FILE_TRANSFER_PATH  = "\\novell\\nm\\ma\\upload";

	public static final String S_UNIX_DEFAULT_LOG_PATH  = "/var/opt/novell/log/messenger";
	public static final String S_UNIX_DEFAULT_QUEUE_PATH  = "/var/opt/novell/messenger/ma/queue";
	public static final String S_UNIX_DEFAULT_FILE_TRANSFER_PATH  = "/var/opt/novell/messenger/ma/upload";

	/**
	 * Records which attributes were set since load. For example, calling only setQueuePath leaves
	 * the mask at 0x02.
	 */
	private long m_lDirtyBits;

	private String m_sFileTransferPath;
	private String m_sQueuePath;
	private boolean m_bClientDownload;

	/**
	 * The directory attribute names, in the order given by the I_MESSAGING_ indexes.
	 */
	public static final java.lang.String SA_MESSAGING_ATTRIBUTES[] = {
		"nnmFileTransferPath",
		"nnmQueuePath",
		"nnmClientDownload"
		};


	public NNMMessagingNSObject() {
	}

	public void setFileTransferPath(java.lang.String p_sValue)
	{
	m_sFileTransferPath = p_sValue;
	m_lDirtyBits |= I_MASK_FILE_TRANSFER_PATH;
	}

	public String getFileTransferPath()
	{
	return m_sFileTransferPath;
	}

	public void setQueuePath(java.lang.String p_sValue)
	{
	m_sQueuePath = p_sValue;
	m_lDirtyBits |= I_MASK_QUEUE_PATH;
	}

	public String getQueuePath()
	{
	return m_sQueuePath;
	}

	public void setClientDownload(boolean p_bValue)
	{
	m_bClientDownload = p_bValue;
	m_lDirtyBits |= I_MASK_CLIENT_DOWNLOAD;
	}

	public boolean getClientDownload()
	{
	return m_bClientDownload;
	}


	/**
	 * Uses an NDSNegotiator to read each attribute from agentObj after the base class load
	 * succeeds.
	 */
	public boolean load(NSObject agentObj)
	{
	NDSNegotiator l_negotiator = new NDSNegotiator();
	if (!super.load(agentObj))
	{
	    return false;
	}
	setFileTransferPath(l_negotiator.getAttribute(agentObj, SA_MESSAGING_ATTRIBUTES[I_MESSAGING_FILE_TRANSFER_PATH]));
	setQueuePath(l_negotiator.getAttribute(agentObj, SA_MESSAGING_ATTRIBUTES[I_MESSAGING_QUEUE_PATH]));
	String sBool = l_negotiator.getAttribute(agentObj, SA_MESSAGING_ATTRIBUTES[I_MESSAGING_CLIENT_DOWNLOAD]);
        // Only the string "1" means true; null or any other value loads as false.
        setClientDownload((sBool != null && sBool.equals("1")) ? true : false);
	// The setters above marked every attribute dirty, so clearing the mask here keeps freshly
	// loaded values from counting as edits.
	m_lDirtyBits = 0;
	return true;
	}

	/**
	 * Writes the dirty attributes after the base save and returns the result of the negotiator's
	 * update. For example, with a mask of 0x02 only nnmQueuePath is set and committed.
	 */
	public boolean save(NSObject agentObj)
	{
	NDSNegotiator l_negotiator = new NDSNegotiator();
	if (!super.save(agentObj))
	{
	    return false;
	}
	if ((m_lDirtyBits & I_MASK_FILE_TRANSFER_PATH) != 0)
	{
	    l_negotiator.setAttribute(agentObj, SA_MESSAGING_ATTRIBUTES[I_MESSAGING_FILE_TRANSFER_PATH], getFileTransferPath());
	    System.out.println(SA_MESSAGING_ATTRIBUTES[I_MESSAGING_FILE_TRANSFER_PATH]);
	}
	if ((m_lDirtyBits & I_MASK_QUEUE_PATH) != 0)
	{
	    l_negotiator.setAttribute(agentObj, SA_MESSAGING_ATTRIBUTES[I_MESSAGING_QUEUE_PATH], getQueuePath());
	    System.out.println(SA_MESSAGING_ATTRIBUTES[I_MESSAGING_QUEUE_PATH]);
	}
	if ((m_lDirtyBits & I_MASK_CLIENT_DOWNLOAD) != 0)
	{
	    // The flag is stored as "1" or "0", the same form that load reads.
	    l_negotiator.setAttribute(agentObj, SA_MESSAGING_ATTRIBUTES[I_MESSAGING_CLIENT_DOWNLOAD], m_bClientDownload ? "1" : "0");
	    System.out.println(SA_MESSAGING_ATTRIBUTES[I_MESSAGING_CLIENT_DOWNLOAD]);
	}
	return l_negotiator.update(agentObj);
	}
}
