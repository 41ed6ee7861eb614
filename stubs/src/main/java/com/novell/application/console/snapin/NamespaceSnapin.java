// Stand-in for the console's NamespaceSnapin: a namespace that looks entries up by name.
package com.novell.application.console.snapin;

public interface NamespaceSnapin
{
	ObjectEntry getObjectEntry(String name);
}
