package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JPasswordField;

/**
 * A password field in its owner's font, of the given size (null: the options dialog's field size).
 */
public class PasswordInput extends JPasswordField {
   public PasswordInput(Component owner, Dimension size) {
      InputField.fit(this, owner, size);
   }
}
