// Stand-in for the console's ExternalCreatorSnapin: a snap-in that creates a directory object
// (File > New Object...).
package com.novell.admin.snapins.creator;

import com.novell.application.console.snapin.Snapin;

public interface ExternalCreatorSnapin extends Snapin
{
	void execute();
}
