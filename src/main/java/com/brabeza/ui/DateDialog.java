package com.brabeza.ui;

import java.awt.Frame;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JOptionPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerDateModel;

/**
 * Asks for a date in a modal dialog, OK or Cancel.
 */
public class DateDialog {
   private static int result = 0;
   private static Date date = null;

   /** type: the kind of value asked; dates are the only kind. */
   public static void showDialog(Frame owner, ValueType type) {
      JSpinner spinner = dateSpinner();
      result = ask(owner, "Date", spinner);
      date = result == 1 ? (Date) spinner.getValue() : null;
   }

   /** 1 when OK closed the dialog, else 0. */
   public static int getResult() {
      return result;
   }

   public static Date getDate() {
      return date;
   }

   /** A spinner on today's date, written in the preferred date format. */
   static JSpinner dateSpinner() {
      JSpinner spinner = new JSpinner(new SpinnerDateModel());
      spinner.setEditor(new JSpinner.DateEditor(spinner, DateFormatFactory.getDateFormat().toPattern()));
      return spinner;
   }

   /** Shows the content in a modal dialog with OK and Cancel: 1 for OK, else 0. */
   static int ask(Frame owner, String title, JComponent content) {
      int choice = JOptionPane.showConfirmDialog(owner, content, title, JOptionPane.OK_CANCEL_OPTION,
              JOptionPane.PLAIN_MESSAGE);
      return choice == JOptionPane.OK_OPTION ? 1 : 0;
   }
}
