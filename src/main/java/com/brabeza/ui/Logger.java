/*
 * Prefixes each message by its level and prints it to standard error; every public method ends in
 * log. showStatus also puts the text on the main window's status line when that window exists.
 */
package com.brabeza.ui;

import com.brabeza.spv.SPVFrame;

/**
 * The program's log: every message goes to standard error; status messages and warnings also go to the main
 * window's status line.
 */
public class Logger {
   public static final int INFO = 10;
   public static final int WARNING = 20;
   public static final int ERROR = 30;

   public static void log(int level, String text) {
      // Levels are thresholds: 30 or above prints as ERROR, 20 to 29 as WARNING and anything lower
      // as INFO, so a level of 25 prints as WARNING.
      System.err.println((level >= ERROR ? "ERROR: " : level >= WARNING ? "WARNING: " : "INFO: ") + text);
   }

   public static void record(int level, String text) {
      log(level, text);
   }

   public static void report(int level, String text) {
      log(level, text);
   }

   public static void error(String text) {
      log(ERROR, text);
   }

   public static void logError(String text) {
      log(ERROR, text);
   }

   public static void warning(String text) {
      log(WARNING, text);
   }

   public static void info(String text) {
      log(INFO, text);
   }

   public static void print(String text) {
      log(INFO, text);
   }

   public static void showStatus(int level, String text) {
      log(level, text);
      // Before the main window exists, only standard error gets the message.
      if (SPVFrame.mainFrame != null) {
         SPVFrame.mainFrame.setStatus(text);
      }
   }

   public static void showWarning(String text) {
      showStatus(WARNING, text);
   }
}
