// Stand-in for the console's Registration: a plug-in's list of snap-ins, found with ServiceLoader.
package com.novell.application.console.snapin;

public interface Registration
{
	RegistrationItem[] getRegistration();
}
