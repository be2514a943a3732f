package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

/**
 * Runs the toolbar's date filter for the chosen date entry.
 */
public class DateComboListener implements ActionListener {
   private final FilterToolBar toolBar;

   /** all: the first entry's label; applyDateFilter compares the labels itself. */
   public DateComboListener(FilterToolBar toolBar, String all) {
      this.toolBar = toolBar;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      if (!StatusComboListener.refused(toolBar, FilterToolBar.dateComboOf(toolBar))) {
         toolBar.applyDateFilter("", null);
      }
   }
}
