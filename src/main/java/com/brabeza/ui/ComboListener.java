package com.brabeza.ui;

import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JComboBox;

/**
 * On the options dialog's general page, shows the count of the unit chosen (the first or the second) in its field.
 */
public class ComboListener implements ItemListener {
   /** A listener for the given dialog, which it reaches through the dialog's static accessors. */
   public ComboListener(OptionsDialog dialog) {
   }

   public void itemStateChanged(ItemEvent e) {
      if (e.getStateChange() == ItemEvent.SELECTED) {
         boolean first = ((JComboBox<?>) e.getSource()).getSelectedIndex() == 0;
         int count = first ? OptionsDialog.getPrimaryCount() : OptionsDialog.getSecondaryCount();
         OptionsDialog.getSecondaryField().setText(Integer.toString(count));
      }
   }
}
