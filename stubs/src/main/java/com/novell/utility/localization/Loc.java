// Stand-in for the localization library's Loc: the hot-char (mnemonic) marker of resource labels
// is '&' placed before the mnemonic letter.
package com.novell.utility.localization;

public class Loc
{
	/** The label without its hot-char marker. */
	public static String removeHotChar(String label)
	{
		int i = label == null ? -1 : label.indexOf('&');
		return i < 0 ? label : label.substring(0, i) + label.substring(i + 1);
	}
}
