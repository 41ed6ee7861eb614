package com.novell.netmessenger.admin.swingext;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * File chooser filter for the given extensions (without the dot, any case). Directories always
 * pass, so the user can move through them.
 */
public class FileFilterExt extends FileFilter
{
	private String[]	m_saExtensions;

	public FileFilterExt(String[] saExtensions)
	{
		m_saExtensions = saExtensions;
	}

	public boolean accept(File f)
	{
		if(f.isDirectory())
		{
			return true;
		}

		String sName = f.getName().toLowerCase();

		for(int i = 0; i < m_saExtensions.length; i++)
		{
			if(sName.endsWith("." + m_saExtensions[i].toLowerCase()))
			{
				return true;
			}
		}
		return false;
	}

	public String getDescription()
	{
		String sDesc = "";

		for(int i = 0; i < m_saExtensions.length; i++)
		{
			sDesc += (i > 0 ? ";" : "") + "*." + m_saExtensions[i];
		}
		return sDesc;
	}
}
