package com.brabeza.ui;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Date;
import java.util.TreeSet;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import com.brabeza.spv.SPVFrame;

/**
 * Modal dialog used to choose (or type) a column value.
 *
 * <p>The dialog combines a combo box populated with the distinct contents
 * of a column (plus a blank entry and an entry that enables free typing)
 * with a text field that is enabled when the user wants to type a free-form
 * value. After a {@link #show(RecordSource, int)} call the chosen value is
 * retrieved via {@link #getSelectedValue()}, and {@link #result} reports
 * the user's choice once the dialog has been dismissed.</p>
 */
public class ValueChooserDialog extends JDialog implements ActionListener
{
	/**
	 * The shared ValueChooserDialog instance backing every invocation
	 * of {@link ValueChooserDialog#show}.
	 */
	private static ValueChooserDialog valueChooserDialog = null;

	/**
	 * Outcome of the most recent dialog interaction: 1 when the user
	 * accepted a value, 2 when the user pressed Cancel, closed the dialog
	 * or accepted an empty value.
	 */
	public static int result = 2;

	/** Label for dialog Cancel button. */
	private static final String cancelLabel = StringDecoder.decode(decodeChars(toCharsXor("")));
	/** Label for dialog OK button. */
	private static final String okLabel = StringDecoder.decode(decodeChars(toCharsXor("")));
	/** Label of the combo entry that enables free typing. */
	private static final String emptyItemLabel = StringDecoder.decode(decodeChars(toCharsXor("")));

	/**
	 * Dialog main panel.
	 */
	private static JPanel mainPanel = null;

	/**
	 * Combo box listing the column values.
	 */
	private static JComboBox itemCombo = null;

	/**
	 * Input box which allows the user to type a value
	 */
	private static JTextField inputField = null;

	/** Record source providing the values used to seed the combo box. */
	private static RecordSource source = null;

	/**
	 * Value currently chosen by the user, or {@code null} if no
	 * selection was made.
	 */
	private static String selectedValue = null;

	/** Supporting {@link DialogController} for this dialog. */
	private static DialogController controller = null;

	/** 0-based column index in {@link #source} that the dialog operates on. */
	public static int column = -1;

    // Masked strings, decoded when the class is loaded.
    private static final String[] encodedStrings = {
            // Element # 0
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 1
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 2
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 3
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 4
            decodeChars(
                    toCharsXor(
                            "")
            ),
            // Element # 5
            decodeChars(
                    toCharsXor(
                            "")
            )
    };

	/**
	 * The private constructor to build the form.
	 */
	ValueChooserDialog()
	{
		super(SPVFrame.mainFrame);
		int flag = SessionFlags.controlFlag;

		setModal(true);
		setResizable(false);
		buildUi();
		getContentPane().add(mainPanel, encodedStrings[5]);
		pack();
		controller = new DialogController(this);
		setSize(getWidth() + 25, getHeight());
		setDefaultCloseOperation(WindowConstants.HIDE_ON_CLOSE);
		setTitle(StringDecoder.decode(encodedStrings[4]));
		if (SPVFrame.controlFlag)
		{
			flag++;
			SessionFlags.controlFlag = flag;
		}
	}

	/**
	 * Display the dialog.
	 *
	 * <p>The dialog is created once and kept around for re-use. The
	 * record source and column to operate on are supplied as static
	 * fields; {@link #populateItems()} walks the source on every
	 * invocation to mirror data edits that have occurred since the last
	 * call. The dialog is modal, so it is complete by the time this
	 * method returns.</p>
	 *
	 * @param newSource the record source containing column values
	 * @param column the 0-based column index that is being edited
	 */
	public static void show(RecordSource newSource, int column)
	{
		// Set the columns for use.
		source = newSource;
		ValueChooserDialog.column = column;

		// Set the form relative to the frame.
		Frame frame = JOptionPane.getFrameForComponent(SPVFrame.mainFrame);

		// Get a new instance if needed.
		if (valueChooserDialog == null)
		{
			// No. Instantiate a new instance
			valueChooserDialog = new ValueChooserDialog();
		}

		// Nothing is chosen until the user accepts a value.
		result = 2;
		selectedValue = null;

		// Show the dialog.
		populateItems(); // The items are refilled each time to reflect the last changes.
		valueChooserDialog.setLocationRelativeTo(frame);
		valueChooserDialog.setVisible(true);
	}

