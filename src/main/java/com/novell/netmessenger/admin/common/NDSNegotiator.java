package com.novell.netmessenger.admin.common;

import com.novell.admin.ns.NSObject;
import com.novell.admin.ns.nds.NDSNamespace;
import com.novell.application.console.snapin.ObjectEntry;

import java.util.Vector;

/**
 * Reads and writes the attributes of a directory object as Strings. Writes are staged on the
 * NSObject and reach the directory with update(). A null or empty value clears the attribute.
 */
public class NDSNegotiator
{
	////////////////////////////////////////////////////////////////////////////////////////////////
	//  getAttribute - the first value, or null when the attribute has none
	////////////////////////////////////////////////////////////////////////////////////////////////
	public String getAttribute(NSObject nso, String sAttr)
	{
		Vector v = getMultiValuedAttribute(nso, sAttr);

		return (v == null) ? null : (String) v.elementAt(0);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  getMultiValuedAttribute - all values, or null when the attribute has none
	////////////////////////////////////////////////////////////////////////////////////////////////
	public Vector getMultiValuedAttribute(NSObject nso, String sAttr)
	{
		if(nso == null)
		{
			return null;
		}

		String[] saValues = nso.getValues(sAttr);

		if(saValues == null || saValues.length == 0)
		{
			return null;
		}

		Vector v = new Vector(saValues.length);

		for(int i = 0; i < saValues.length; i++)
		{
			v.addElement(saValues[i]);
		}
		return v;
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  setAttribute - replaces all values with the one given
	////////////////////////////////////////////////////////////////////////////////////////////////
	public void setAttribute(NSObject nso, String sAttr, String sValue)
	{
		Vector v = new Vector(1);

		if(sValue != null && sValue.length() > 0)
		{
			v.addElement(sValue);
		}
		setMultiValuedAttribute(nso, sAttr, v);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  setMultiValuedAttribute - replaces all values with the Strings in v
	////////////////////////////////////////////////////////////////////////////////////////////////
	public void setMultiValuedAttribute(NSObject nso, String sAttr, Vector v)
	{
		String[] saValues = null;

		if(v != null && v.size() > 0)
		{
			saValues = new String[v.size()];
			v.copyInto(saValues);
		}
		nso.setValues(sAttr, saValues);
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  update - writes the staged values to the directory
	////////////////////////////////////////////////////////////////////////////////////////////////
	public boolean update(NSObject nso)
	{
		try
		{
			return nso.update();
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////
	//  getNSObject - the object of the given name with all its attributes
	////////////////////////////////////////////////////////////////////////////////////////////////
	public NSObject getNSObject(NDSNamespace ns, String sName) throws Exception
	{
		ObjectEntry oe = ns.getObjectEntry(sName);

		if(oe == null)
		{
			throw new Exception("No object " + sName);
		}
		return ns.getNSObject(oe);
	}
}
