package com.brabeza.ui;

import javax.swing.JOptionPane;

import com.brabeza.spv.SPVFrame;

/**
 * Messages over the main window.
 */
public class MessageBox {
   /** Shows the text as an information, warning or error message by its Logger level. */
   public static void show(int level, String text) {
      int type = level >= Logger.ERROR ? JOptionPane.ERROR_MESSAGE
              : level >= Logger.WARNING ? JOptionPane.WARNING_MESSAGE : JOptionPane.INFORMATION_MESSAGE;
      JOptionPane.showMessageDialog(SPVFrame.mainFrame, text, "SPV", type);
   }

   public static void showError(String text) {
      show(Logger.ERROR, text);
   }
}