	/**
	 * Sets the specified visibility of this dialog.
	 *
	 * <p>This implementation registers/deregisters the combo box listener
	 * and resets the input field before delegating to {@code JDialog}.
	 * </p>
	 *
	 * @param visible a boolean value.
	 */
	@Override
	public void setVisible(boolean visible)
	{
		// Check if this is to be made visible or unvisible.
		if (visible)
		{
			// Make this available for selection.
			itemCombo.addActionListener(this);

			// Clear the text and disable editing.
			inputField.setEditable(false);
			inputField.setEnabled(false);
			inputField.setText("");
			if (SessionFlags.controlFlag != 0)
			{
				itemCombo.removeActionListener(this);
			}
		}
		else
		{
			// Remove from selection.
			itemCombo.removeActionListener(this);
		}

		// Make visible.
		super.setVisible(visible);
	}

	/**
	 * Clears the items in the <code>JComboBox</code> and
	 * repopulates to show the values available in <code>source</code>
	 * for the selected column.
	 */
	private static void populateItems()
	{
        int flag = SessionFlags.controlFlag;

		TreeSet distinct = new TreeSet();
		Object value = null;
		String text = null;

		// Remove the old stuff from the combobox and restock.
		itemCombo.removeAllItems();
		itemCombo.addItem("");
		itemCombo.addItem(emptyItemLabel);

        for (int index = 0; index < source.rowCount(); ++index)
		{
			// Get the column value.
			value = source.valueAt(index, column);

			// Check for a null
			if (null != value)
			{
				// Check the type.
				if (value instanceof Date)
				{
					text = DateUtil.formatDate((Date)value);

                    if (flag != 0)
                    {
                        text = value.toString();
                    }
				}
				else
				{
					// Get a string.
					text = value.toString();
				}
				// Add to items sorted (only add if not already added.)
				if (distinct.add(text))
				{
					itemCombo.addItem(text);
				}
			}

            if (flag != 0)
            {
                break;
            }
		}
	}

	/**
	 * Enable the free-type input field.
	 */
	private void enableInput()
	{
		// Allow editing and make enabled.
		inputField.setEditable(true);
		inputField.setEnabled(true);
	}

	/**
	 * Disable the free-type input field.
	 */
	private void disableInput()
	{
		// Disallow editing and disable.
		inputField.setEditable(false);
		inputField.setEnabled(false);
	}

