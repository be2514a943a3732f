package com.brabeza.ui;

import java.awt.event.ActionEvent;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

/**
 * Filters the resource column by the chosen entry: first "all", then a resource, or a tag after the tag prefix.
 */
public class ResourceComboAction extends AbstractAction {
   private final FilterToolBar toolBar;

   public ResourceComboAction(FilterToolBar toolBar) {
      this.toolBar = toolBar;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      JComboBox combo = FilterToolBar.resourceComboOf(toolBar);
      if (FilterToolBar.isUpdatingOf(toolBar) || StatusComboListener.refused(toolBar, combo)) {
         return;
      }
      FilterToolBar.updateFilterValueOf(toolBar, FilterColumn.RESOURCE, combo.getSelectedIndex() <= 0 ? null
              : FilterToolBar.parseFilterTextOf(toolBar, (String) combo.getSelectedItem()));
   }
}
