// Stand-in for the console's SnapinVetoException (a snap-in refused an operation). Unchecked
// here, so that no host member needs a throws clause.
package com.novell.application.console.snapin;

public class SnapinVetoException extends RuntimeException
{
	public SnapinVetoException(String message)
	{
		super(message);
	}
}
