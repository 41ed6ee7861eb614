/*
 * Extends the agent settings with five archive attributes: the queue path, the passphrase and
 * three store maintenance numbers. load reads the agent attributes through the superclass, then
 * these five, and save writes and commits the agent attributes before writing and committing
 * these. The class keeps its own dirty bits, apart from the superclass's, indexed by the
 * I_ARCHIVE_ constants.
 */
package com.novell.netmessenger.admin.agent;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.common.NDSNegotiator;

/**
 * The NNMArchiveNSObject  Agent object
 */
public class NNMArchiveNSObject extends NNMAgentNSObject {

	/**
	 * Indexes into SA_ARCHIVE_ATTRIBUTES. Keep them in step with the order of that array; the
	 * passphrase's index is also read by the system's archive page.
	 */
	private static final int I_ARCHIVE_QUEUE_PATH	= 0;
	public static final int I_ARCHIVE_PASSPHRASE	= 1;
	private static final int I_ARCHIVE_DELAY	= 2;
	private static final int I_ARCHIVE_INTERVAL	= 3;
	private static final int I_ARCHIVE_EXPIRE	= 4;

	/**
	 * Defaults for a missing or non-numeric store maintenance value, the system's defaults.
	 */
	private static final int I_DEFAULT_ARCHIVE_DELAY = 2;
	private static final int I_DEFAULT_ARCHIVE_INTERVAL = 4;
	private static final int I_DEFAULT_ARCHIVE_EXPIRE = 90;

	/**
	 * Bit i is the dirty bit of index i; save writes only the attributes whose bit is set.
	 */
	private long m_lDirtyBits;

	private String m_sArchiveQueuePath;
	private String m_sArchivePassphrase;
	private int m_iArchiveDelay;
	private int m_iArchiveInterval;
	private int m_iArchiveExpire;

	public static final java.lang.String SA_ARCHIVE_ATTRIBUTES[] = {
		"nnmArchiveQueuePath",
		"nnmArchivePassphrase",
		"nnmArchiveDelay",
		"nnmArchiveInterval",
		"nnmArchiveExpire"
		};


	public NNMArchiveNSObject() {
	}

	public void setArchiveQueuePath(String p_sValue)
	{
	m_sArchiveQueuePath = p_sValue;
	m_lDirtyBits |= 1L << I_ARCHIVE_QUEUE_PATH;
	}

	public String getArchiveQueuePath()
	{
	return m_sArchiveQueuePath;
	}

	/**
	 * The passphrase as stored: encrypted and encoded.
	 */
	public void setArchivePassphrase(String p_sValue)
	{
	m_sArchivePassphrase = p_sValue;
	m_lDirtyBits |= 1L << I_ARCHIVE_PASSPHRASE;
	}

	public String getArchivePassphrase()
	{
	return m_sArchivePassphrase;
	}

	public void setArchiveDelay(int p_iValue)
	{
	m_iArchiveDelay = p_iValue;
	m_lDirtyBits |= 1L << I_ARCHIVE_DELAY;
	}

	public int getArchiveDelay()
	{
	return m_iArchiveDelay;
	}

	public void setArchiveInterval(int p_iValue)
	{
	m_iArchiveInterval = p_iValue;
	m_lDirtyBits |= 1L << I_ARCHIVE_INTERVAL;
	}

	public int getArchiveInterval()
	{
	return m_iArchiveInterval;
	}

	public void setArchiveExpire(int p_iValue)
	{
	m_iArchiveExpire = p_iValue;
	m_lDirtyBits |= 1L << I_ARCHIVE_EXPIRE;
	}

	public int getArchiveExpire()
	{
	return m_iArchiveExpire;
	}

	/**
	 * A null or non-numeric text makes parseInt throw, so it yields the default; for example, a
	 * missing nnmArchiveExpire reads as 90.
	 */
	private static int parse(String p_s, int p_iDefault)
	{
	try
	{
	    return Integer.parseInt(p_s);
	}
	catch (Exception e)
	{
	    return p_iDefault;
	}
	}

	public boolean load(NSObject agentObj)
	{
	NDSNegotiator l_negotiator = new NDSNegotiator();
	// The superclass must load first, since it records the object and reads the shared agent
	// attributes.
	if (!super.load(agentObj))
	{
	    return false;
	}
	setArchiveQueuePath(l_negotiator.getAttribute(agentObj, SA_ARCHIVE_ATTRIBUTES[I_ARCHIVE_QUEUE_PATH]));
	setArchivePassphrase(l_negotiator.getAttribute(agentObj, SA_ARCHIVE_ATTRIBUTES[I_ARCHIVE_PASSPHRASE]));
	setArchiveDelay(parse(l_negotiator.getAttribute(agentObj, SA_ARCHIVE_ATTRIBUTES[I_ARCHIVE_DELAY]), I_DEFAULT_ARCHIVE_DELAY));
	setArchiveInterval(parse(l_negotiator.getAttribute(agentObj, SA_ARCHIVE_ATTRIBUTES[I_ARCHIVE_INTERVAL]), I_DEFAULT_ARCHIVE_INTERVAL));
	setArchiveExpire(parse(l_negotiator.getAttribute(agentObj, SA_ARCHIVE_ATTRIBUTES[I_ARCHIVE_EXPIRE]), I_DEFAULT_ARCHIVE_EXPIRE));
	// Each setter above sets its dirty bit, so without this reset the next save would rewrite all
	// five attributes.
	m_lDirtyBits = 0;
	return true;
	}

	public boolean save(NSObject agentObj)
	{
	NDSNegotiator l_negotiator = new NDSNegotiator();
	// The agent attributes are committed by their own update first; when that fails, nothing here
	// is written.
	if (!super.save(agentObj))
	{
	    return false;
	}
	// Same order as SA_ARCHIVE_ATTRIBUTES, so index i pairs a name with its value; the numbers are
	// written as decimal text.
	String[] l_sa = {
		m_sArchiveQueuePath,
		m_sArchivePassphrase,
		String.valueOf(m_iArchiveDelay),
		String.valueOf(m_iArchiveInterval),
		String.valueOf(m_iArchiveExpire)
		};
	for (int i = 0; i < SA_ARCHIVE_ATTRIBUTES.length; i++)
	{
	    // After only setArchiveExpire, the bits are 1 << 4 = 16, so only nnmArchiveExpire is
	    // staged.
	    if ((m_lDirtyBits & (1L << i)) != 0)
	        l_negotiator.setAttribute(agentObj, SA_ARCHIVE_ATTRIBUTES[i], l_sa[i]);
	}
	// A second commit, so a failure here leaves the agent attributes already written.
	if (!l_negotiator.update(agentObj))
	{
	    return false;
	}
	// Cleared only after a successful update, so a failed save keeps its bits for a later try.
	m_lDirtyBits = 0;
	return true;
	}
}
