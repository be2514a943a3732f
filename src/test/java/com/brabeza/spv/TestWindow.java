package com.brabeza.spv;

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
      String file = path(resource);
      SPVFrame[] frame = new SPVFrame[1];
      SwingUtilities.invokeAndWait(() -> frame[0] = SPVFrame.open(file));
      return frame[0];
   }

   /** The window's task table (a RecordSource too), for tests outside this package. */
   public static JTable table() {
      return SPVFrame.mainFrame.table;
   }
}
