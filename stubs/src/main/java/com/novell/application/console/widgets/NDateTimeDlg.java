// Stand-in for the console's NDateTimeDlg: a modal dialog to pick a date and time.
// launch() answers 1 for OK, 2 for Cancel.
package com.novell.application.console.widgets;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Window;
import java.util.Calendar;
import java.util.Date;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;
import javax.swing.SwingUtilities;

/**
 * Works on a clone of the given calendar, so the caller's object is never changed; only OK copies
 * the spinner's value into the clone and sets the answer to 1, while Cancel or closing the window
 * leaves 2.
 */
public class NDateTimeDlg extends JDialog
{
	private final Calendar m_calendar;
	private final JSpinner m_spinner;
	private int m_answer = 2;

	public NDateTimeDlg(Component parent, Calendar calendar)
	{
		super(parent instanceof Window ? (Window)parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent),
			"Date and Time", ModalityType.APPLICATION_MODAL);
		m_calendar = (Calendar)calendar.clone();
		m_spinner = new JSpinner(new SpinnerDateModel(m_calendar.getTime(), null, null, Calendar.MINUTE));
		m_spinner.setEditor(new JSpinner.DateEditor(m_spinner, "yyyy-MM-dd HH:mm"));
		JPanel body = new JPanel(new BorderLayout());
		body.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		body.add(m_spinner, BorderLayout.CENTER);
		JButton ok = new JButton("OK");
		ok.addActionListener(e -> {
			m_calendar.setTime((Date)m_spinner.getValue());
			m_answer = 1;
			dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(ok);
		buttons.add(cancel);
		getContentPane().add(body, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
	}

	public int launch()
	{
		setVisible(true);
		return m_answer;
	}

	/** The date and time chosen (the given one when cancelled). */
	public Calendar getCalendar()
	{
		return m_calendar;
	}
}
