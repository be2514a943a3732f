package com.brabeza.ui;

/**
 * On the options dialog's display page, writes the second choice's text under the image.
 */
public class SecondRadioListener extends FirstRadioListener {
   public SecondRadioListener(OptionsDialog dialog) {
      super(dialog);
   }

   String text() {
      return OptionsDialog.getFirstValue();
   }
}
