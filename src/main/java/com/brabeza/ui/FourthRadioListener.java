package com.brabeza.ui;

/**
 * On the options dialog's display page, writes the fourth choice's text under the image.
 */
public class FourthRadioListener extends FirstRadioListener {
   public FourthRadioListener(OptionsDialog dialog) {
      super(dialog);
   }

   String text() {
      return OptionsDialog.getThirdValue();
   }
}
