package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

/**
 * On the options dialog's format page, stores another date separator when chosen and reloads the date formats,
 * whose samples are written with it.
 */
public class SeparatorListener implements ItemListener {
   private String separator;

   /** A listener for the given dialog, starting from the separator it shows. */
   public SeparatorListener(OptionsDialog dialog, String separator) {
      this.separator = separator;
   }

   public void itemStateChanged(ItemEvent e) {
      Object chosen = OptionsDialog.getSeparatorCombo().getSelectedItem();
      if (e.getStateChange() == ItemEvent.SELECTED && chosen != null && !chosen.equals(separator)) {
         separator = (String) chosen;
         PreferenceStore.dateSeparatorSetting().setValue(separator);
         OptionsDialog.reloadFormatCombo();
      }
   }
}
