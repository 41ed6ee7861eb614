// Stand-in for the directory API's NamespaceException. Unchecked here, so that no host member
// needs a throws clause.
package com.novell.admin.ns;

public class NamespaceException extends RuntimeException
{
	public NamespaceException(String message)
	{
		super(message);
	}
}
