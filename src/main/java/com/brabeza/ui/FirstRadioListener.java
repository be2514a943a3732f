package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * On the options dialog's display page, writes the first choice's text (none) under the image.
 */
public class FirstRadioListener implements ActionListener {
   /** A listener for the given dialog, which it reaches through the dialog's static accessors. */
   public FirstRadioListener(OptionsDialog dialog) {
   }

   public void actionPerformed(ActionEvent e) {
      OptionsDialog.getImageLabel().setText(text());
   }

   /** The text that goes with this choice. */
   String text() {
      return "";
   }
}
