// Stand-in for the directory API's NDSAttributeDefinition: an attribute definition of the NDS schema.
package com.novell.admin.ns.nds;

import com.novell.admin.ns.AttributeDefinition;
import com.novell.admin.ns.Syntax;

public class NDSAttributeDefinition extends AttributeDefinition
{
	public NDSAttributeDefinition(String name, Syntax syntax)
	{
		super(name, syntax);
	}
}
