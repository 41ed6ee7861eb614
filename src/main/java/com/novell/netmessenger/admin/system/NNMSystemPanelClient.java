/*
 * Edits the client settings of a system object on one property page: init builds the controls,
 * layoutControls places them in a grid, and readData copies version, date, grace logins, download
 * flag, software description and download URLs from m_systemNSObject into them. saveData writes
 * back only the values whose control reports a change. The client date is held as a Calendar in
 * m_calClientDate; the two date buttons set or clear it through actionPerformed, and the text
 * field only displays it. The nested URLDownloadList adds and edits URLs through a dialog and
 * rejects duplicate entries.
 */
package com.novell.netmessenger.admin.system;

import com.novell.admin.common.snapins.AdminPageSnapin;
import com.novell.admin.ns.NSObject;
import com.novell.application.console.snapin.InitSnapinInfo;
import com.novell.application.console.widgets.NDateTimeDlg;
import com.novell.netmessenger.admin.common.Debug;
import com.novell.netmessenger.admin.common.NIncrementBox;
import com.novell.netmessenger.admin.common.OEList;
import com.novell.netmessenger.admin.common.StaticUtilities;
import com.novell.netmessenger.admin.policy.PolicyContactRenameDlg;
import com.novell.netmessenger.admin.swingext.JButtonExt;
import com.novell.netmessenger.admin.swingext.JCheckBoxExt;
import com.novell.netmessenger.admin.swingext.JLabelExt;
import com.novell.netmessenger.admin.swingext.JTextAreaExt;
import com.novell.netmessenger.admin.swingext.JTextFieldExt;
import com.novell.utility.localization.Loc;
import com.novell.utility.nmsgbox.NMsgBox;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Calendar;

import javax.swing.ImageIcon;
import javax.swing.JScrollPane;

