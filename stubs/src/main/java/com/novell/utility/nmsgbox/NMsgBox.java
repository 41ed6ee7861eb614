// Stand-in for the message-box library's NMsgBox: a modal message box. Types: 0 yes/no question,
// 1 information, 2 yes/no confirmation, 3 error or notice. launch() answers 8 for Yes, 16 for No
// (also when closed), 1 for OK.
package com.novell.utility.nmsgbox;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Window;
import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

public class NMsgBox extends JDialog
{
	public static final int OK = 1;
	public static final int YES = 8;
	public static final int NO = 16;

	private int m_answer;

	public NMsgBox(Component parent, String title, String message, int type)
	{
		super(parent instanceof Window ? (Window)parent : parent == null ? null : SwingUtilities.getWindowAncestor(parent),
			title, ModalityType.APPLICATION_MODAL);
		boolean yesNo = type == 0 || type == 2;
		m_answer = yesNo ? NO : OK;
		String icon = yesNo ? "OptionPane.questionIcon" : type == 3 ? "OptionPane.warningIcon" : "OptionPane.informationIcon";
		JTextArea text = new JTextArea(message);
		text.setEditable(false);
		text.setOpaque(false);
		text.setFocusable(false);	// the default button keeps the focus, so Enter answers
		text.setLineWrap(true);
		text.setWrapStyleWord(true);
		text.setSize(new Dimension(360, Short.MAX_VALUE));	// long texts wrap at this width
		JPanel body = new JPanel(new BorderLayout(12, 0));
		body.setBorder(BorderFactory.createEmptyBorder(12, 12, 12, 12));
		body.add(new JLabel(UIManager.getIcon(icon)), BorderLayout.WEST);
		body.add(text, BorderLayout.CENTER);
		JPanel buttons = new JPanel(new FlowLayout(FlowLayout.CENTER));
		if (yesNo)
		{
			buttons.add(button("Yes", YES));
			buttons.add(button("No", NO));
		}
		else
		{
			buttons.add(button("OK", OK));
		}
		getRootPane().setDefaultButton((JButton)buttons.getComponent(0));
		getContentPane().add(body, BorderLayout.CENTER);
		getContentPane().add(buttons, BorderLayout.SOUTH);
		pack();
		setLocationRelativeTo(getOwner());
	}

	private JButton button(String label, int answer)
	{
		JButton b = new JButton(label);
		b.addActionListener(e -> {
			m_answer = answer;
			dispose();
		});
		return b;
	}

	/** Shows the box modally; the answer. */
	public int launch()
	{
		setVisible(true);
		return m_answer;
	}
}
