package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JTextField;

/**
 * A text field in its owner's font, of the given size (null: the options dialog's field size).
 */
public class InputField extends JTextField {
   public InputField(Component owner, Dimension size) {
      fit(this, owner, size);
   }

   /** Gives the field the size (null: the options dialog's default) and the owner's font. */
   static void fit(JTextField field, Component owner, Dimension size) {
      Dimension d = size == null ? OptionsDialog.getDefaultFieldSize() : size;
      field.setPreferredSize(d);
      field.setMaximumSize(d);
      field.setFont(owner.getFont());
   }
}
