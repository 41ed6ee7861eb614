package com.novell.netmessenger.admin.scope;

import com.novell.admin.ns.NSObject;
import com.novell.netmessenger.admin.common.NDSNegotiator;

import java.util.Vector;

/**
 * In-memory copy of a scope profile's context list. The setter records the change, so save writes
 * the list only when it changed.
 */
public class ScopeProfileNSObject
{
	/**
	 * Indexes into SA_SCOPE_PROFILE_ATTRIBUTES, which must keep the same order.
	 */
	private static final int	I_SCOPE_CONTEXT_LIST	= 0;

	private static final long	I_MASK_CONTEXT_LIST		= 1 << 0;

	/**
	 * The context list holds one "position:context" value per entry, positions starting at 1.
	 */
	public final static String[] SA_SCOPE_PROFILE_ATTRIBUTES = {
		"nnmScopeContextList",
	};

	private long			m_iDirtyBits;

	private Vector			m_vScopeContextList;

	public void setScopeContextList(Vector vNewVal)
	{
		m_vScopeContextList = vNewVal;
		m_iDirtyBits |= I_MASK_CONTEXT_LIST;
	}
	public Vector getScopeContextList()
	{
		return m_vScopeContextList;
	}
	/**
	 * Always returns true; a freshly loaded object starts clean.
	 */
	public boolean load(NSObject obj)
	{
		NDSNegotiator neg = new NDSNegotiator();

		setScopeContextList(neg.getMultiValuedAttribute(obj, SA_SCOPE_PROFILE_ATTRIBUTES[I_SCOPE_CONTEXT_LIST]));

		m_iDirtyBits = 0;

		return true;
	}
	/**
	 * Writes the list if it changed, calls update, then reloads from obj when it succeeded.
	 */
	public boolean save(NSObject obj)
	{
		NDSNegotiator neg = new NDSNegotiator();

		if((m_iDirtyBits & I_MASK_CONTEXT_LIST) > 0)
		{
			neg.setMultiValuedAttribute(obj, SA_SCOPE_PROFILE_ATTRIBUTES[I_SCOPE_CONTEXT_LIST],
				getScopeContextList());
		}

		boolean bRetVal = neg.update(obj);

		if(bRetVal)
			load(obj);

		return bRetVal;
	}
}
