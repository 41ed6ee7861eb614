/*
 * Supplies an abstract dialog base with a standard OK, Cancel and Help button row. Both
 * constructors hand off to init, which records the help ID, fetches the shared shell, installs a
 * content panel with 5-pixel insets and routes window closing to cancelButtonAction. A subclass
 * adds its own controls to the content pane, then calls layoutControls to add the buttons along
 * the bottom. actionPerformed sends clicks to the three action methods, show centres the dialog on
 * its parent and dispose hands focus back to the parent.
 */
package com.novell.netmessenger.admin.common;

import com.novell.application.console.snapin.MainShell;
import com.novell.application.console.snapin.Shell;
import com.novell.netmessenger.admin.swingext.JButtonExt;

import java.awt.BorderLayout;
import java.awt.Dialog;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.LayoutManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JDialog;
import javax.swing.JPanel;

public abstract class BaseDlg extends JDialog implements ActionListener
{
    /**
     * The three buttons stay null until layoutControls runs, so actionPerformed can only match
     * them after that call.
     */
    protected JButtonExt			m_okButton;
    protected JButtonExt			m_cancelButton;
    protected JButtonExt			m_helpButton;
    protected Shell					m_shell;
    private   String				m_sHelpID = null;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  CONSTRUCTOR
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public BaseDlg(Frame parent, String title, boolean modal, String sHelpID)
    {
		super(parent, title, modal);
		// Runs once the JDialog constructor has finished, so getParent and setContentPane act on a
		// fully built dialog.
		init(sHelpID);
    }

    public BaseDlg(Dialog parent, String title, boolean modal, String sHelpID)
    {
		super(parent, title, modal);
		init(sHelpID);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  init - called by the constructors of this class to init the object
    ////////////////////////////////////////////////////////////////////////////////////////////////
    private void init(String sHelpID)
    {
		m_sHelpID = sHelpID;
		
		if(Debug.trace)
		{
   		    // A missing help ID is only reported, with a stack trace and a trace dialog, when
   		    // Debug.trace is on; otherwise the dialog is built with a null ID that
   		    // helpButtonAction passes on.
   		    if(m_sHelpID == null)
   		    {
			    new Throwable().printStackTrace();

			    Debug.traceDlg(getParent(), "ZZZ HELP DEFINE NEEDED HERE");
   		    }
		}

		m_shell = MainShell.getInstance();

		JPanelExt pnlX = new JPanelExt(this, new BorderLayout(5,5));
		// Every later getContentPane().add, here or in a subclass, lands in this inset panel.
		setContentPane(pnlX);

		// Closing the window acts like the Cancel button
		//
		addWindowListener(new java.awt.event.WindowAdapter() 
			{
				public void windowClosing(java.awt.event.WindowEvent event)
				{
					Debug.trace("BaseDlg.windowClosing calling cancelButtonAction()");
					
					// Closing by the title bar takes the same path as Cancel, so a subclass's
					// cancel logic, such as ContextEntryDlg clearing its result, runs then too.
					cancelButtonAction();
				}
			});    
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  layoutControls
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected void layoutControls()
    {
		GridBagConstraints gbc	= new GridBagConstraints();
		JPanel pnlX				= new JPanel(new GridBagLayout());
		// Zero rows and three columns give a single row of three equal-width cells with 5-pixel
		// gaps, one per button.
		JPanel pnlButtons		= new JPanel(new GridLayout(0, 3, 5, 5));

		m_okButton = new JButtonExt(Resource.get("ButtonLabelOK"));
		m_okButton.addActionListener(this);
		pnlButtons.add(m_okButton);

		m_cancelButton = new JButtonExt(Resource.get("ButtonLabelCancel"));
		m_cancelButton.addActionListener(this);
		pnlButtons.add(m_cancelButton);

		m_helpButton = new JButtonExt(Resource.get("ButtonLabelHelp"));
		m_helpButton.addActionListener(this);
		pnlButtons.add(m_helpButton);

		gbc.weightx = 1.0;
		// weightx 1.0 lets the cell take the spare width and EAST keeps the button row against its
		// right edge.
		gbc.anchor = GridBagConstraints.EAST;
		pnlX.add(pnlButtons, gbc);
		getContentPane().add(pnlX, BorderLayout.SOUTH);
    }


    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  show
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void show()
    {
		// For a modal dialog super.show() blocks until the dialog closes, so positioning has to
		// come first.
		setLocationRelativeTo(getParent());
		super.show();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  dispose
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void dispose()
    {
		// Focus is requested on the parent after the dialog is released, returning it to the
		// window that opened the dialog.
		super.dispose();
		(getParent()).requestFocus();
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  actionPerformed
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent event)
    {
		Object source = event.getSource();

		// Sources are compared by identity and any other source is ignored here, so a subclass
		// listening to more components overrides this method and forwards the rest, as CreateDlg
		// does.
		if (source == m_okButton)
		{
	    	okButtonAction();
		}
		else if (source == m_cancelButton)
		{
	    	cancelButtonAction();
		}
		else if(source == m_helpButton)
		{
		    helpButtonAction();
		}
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  okButtonAction
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected abstract void okButtonAction();

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  cancelButtonAction
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected abstract void cancelButtonAction();

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  helpButtonAction - may be overridden by subclasses
    ////////////////////////////////////////////////////////////////////////////////////////////////
    protected void helpButtonAction()
    {
		StaticUtilities.showHelp(m_sHelpID, this);
    }

    /////////////////////////////////////////////////////////////////////////////////////
    // JPanelExt - content panel with fixed 5-pixel insets
    /////////////////////////////////////////////////////////////////////////////////////
    private static class JPanelExt extends JPanel
    {
		private final BaseDlg owner;
	
		public JPanelExt(BaseDlg owner, LayoutManager lm)
		{
			super(lm);
			this.owner = owner;
		}
	
		public Insets getInsets()
		{
			// Fixed 5-pixel margin on every side, returned as a new object on each call.
			return (new Insets(5, 5, 5, 5));
		}
    }
    
}
