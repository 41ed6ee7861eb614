package com.novell.netmessenger.admin.common;

import com.novell.netmessenger.admin.swingext.JTextFieldExt;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.event.DocumentListener;
import javax.swing.plaf.basic.BasicArrowButton;
import javax.swing.text.AbstractDocument;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.DocumentFilter;

/**
 * Number field with up and down buttons, kept between a minimum and a maximum. Only digits can be
 * typed; getValue() and getText() give the typed number brought into the bounds (the minimum for
 * an empty field). The field keeps the swingext "modified" rule.
 */
public class NIncrementBox extends JPanel implements ActionListener
{
    private int					m_iMinValue;
    private int					m_iMaxValue;
    private JTextFieldExt		m_tfValue;
    private BasicArrowButton	m_btnUp;
    private BasicArrowButton	m_btnDown;

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  NIncrementBox CONSTRUCTOR - an initial value out of bounds is brought into them
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public NIncrementBox(int iMinValue, int iMaxValue, int iValue)
    {
		super(new BorderLayout());

		m_iMinValue = iMinValue;
		m_iMaxValue = iMaxValue;

		m_tfValue = new JTextFieldExt(8);
		((AbstractDocument) m_tfValue.getDocument()).setDocumentFilter(new DocumentFilter()
			{
				// Text with anything but digits is refused as a whole
				public void replace(FilterBypass fb, int iOffset, int iLength, String sText, AttributeSet attrs) throws BadLocationException
				{
					if(sText == null || sText.chars().allMatch(Character::isDigit))
					{
						super.replace(fb, iOffset, iLength, sText, attrs);
					}
				}

				public void insertString(FilterBypass fb, int iOffset, String sText, AttributeSet attrs) throws BadLocationException
				{
					replace(fb, iOffset, 0, sText, attrs);
				}
			});

		m_btnUp = new BasicArrowButton(SwingConstants.NORTH);
		m_btnDown = new BasicArrowButton(SwingConstants.SOUTH);
		m_btnUp.addActionListener(this);
		m_btnDown.addActionListener(this);

		JPanel pnlButtons = new JPanel(new GridLayout(2, 1));
		pnlButtons.add(m_btnUp);
		pnlButtons.add(m_btnDown);

		add(m_tfValue, BorderLayout.CENTER);
		add(pnlButtons, BorderLayout.EAST);

		setValue(iValue);
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  actionPerformed - one step up or down, within the bounds
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void actionPerformed(ActionEvent event)
    {
		// long, so that a step past Integer.MAX_VALUE does not wrap round
		long lValue = getValue() + (event.getSource() == m_btnUp ? 1L : -1L);

		setValue(clamp(lValue));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  getValue / getText - the typed number within the bounds
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public int getValue()
    {
		String sText = m_tfValue.getText();
		long lValue;

		try
		{
			lValue = Long.parseLong(sText);
		}
		catch(NumberFormatException e)
		{
			// Empty, or more digits than a long holds
			lValue = (sText.length() == 0 ? m_iMinValue : m_iMaxValue);
		}

		return(clamp(lValue));
    }

    public String getText()
    {
		return(String.valueOf(getValue()));
    }

    public void setValue(int iValue)
    {
		m_tfValue.setText(String.valueOf(clamp(iValue)));
    }

    private int clamp(long lValue)
    {
		return((int) Math.max(m_iMinValue, Math.min(m_iMaxValue, lValue)));
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  setMinValue - a value below the new minimum is raised to it
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void setMinValue(int iMinValue)
    {
		boolean bBelow = (getValue() < iMinValue);

		m_iMinValue = iMinValue;

		if(bBelow)
		{
			setValue(iMinValue);
		}
    }

    ////////////////////////////////////////////////////////////////////////////////////////////////
    //  listeners and modification tracking, kept by the field
    ////////////////////////////////////////////////////////////////////////////////////////////////
    public void addDocumentListener(DocumentListener listener)
    {
		m_tfValue.addDocumentListener(listener);
    }

    public void removeDocumentListener(DocumentListener listener)
    {
		m_tfValue.removeDocumentListener(listener);
    }

    public boolean isModified()
    {
		return(m_tfValue.isModified());
    }

    public void setModified(boolean bModified)
    {
		m_tfValue.setModified(bModified);
    }

    public void setEnabled(boolean bEnabled)
    {
		super.setEnabled(bEnabled);

		m_tfValue.setEnabled(bEnabled);
		m_btnUp.setEnabled(bEnabled);
		m_btnDown.setEnabled(bEnabled);
    }

    public void requestFocus()
    {
		m_tfValue.requestFocus();
    }
}
