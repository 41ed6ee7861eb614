// Stand-in for the console's SPIException (service provider error). Unchecked here, so that no
// host member needs a throws clause.
package com.novell.admin.common.exceptions;

public class SPIException extends RuntimeException
{
	public SPIException(String message)
	{
		super(message);
	}
}
