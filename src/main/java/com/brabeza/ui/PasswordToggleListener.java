package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On the options dialog's credentials page, shows or hides the password field as its check box says.
 */
public class PasswordToggleListener implements ActionListener {
   /** A listener for the given dialog, which it reaches through the dialog's static accessors. */
   public PasswordToggleListener(OptionsDialog dialog) {
   }

   public void actionPerformed(ActionEvent e) {
      OptionsDialog.refreshPasswordVisibility();
   }
}
