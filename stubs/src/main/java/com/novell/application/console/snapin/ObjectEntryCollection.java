// Stand-in for the console's ObjectEntryCollection: a set of selected entries.
package com.novell.application.console.snapin;

public interface ObjectEntryCollection
{
}
