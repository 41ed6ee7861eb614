package com.novell.netmessenger.admin.common;

import java.awt.Component;
import java.awt.event.ActionEvent;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileFilter;

/**
 * Text field for a path with a browse button that opens a JFileChooser over the parent, in the
 * given mode (JFileChooser.FILES_ONLY or DIRECTORIES_ONLY) and with the optional file filter.
 */
public class FilePathTextField extends BrowseTextField
{
    private int				m_iMode;
    private FileFilter		m_fileFilter;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  FilePathTextField CONSTRUCTOR
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public FilePathTextField(Component parent, int iMode)
    {
		super(parent);

		m_iMode = iMode;
    }

    public void setFileFilter(FileFilter fileFilter)
    {
		m_fileFilter = fileFilter;
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  actionPerformed - the browse button; the chooser starts at the path in the field
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent event)
    {
		JFileChooser chooser = new JFileChooser(getText());

		chooser.setFileSelectionMode(m_iMode);

		if(m_fileFilter != null)
		{
			chooser.setFileFilter(m_fileFilter);
		}

		if(chooser.showOpenDialog(m_cmpParent) == JFileChooser.APPROVE_OPTION)
		{
			setText(chooser.getSelectedFile().getAbsolutePath());
		}
    }
}
