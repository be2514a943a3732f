package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On the options dialog's format page, reloads the date formats when another format type is chosen.
 */
public class FormatRadioListener implements ActionListener {
   /** A listener for the given dialog, which it reaches through the dialog's static accessors. */
   public FormatRadioListener(OptionsDialog dialog) {
   }

   public void actionPerformed(ActionEvent e) {
      OptionsDialog.reloadFormatCombo();
   }
}
