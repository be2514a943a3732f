/*
 * Builds a dialog where the user collects dates with a spinner and an Add button. The outcome goes
 * into static fields that the getters read. Until showDialog first runs, the getters give 0, an
 * empty list and false. Each call replaces all three values, Cancel included.
 */
package com.brabeza.ui;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.util.Date;
import java.util.LinkedList;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;

/**
 * Asks for a list of dates, with a "not" box, in a modal dialog, OK or Cancel.
 */
public class DateSeriesDialog {
   private static int result = 0;
   private static LinkedList<Date> dates = new LinkedList<Date>();
   private static boolean negated = false;

   public static void showDialog(Frame owner) {
      JSpinner spinner = DateDialog.dateSpinner();
      LinkedList<Date> chosen = new LinkedList<Date>();
      DefaultListModel<String> listed = new DefaultListModel<String>();
      JButton add = new JButton("Add");
      // Each Add appends the spinner's date to chosen and its formatted text to the shown list, so
      // both keep the same order; repeated dates are kept.
      add.addActionListener(e -> {
         chosen.add((Date) spinner.getValue());
         listed.addElement(DateFormatFactory.getDateFormat().format(chosen.getLast()));
      });
      JPanel entry = new JPanel(new BorderLayout());
      entry.add(spinner, BorderLayout.CENTER);
      entry.add(add, BorderLayout.EAST);
      JCheckBox not = new JCheckBox("Not");
      JPanel content = new JPanel(new BorderLayout());
      content.add(entry, BorderLayout.NORTH);
      content.add(new JScrollPane(new JList<String>(listed)), BorderLayout.CENTER);
      content.add(not, BorderLayout.SOUTH);
      // Blocks until the dialog closes; ask gives 1 for OK, else 0.
      result = DateDialog.ask(owner, "Dates", content);
      // The dates and the Not box are stored whatever the answer, so callers check getResult
      // before using them.
      dates = chosen;
      negated = not.isSelected();
   }

   /** 1 when OK closed the dialog, else 0. */
   public static int getResult() {
      return result;
   }

   public static LinkedList<Date> getDates() {
      return dates;
   }

   public static boolean isNegated() {
      return negated;
   }
}
