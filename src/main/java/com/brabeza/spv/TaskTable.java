/*
 * Shows a list of Account records in a Swing table whose model reads straight from the held list,
 * passing the column index to Account.get as the field index. The constructor and setTasks set
 * that list by reference, without copying it. setTasks also fires a data change so the view
 * re-reads every row. rowCount, valueAt and getMaxLevel read the same list, so they agree with
 * what the table shows.
 */
package com.brabeza.spv;

import java.util.Date;
import java.util.List;

import javax.swing.JTable;
import javax.swing.table.AbstractTableModel;

import com.brabeza.Account;
import com.brabeza.ui.RecordSource;

/**
 * The table of the tasks shown, one column per task field.
 */
class TaskTable extends JTable implements RecordSource {
   private static final String[] COLUMNS = {"Name", "Resource", "Start", "Finish", "Level", "Status", "Type", "Tags"};

   private List<Account> shown;
   private final AbstractTableModel model = new AbstractTableModel() {
      public int getRowCount() {
         return shown.size();
      }

      public int getColumnCount() {
         return COLUMNS.length;
      }

      public String getColumnName(int column) {
         return COLUMNS[column];
      }

      public Class<?> getColumnClass(int column) {
         // START and FINISH report Date, the columns from LEVEL to TYPE inclusive report Integer,
         // and the rest report String, so JTable picks its default renderer for each.
         return column == Account.START || column == Account.FINISH ? Date.class
                 : column >= Account.LEVEL && column <= Account.TYPE ? Integer.class : String.class;
      }

      public Object getValueAt(int row, int column) {
         return shown.get(row).get(column);
      }
   };

   TaskTable(List<Account> tasks) {
      shown = tasks;
      setModel(model);
   }

   /** Shows these tasks instead. */
   void setTasks(List<Account> tasks) {
      shown = tasks;
      model.fireTableDataChanged();
   }

   Account taskAt(int row) {
      // A negative row, such as JTable's -1 when nothing is selected, gives null.
      return row < 0 ? null : shown.get(row);
   }

   public int rowCount() {
      return shown.size();
   }

   public Object valueAt(int row, int column) {
      return shown.get(row).get(column);
   }

   public int getMaxLevel() {
      int max = 0;
      for (Account a : shown) {
         // Each level value is cast to Integer; an empty list gives 0.
         max = Math.max(max, (Integer) a.get(Account.LEVEL));
      }
      return max;
   }
}