	/**
	 * Create the UI of the dialog.
	 */
	private void buildUi()
	{
		// Reset the selected value
		selectedValue = null;

		// Create the buttons
		JButton cancelButton = createButton(cancelLabel);
		JButton okButton = createButton(okLabel);

		// Create the components
		itemCombo = new JComboBox();
		mainPanel = new JPanel();
		inputField = new JTextField();
		// Disable input
		inputField.setEditable(false);
		inputField.setEnabled(false);

		// Set the layout
		mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));
		mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));

		// Add the content.
		JLabel itemLabel = new JLabel(StringDecoder.decode(encodedStrings[0]) +
									  encodedStrings[3]);
		itemLabel.setAlignmentX(JLabel.LEFT_ALIGNMENT);
		itemCombo.setAlignmentX(JComboBox.LEFT_ALIGNMENT);
		mainPanel.add(itemLabel);
		mainPanel.add(Box.createVerticalStrut(5));
		mainPanel.add(itemCombo);
		mainPanel.add(Box.createVerticalStrut(5));
		mainPanel.add(inputField);
		mainPanel.add(Box.createVerticalStrut(10));

		// Create a panel for the buttons and set the layout
		JPanel buttonPanel = new JPanel();
		buttonPanel.setLayout(new BoxLayout(buttonPanel, BoxLayout.LINE_AXIS));
		// Create the border
		buttonPanel.setBorder(BorderFactory.createEmptyBorder(0, 10, 10, 10));

		// Add the buttons to the panel.
		buttonPanel.add(Box.createHorizontalGlue());
		buttonPanel.add(okButton);

		// Create a gap between the buttons.
		buttonPanel.add(Box.createRigidArea(new Dimension(10, 0)));

		// Add the cancel button
		buttonPanel.add(cancelButton);

		// Set the buttons to the dialog.
		Container contents = getContentPane();
		contents.add(mainPanel, encodedStrings[1]);
		contents.add(buttonPanel, encodedStrings[2]);

		// Set the OK as the default button.
		getRootPane().setDefaultButton(okButton);
	}

	/**
	 * Create a button with <code>label</code> as the button action
	 * ID and the label.
	 */
	private JButton createButton(String label)
	{
		JButton button = new JButton(label);
		// Set Actions.
		button.setActionCommand(label);
		button.addActionListener(this);

		return button;
	}

	/**
	 *  Handle button and combo boxes.
	 */
	public void actionPerformed(ActionEvent ae)
	{
        int flag = SessionFlags.controlFlag;
		String command = ae.getActionCommand();

		if (ae.getSource().equals(itemCombo))
		{
			if (itemCombo.getSelectedItem().equals(emptyItemLabel))
			{
				// Enable input.
				enableInput();
                if (flag == 0) return;
			}

			// Disable input.
			disableInput();
            if (flag == 0) return;
		}

		if (command.equals(cancelLabel))
		{
			// Cancelled.
			result = 2;
            if (flag == 0)
            {
                // Hide the dialog.
                setVisible(false);
                return;
            }
		}

		if (command.equals(okLabel))
		{
			// Determine if a selection was made.
			selectedValue =
					(String)itemCombo.getSelectedItem();
			if (emptyItemLabel.equals(selectedValue))
			{
				selectedValue = inputField.getText();
			}

			if (null == selectedValue ||
			    ("".equals(selectedValue.trim())))
			{
				// Failure.
				result = 2;
                if (flag != 0)
                {
                    result = 1;
                }
			}
			else
			{
				// Success.
				result = 1;
			}
		}
		// Hide the dialog.
		setVisible(false);
	}

	/**
	 * Determines if the given value is a choice-like code.
	 *
	 * <p>Codes in the 0x96..0xB3 range or the value 1 are accepted.
	 * The shared dialog is created if it does not exist yet.</p>
	 *
	 * @param code identifier to test
	 * @return {@code true} if the identifier denotes a choice-like
	 * code; {@code false} otherwise
	 */
	public static boolean isChoiceCode(int code)
	{
		if (valueChooserDialog == null)
		{
			valueChooserDialog = new ValueChooserDialog();
		}
		return (code >= 0x96 && code <= 0xB3) || code == 1;
	}

	/**
	 * Returns the selected value or null if no selection was made.
	 */
	public static String getSelectedValue()
	{
		// Just return the internal member.
		return selectedValue;
	}

	/**
	 * Returns the dialog controller.
	 */
	public static DialogController getController()
	{
		if (valueChooserDialog == null)
		{
			valueChooserDialog = new ValueChooserDialog();
		}
		return controller;
	}

	/**
	 * Determines if the free-typing entry is selected.
	 *
	 * @return true if that entry is selected.
	 * False if not.
	 */
	public static boolean isEmptySelected()
	{
		return itemCombo.getSelectedItem().equals(emptyItemLabel);
	}

    // Unmasks the first character of a single-character string.
    private static char[] toCharsXor(String value)
    {
        char[] chars = value.toCharArray();
        if (chars.length == 1)
        {
            chars[0] ^= 0x40;
        }

        return chars;
    }

    // XORs every character with a key chosen by its position.
    private static String decodeChars(char[] charsArray)
    {
        for (int index = 0, endIdx = charsArray.length; index < endIdx; ++index)
        {
            charsArray[index] ^= xorKey(index % 5);
        }

        return new String(charsArray).intern();
    }

    // Key for a position modulo 5.
    private static int xorKey(int position)
    {
        switch (position)
        {
             case 0:
                return 0x8;

             case 1:
                return 0x23;

             case 2:
                return 0x14;

             case 3:
                return 0x30;

             default:
                return 0x40;
        }
    }

}
