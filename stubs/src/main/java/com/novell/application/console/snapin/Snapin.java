// Stand-in for the console's Snapin interface: the base of every plug-in the host loads.
package com.novell.application.console.snapin;

public interface Snapin
{
	String getSnapinName();

	String getSnapinDescription();

	boolean initSnapin(InitSnapinInfo info);

	void shutdownSnapin();
}
