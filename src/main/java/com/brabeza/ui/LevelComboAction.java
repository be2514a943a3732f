/*
 * Turns the level combo's selection into a single equality condition on the level column and hands
 * it to the toolbar as the LEVEL filter value.
 */
package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.swing.AbstractAction;
import javax.swing.JComboBox;

import com.brabeza.Account;
import com.brabeza.Condition;
import com.brabeza.Operator;

/**
 * Filters the level column by the chosen entry: first "all", then "none" (level 0), then levels 1, 2, ... by place.
 */
public class LevelComboAction extends AbstractAction {
   private final FilterToolBar toolBar;

   public LevelComboAction(FilterToolBar toolBar) {
      this.toolBar = toolBar;
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      JComboBox combo = FilterToolBar.levelComboOf(toolBar);
      // Does nothing while the toolbar is updating its own combos, or when
      // StatusComboListener.refused returns true.
      if (FilterToolBar.isUpdatingOf(toolBar) || StatusComboListener.refused(toolBar, combo)) {
         return;
      }
      int place = combo.getSelectedIndex();
      // Index 0 ("all") or -1 (no selection) gives null, which clears the column. Otherwise the
      // level is place - 1: index 1 ("none") asks for level 0 and index 3 for level 2.
      LinkedList<Condition> conditions = place <= 0 ? null
              : new LinkedList<Condition>(List.of(new Condition(Account.LEVEL, Operator.EQUALS, place - 1, null, true)));
      FilterToolBar.updateFilterValueOf(toolBar, FilterColumn.LEVEL, conditions);
   }
}
