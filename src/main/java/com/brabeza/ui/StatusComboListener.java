package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;

import com.brabeza.Account;
import com.brabeza.Condition;
import com.brabeza.Operator;

/**
 * Filters the status column by the chosen entry: first "all", then statuses 1, 2, 3, 4, 7, 6, 5. The labels are
 * hidden (blank), so entries are told apart by their place, never by their text.
 */
public class StatusComboListener implements ActionListener {
   private final FilterToolBar toolBar;
   private final JComboBox combo;
   private final FilterColumn column;
   private final int field;
   private final int[] codes;

   /** all: the first entry's label, not compared (blank labels are all equal). */
   public StatusComboListener(FilterToolBar toolBar, String all) {
      this(toolBar, FilterToolBar.statusComboOf(toolBar), FilterColumn.STATUS, Account.STATUS, 1, 2, 3, 4, 7, 6, 5);
   }

   /** Filters the column on the field's code at the chosen entry's place after the first. */
   StatusComboListener(FilterToolBar toolBar, JComboBox combo, FilterColumn column, int field, int... codes) {
      this.toolBar = toolBar;
      this.combo = combo;
      this.column = column;
      this.field = field;
      this.codes = codes;
      keepPlaces(combo);
   }

   @Override
   public void actionPerformed(ActionEvent e) {
      if (refused(toolBar, combo)) {
         return;
      }
      int place = combo.getSelectedIndex();
      LinkedList<Condition> conditions = place <= 0 ? null
              : new LinkedList<Condition>(List.of(new Condition(field, Operator.EQUALS, codes[place - 1], null, true)));
      FilterToolBar.updateFilterValueOf(toolBar, column, conditions);
   }

   /**
    * Puts each entry in a holder of its own that shows the same label: a JComboBox finds the selected place by
    * equality, and equal (blank) labels would all be found at the first place.
    */
   private static void keepPlaces(JComboBox combo) {
      Vector<Object> entries = new Vector<Object>();
      for (int i = 0; i < combo.getItemCount(); i++) {
         String label = String.valueOf(combo.getItemAt(i));
         entries.add(new Object() {
            @Override
            public String toString() {
               return label;
            }
         });
      }
      combo.setModel(new DefaultComboBoxModel<Object>(entries));
   }

   /**
    * True when the project is restricted and an entry after the first was chosen: the toolbar has shown its message
    * and the list is back on its first entry.
    */
   static boolean refused(FilterToolBar toolBar, JComboBox combo) {
      if (combo.getSelectedIndex() <= 0 || !FilterToolBar.checkAccessOf(toolBar)) {
         return false;
      }
      combo.setSelectedIndex(0);
      return true;
   }
}
