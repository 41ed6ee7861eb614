// Stand-in for the directory API's NDSSyntax: the NDS attribute syntaxes the project and the
// stand-in schema use.
package com.novell.admin.ns.nds;

import com.novell.admin.ns.Syntax;

public class NDSSyntax extends Syntax
{
	public static final NDSSyntax SYN_DIST_NAME = new NDSSyntax(1);
	public static final NDSSyntax SYN_CI_STRING = new NDSSyntax(3);
	public static final NDSSyntax SYN_INTEGER = new NDSSyntax(8);
	public static final NDSSyntax SYN_TEL_NUMBER = new NDSSyntax(10);
	public static final NDSSyntax SYN_CLASS_NAME = new NDSSyntax(20);

	public NDSSyntax(int id)
	{
		super(id);
	}
}
