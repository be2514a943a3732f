package com.brabeza.spv;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Paths;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

/**
 * Opens a test project in the main window, on the event thread, as the start does behind the licence check.
 */
public class TestWindow {
   public static String path(String resource) throws Exception {
      return Paths.get(TestWindow.class.getResource("/" + resource).toURI()).toString();
   }

   public static SPVFrame open(String resource) throws Exception {
      return openFile(path(resource));
   }

   public static SPVFrame openFile(String file) throws Exception {
      SPVFrame[] frame = new SPVFrame[1];
      SwingUtilities.invokeAndWait(() -> frame[0] = SPVFrame.open(file));
      return frame[0];
   }

   /** Code that may throw. */
   public interface Job {
      void run() throws Exception;
   }

   /** Runs the code with standard error captured, and returns what it wrote there. */
   public static String errorsOf(Job code) throws Exception {
      PrintStream old = System.err;
      ByteArrayOutputStream buffer = new ByteArrayOutputStream();
      System.setErr(new PrintStream(buffer, true));
      try {
         code.run();
      }
      finally {
         System.setErr(old);
      }
      return buffer.toString();
   }

   /** The window's task table (a RecordSource too), for tests outside this package. */
   public static JTable table() {
      return SPVFrame.mainFrame.table;
   }
}