public class NNMSystemPanelClient extends NNMSystemPage
implements ActionListener
{
    /**
     * Read-only text at the top of the page; its font and editability are set in layoutControls,
     * where a label exists to copy the font from.
     */
    private JTextAreaExt m_taPageDescription;

    private JTextFieldExt m_tfClientVersion;
    /**
     * Shows m_calClientDate in locale-friendly form; since it is not editable, it changes only
     * through readData and the two date buttons.
     */
    private JTextFieldExt m_tfClientDate;
    private NIncrementBox m_incClientGraceLogins;
    private JTextAreaExt m_taSoftwareDescription;

    private JButtonExt m_btnClientDate;
    private JButtonExt m_btnClientDateDelete;
    private JCheckBoxExt m_cbClientDownload;

    /**
     * Holds the download URLs; its own modified flag, set in doEdit, decides whether saveData
     * writes them back.
     */
    private URLDownloadList m_listURL;

    /**
     * Source of the saved client date: saveData formats this Calendar, not the text of
     * m_tfClientDate; it is null before a date is read or chosen and after the delete button.
     */
    private Calendar m_calClientDate;

    /**
     * The constructor associates this Snapin Page with its System
     * object.
     *
     * @param snapin the snapin that owns this page.
     */
    public NNMSystemPanelClient(
            InitSnapinInfo info,
            AdminPageSnapin snapin,
            NSObject nsobj) {

        super(info, snapin, nsobj);
    }

    /*
     * Instantiates the UI elements associated with this class.
     */
    protected void init()
    {
		m_taPageDescription = new JTextAreaExt(NNMSystemResource.get("SystemClientPageDescription"));
		m_taPageDescription.setLineWrap(true);
		m_taPageDescription.setWrapStyleWord(true);

		// Version
		m_tfClientVersion = new JTextFieldExt(25);

		// Date
		m_tfClientDate = new JTextFieldExt(25);
		m_tfClientDate.setEditable(false);

		// Grace Logins
		m_incClientGraceLogins = new NIncrementBox(0, Integer.MAX_VALUE, 0);

		// Client Software Description
		m_taSoftwareDescription = new JTextAreaExt(3, 0);
		m_taSoftwareDescription.setLineWrap(true);
		m_taSoftwareDescription.setWrapStyleWord(true);

		////////////////
		// Download URL
		////////////////
		m_listURL = new URLDownloadList(this, propertyBook.getComponent(), true);

		// Date Button
		ImageIcon imgDate = new ImageIcon(this.getClass().getResource(
    					"/com/novell/netmessenger/admin/common/images/date.gif"));
		// Date Button Delete
		ImageIcon imgDateDelete = new ImageIcon(this.getClass().getResource(
					"/com/novell/netmessenger/admin/common/images/delete.gif"));
  		// Both date buttons get this size, the date icon plus 10 pixels of width and 6 of height,
  		// so a 16 by 16 icon gives 26 by 22 and the pair match beside the date field.
  		Dimension dBtn = new Dimension(imgDate.getIconWidth() + 10,
       								 	   imgDate.getIconHeight() + 6);

		// Date selection and clearing buttons
		m_btnClientDate = new JButtonExt(imgDate, null);
		m_btnClientDate.setPreferredSize(dBtn);
		m_btnClientDate.addActionListener(this);

		m_btnClientDateDelete = new JButtonExt(imgDateDelete, null);
		m_btnClientDateDelete.setPreferredSize(dBtn);
		m_btnClientDateDelete.addActionListener(this);

		////////////
		// Download
		////////////
		m_cbClientDownload = new JCheckBoxExt(NNMSystemResource.get("SystemClientDownloadBrowser"));
    }


    /**
     * Layout the controls on the dialog.
     */
    public void layoutControls()
    {
	    super.layoutControls();

		JLabelExt lblClientVersion = new JLabelExt(
			NNMSystemResource.get("SystemClientVersion"), m_tfClientVersion);
		JLabelExt lblClientDate = new JLabelExt(
			NNMSystemResource.get("SystemClientDate"), m_btnClientDate);
		JLabelExt lblClientGraceLogins = new JLabelExt(
			NNMSystemResource.get("SystemClientGraceLogins"), m_incClientGraceLogins);

		JLabelExt lblClientSoftwareDescription = new JLabelExt(
			NNMSystemResource.get("SystemClientSoftwareDescription"), m_taSoftwareDescription);
		JLabelExt lblURL = new JLabelExt(
			NNMSystemResource.get("SystemClientDownloadURLs"), m_listURL);

    	// The description takes the labels' font and is made read-only, so it reads as page text
    	// rather than as an input box.
    	m_taPageDescription.setFont(lblClientDate.getFont());
    	m_taPageDescription.setWrapStyleWord(true);
    	m_taPageDescription.setEditable(false);

		// Client Software Description
		JScrollPane scrollClientSoftwareDescription = new JScrollPane(
						m_taSoftwareDescription,
						JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED,
						JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
		scrollClientSoftwareDescription.setPreferredSize(new Dimension(250, 50));

		GridBagConstraints gbc = new GridBagConstraints();

		gbc.anchor = GridBagConstraints.NORTHWEST;
		gbc.insets = new Insets(2, 2, 2, 2);

		setLayout(new GridBagLayout());

		///////////////////////////
		//      PAGE DESCRIPTION
		///////////////////////////
		setGBC(gbc, 1, 0, GridBagConstraints.REMAINDER, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
		// The description spans every column of row 0; the labelled fields start at row 2.
		add(m_taPageDescription, gbc);

		///////////////////////////
		//      PANEL DETAILS
		///////////////////////////
		setGBC(gbc, 1, 2, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(lblClientVersion, gbc);
		setGBC(gbc, 2, 2, 1, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
		add(m_tfClientVersion, gbc);

		setGBC(gbc, 1, 3, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(lblClientDate, gbc);
		setGBC(gbc, 2, 3, 1, 1, GridBagConstraints.HORIZONTAL, 0.0, 0.0);
		// Date row: the read-only field sits in column 2 and the pick and clear buttons in columns
		// 3 and 4; the wide rows below span columns 2 to 4 to line up with them.
		add(m_tfClientDate, gbc);
		setGBC(gbc, 3, 3, 1, 1, GridBagConstraints.VERTICAL, 0.0, 0.0);
		add(m_btnClientDate, gbc);

		setGBC(gbc, 4, 3, 1, 1, GridBagConstraints.VERTICAL, 0.0, 0.0);
		add(m_btnClientDateDelete, gbc);

		setGBC(gbc, 1, 4, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(lblClientGraceLogins, gbc);
		setGBC(gbc, 2, 4, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(m_incClientGraceLogins, gbc);

		setGBC(gbc, 1, 5, GridBagConstraints.REMAINDER, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(m_cbClientDownload, gbc);

		setGBC(gbc, 1, 6, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(lblClientSoftwareDescription, gbc);
		// The software description and the URL list are the only cells given weight, so they take
		// the extra width and share extra height, 0.3 here and 0.7 for the list.
		setGBC(gbc, 2, 6, 3, 1, GridBagConstraints.BOTH, 1, 0.3);
		add(scrollClientSoftwareDescription, gbc);

		setGBC(gbc, 1, 8, 1, 1, GridBagConstraints.NONE, 0.0, 0.0);
		add(lblURL, gbc);

		m_listURL.setPreferredSize(new Dimension(250, 100));
    	setGBC(gbc, 2, 8, 3, 1, GridBagConstraints.BOTH, 1, 0.7);
		add(m_listURL, gbc);
    }

    /**
     * Read the data from the model and display on the controls
     */
    public void readData()
    {
    	m_tfClientVersion.setText(m_systemNSObject.getClientVersion());

		try
		{
			// A stored date that fails to convert is swallowed by the catch below and leaves the
			// field as it was; a null Calendar also leaves the text untouched.
			m_calClientDate = StaticUtilities.getCalendar(
									m_systemNSObject.getClientDate());
			if(m_calClientDate != null)
			{
				m_tfClientDate.setText(
					StaticUtilities.toLocaleFriendlyFormat(m_calClientDate));
			}
		}
		catch(Exception e)
		{
		    // Ignore
		}

  		m_incClientGraceLogins.setValue(m_systemNSObject.getClientGraceLogins());

		// Enable Client Download Buttons
		m_cbClientDownload.setSelected(m_systemNSObject.getClientDownload());

		// Client Software Description
		m_taSoftwareDescription.setText(
					m_systemNSObject.getSoftwareDescription());

		// Display the URL List
		m_listURL.setListData(m_systemNSObject.getClientDownloadURLs());

		///////////////////////////////////////////////////
		// Add listeners now that the controls have been loaded
		///////////////////////////////////////////////////
		m_tfClientVersion.addDocumentListener(this);
		// These registrations come after every control is filled, so the values just loaded raise
		// no events to this page.
		m_tfClientDate.addDocumentListener(this);
		m_incClientGraceLogins.addDocumentListener(this);
		m_taSoftwareDescription.addDocumentListener(this);
	    m_cbClientDownload.addItemListener(this);
	    m_listURL.addListDataListener(this);
    }

    /**
     * Save the data on the controls to the Model
     */
    public boolean saveData()
    {
 		// Each value is written back only when its control reports a change, so untouched
 		// attributes of the system object are not rewritten.
 		if(m_tfClientVersion.isModified())
		    m_systemNSObject.setClientVersion(m_tfClientVersion.getText());

  		// The date is saved from m_calClientDate in simple date format, not from the display text;
  		// after the delete button this is the null Calendar.
  		if(m_tfClientDate.isModified())
  		    m_systemNSObject.setClientDate(
  		      StaticUtilities.toSimpleDateFormat(m_calClientDate));

  		if(m_incClientGraceLogins.isModified())
  		    m_systemNSObject.setClientGraceLogins(
  		        m_incClientGraceLogins.getValue());

  		if(m_cbClientDownload.isModified())
  		    m_systemNSObject.setClientDownload(m_cbClientDownload.isSelected());

		// Client Software Description
		if(m_taSoftwareDescription.isModified())
		    m_systemNSObject.setSoftwareDescription(
		        m_taSoftwareDescription.getText());

		if(m_listURL.isModified())
			m_systemNSObject.setClientDownloadURLs(m_listURL.getListData());

    	// Returns true in every case; no value is checked before saving.
    	return true;
    }

    public void actionPerformed(ActionEvent ev)
    {
	    Object obj = ev.getSource();

	    if(obj == m_btnClientDate)
	    {
			Calendar calendar;
			// The dialog opens on the stored date, or on the present date and time when none is
			// set.
			if(m_calClientDate != null)
				calendar = m_calClientDate;
			else
				calendar = Calendar.getInstance(); // Use current date/time
			NDateTimeDlg dlg = new NDateTimeDlg(this, calendar);

			// 1 means the dialog was confirmed
			if(dlg.launch() == 1)
			{
			    m_calClientDate = dlg.getCalendar();

	      		String sCalendar = StaticUtilities.toLocaleFriendlyFormat(
			 		m_calClientDate);

	      		m_tfClientDate.setText(sCalendar);
		      	// Flags the property book for this page, as list edits in doEdit also do.
		      	propertyBook.setModified(true, pageSnapin);
			}

			// Focus is restored whether or not the dialog was confirmed.
			fixFocus();
	    }
	    else if(obj == m_btnClientDateDelete)
	    {
	      	// Clearing sets the Calendar to null and blanks the field; unlike the pick branch, it
	      	// does not call propertyBook.setModified itself.
	      	m_calClientDate = null;

     		m_tfClientDate.setText(null);
	    }
    }

    /*
     * URLDownloadList, specialized version of the OEList
     */
    static class URLDownloadList extends OEList
    {
	    /**
	     * Page whose property book and fixFocus the list uses around its edit dialog.
	     */
	    private final NNMSystemPanelClient panel;

		public URLDownloadList(NNMSystemPanelClient page, Component parent,
			boolean isEditAllowed)
		{
			super(parent, isEditAllowed);

			this.panel = page;

			// The list lays out its own controls once the OEList constructor has run and the page
			// reference is stored.
			this.layoutControls();
		}

		/**
		 * Displays dialog to add a download URL.
		 */
		protected void addButtonAction()
		{
			Debug.trace("URLDownloadList.addButtonAction");

			// An index of -1 tells doEdit to append a new entry instead of replacing one.
			doEdit(-1);
		}

		/**
		 * Displays dialog to edit the selected download URL.
		 */
		protected void editButtonAction()
		{
			Debug.trace("URLDownloadList.editButtonAction");

			// The selected row is replaced in place; if the index is -1, doEdit treats the call as
			// an add.
			doEdit(m_list.getSelectedIndex());
		}

		/**
		 * Performs the Add or Edit operation; an index of -1 adds a new entry.
		 */
		private void doEdit(int index)
		{
		    String sName = null;
		    if(index != -1)
		    {
	        	// Editing prefills the dialog with the current entry; adding opens it with null.
	        	sName = (String)m_listModel.elementAt(index);
    		}

            Debug.trace("URLDownloadList.doEdit: displayName= " + sName);

    		String sFullTitle =
    			Loc.removeHotChar(NNMSystemResource.getString("SystemClientDownloadURL"));

    		// Display the edit dialog
    	    PolicyContactRenameDlg dlg = new PolicyContactRenameDlg(
    			panel.propertyBook.getComponent(),
                sFullTitle,
    			NNMSystemResource.getStringWithColon("SystemClientDownloadURL"),
    			"systemclienturledit",
    	    	sName);

            dlg.usePlainDocumentExt(false);
    		dlg.setName(sName);
    	    // The result is read with getName once show returns; a null name leaves the list
    	    // unchanged.
    	    dlg.show();
    	    panel.fixFocus();

    	    // Extract the data from the dialog
    		sName = dlg.getName();

       		Debug.trace("URLDownloadList.doEdit: sName= " + sName);

		    if(sName != null)
		    {
		 		// Check for the duplicate; the entry being edited does not count
    			if(m_listModel.contains(sName) && m_listModel.indexOf(sName) != index)
    			{
    				// For a list of a and b, editing entry 1 and keeping b gives indexOf 1, equal
    				// to index, so it is accepted; changing it to a gives indexOf 0, so this
    				// message is shown.
    				NMsgBox msgbox = new NMsgBox(
    						this, // Parent component
				            NNMSystemResource.getString("SystemClientDownloadDuplicateTitle"), // Caption
        					NNMSystemResource.getString("SystemClientDownloadDuplicateMsg"), // Text Message
				            3); // Display buttons

	                msgbox.launch();

	                // Reopens the editor for the same add or edit instead of changing the list.
	                doEdit(index);

	                // Returning keeps this call from storing the rejected name; the reopened
	                // dialog starts from the stored entry, or empty for an add, and this repeats
	                // until a unique name or null comes back.
	                return;
    		    }

			    // An add appends at the end; an edit overwrites the same position, so the list
			    // keeps its order.
			    if(index == -1)
			    	m_listModel.addElement(sName);
				else
					m_listModel.setElementAt(sName, index);

 			 	panel.propertyBook.setModified(true, panel.pageSnapin);

				// Sets the list's own flag, which saveData checks before writing the URLs back.
				this.setModified(true);
		    }
		}
	}
}
