// Stand-in for the console's NSetPasswordDlg: a modal dialog that asks for a new password twice;
// OK is enabled only when both match. launch() answers 1 for OK, 2 for Cancel.
package com.novell.admin.common.security;

import com.novell.application.console.snapin.Shell;
import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.GridLayout;
import java.util.Arrays;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class NSetPasswordDlg extends JDialog
{
	private final JPasswordField m_password = new JPasswordField(20);
	private final JPasswordField m_retype = new JPasswordField(20);
	private final JButton m_ok = new JButton("OK");
	private int m_answer = 2;

	public NSetPasswordDlg(Shell shell)
	{
		super(shell.getShellFrame(), "Set Password", true);
		JPanel fields = new JPanel(new GridLayout(2, 2, 6, 6));
		fields.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		fields.add(new JLabel("New password:"));
		fields.add(m_password);
		fields.add(new JLabel("Retype password:"));
		fields.add(m_retype);
		DocumentListener match = new DocumentListener()
		{
			public void insertUpdate(DocumentEvent e)
			{
				m_ok.setEnabled(Arrays.equals(m_password.getPassword(), m_retype.getPassword()));
			}

			public void removeUpdate(DocumentEvent e)
			{
				insertUpdate(e);
			}

			public void changedUpdate(DocumentEvent e)
			{
				insertUpdate(e);
			}
		};
		m_password.getDocument().addDocumentListener(match);
		m_retype.getDocument().addDocumentListener(match);
		m_ok.addActionListener(e -> {
			m_answer = 1;
			dispose();
		});
		JButton cancel = new JButton("Cancel");
		cancel.addActionListener(e -> dispose());
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
		buttons.add(m_ok);
		buttons.add(cancel);
		getContentPane().add(fields, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
	}

	public int launch()
	{
		setVisible(true);
		return m_answer;
	}

	public String getNewPassword()
	{
		return new String(m_password.getPassword());
	}
}
