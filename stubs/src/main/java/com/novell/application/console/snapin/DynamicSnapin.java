// Stand-in for the console's DynamicSnapin: a snap-in that supplies other snap-ins (property pages).
package com.novell.application.console.snapin;

import com.novell.application.console.snapin.context.SnapinContext;
import com.novell.application.console.snapin.scope.Scope;

public interface DynamicSnapin extends Snapin
{
	boolean doSnapinsExist(Scope scope, SnapinContext context);

	/** May return null. */
	Snapin[] getSnapins(Scope scope, SnapinContext context);
}
