package com.brabeza.ui;

/**
 * On the options dialog's display page, writes the third choice's text under the image.
 */
public class ThirdRadioListener extends FirstRadioListener {
   public ThirdRadioListener(OptionsDialog dialog) {
      super(dialog);
   }

   String text() {
      return OptionsDialog.getSecondValue();
   }
}
