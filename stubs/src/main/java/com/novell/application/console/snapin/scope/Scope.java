// Stand-in for the console's Scope: where a registered snap-in applies.
package com.novell.application.console.snapin.scope;

public interface Scope
{
}
