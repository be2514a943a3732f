package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field in its owner's font, of the given size (null: the options dialog's field size).
 */
public class InputField extends JTextField {
   public InputField(Component owner, Dimension size) {
      Dimension d = size == null ? OptionsDialog.getDefaultFieldSize() : size;
      setPreferredSize(d);
      setMaximumSize(d);
      setFont(owner.getFont());
   }
}
