package com.novell.netmessenger.admin.common;

import java.util.Collections;
import java.util.Vector;

/**
 * Sorts a Vector of Strings in place, ascending, ignoring case.
 */
public class QuickSort
{
	public static void sort(Vector v)
	{
		Collections.sort(v, String.CASE_INSENSITIVE_ORDER);
	}
}
