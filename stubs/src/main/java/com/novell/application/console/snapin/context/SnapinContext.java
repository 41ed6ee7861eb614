// Stand-in for the console's SnapinContext: where a snap-in is started.
package com.novell.application.console.snapin.context;

public interface SnapinContext
{
}
