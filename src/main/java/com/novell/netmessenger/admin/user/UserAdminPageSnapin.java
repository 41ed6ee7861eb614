package com.novell.netmessenger.admin.user;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.netmessenger.admin.common.StaticUtilities;

/**
 * This class is the root snapin object for the NetMessenger Users property
 * book pages.
 */
public abstract class UserAdminPageSnapin extends AdminPageSnapin {

	/** This is the page snapin help file entry to be used on this page. */
	protected String helpID;

	/**
	 * This method is called as soon as the object is created and before the
	 * getPage() method is called.
	 * 
	 * @param shell
	 *            initSnapinInfo object.
	 * @return always true.
	 */
	public boolean initSnapin(InitSnapinInfo shell) {
		// The result of the superclass call is ignored; this method always returns true.
		super.initSnapin(shell);
		return true;
	}

	/**
	 * Tells whether the save methods may be called.
	 * 
	 * @return true if save allowed
	 */
	public boolean canSave() {
		return true;
	}

	/**
	 * This method calls the page level saveNDSData method.
	 * 
	 * @return true if save successful, and false otherwise.
	 */
	public boolean saveData() {
		// getPage() must return a UserAdminPage subclass, or this cast throws ClassCastException.
		UserAdminPage page = (UserAdminPage) getPage();
		return page.saveNDSData();
	}

	/**
	 * This method calls the shell help mechanism to display the help screen.
	 */
	public void showHelp() {
		// helpID is set by subclasses and is passed on exactly as it is, even when it is null.
		StaticUtilities.showHelp(helpID);
	}
}
