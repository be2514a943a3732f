/*
 * Checks start-up, opening, Save As and key handling in the main window, and reads what the
 * program writes to standard error through TestWindow.errorsOf. Save As is started from
 * ScaleUtil.saveAsFile and answered by finding the showing file chooser among the open windows.
 * The test thread therefore has to stay free while the event thread is inside the save.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.File;
import java.nio.file.Path;

import javax.swing.JFileChooser;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class StartAndSaveTest {
   @TempDir
   Path dir;

   /**
    * Searches the component tree depth-first and returns the first JFileChooser it finds, or null
    * if there is none.
    */
   private static JFileChooser findChooser(Container c) {
      for (Component child : c.getComponents()) {
         JFileChooser found = child instanceof JFileChooser ? (JFileChooser) child
                 : child instanceof Container ? findChooser((Container) child) : null;
         if (found != null) {
            return found;
         }
      }
      return null;
   }

   /** Runs Save As from the menu's action and answers its file chooser with the file. */
   private static void saveAs(File file) throws Exception {
      // invokeLater rather than invokeAndWait, so that this thread can go on to find and answer
      // the chooser while saveAsFile is still running on the event thread.
      SwingUtilities.invokeLater(ScaleUtil::saveAsFile);
      JFileChooser chooser = null;
      // Polls every 100 ms for up to 100 rounds, about ten seconds, and looks only at showing
      // windows.
      for (int i = 0; i < 100 && chooser == null; i++) {
         Thread.sleep(100);
         for (Window w : Window.getWindows()) {
            chooser = chooser == null && w.isShowing() ? findChooser(w) : chooser;
         }
      }
      assertNotNull(chooser, "the save dialog shows");
      JFileChooser shown = chooser;
      SwingUtilities.invokeAndWait(() -> {
         shown.setSelectedFile(file);
         shown.approveSelection();
      });
      // This empty job returns only once the event thread reaches it, so the events queued before
      // it have been handled by the time the file is checked.
      SwingUtilities.invokeAndWait(() -> { });
   }

   @Test
   void startRefusesWithoutLicence() throws Exception {
      // Unlike TestWindow.open, start goes through the licence check, so without a licence it
      // returns false and reports the refusal on standard error.
      String errors = TestWindow.errorsOf(() -> assertFalse(SPVFrame.start(new String[]{TestWindow.path("sample.spv")})));
      assertTrue(errors.contains("Licence refused"), errors);
      assertTrue(errors.contains("the program stops"), errors);
   }

   @Test
   void openShowsTheTasksInTheTable() throws Exception {
      TestWindow.open("sample.spv");
      assertEquals(7, TestWindow.table().getRowCount());
      assertEquals("Plan", TestWindow.table().getValueAt(0, 0));
      assertEquals("Carl", TestWindow.table().getValueAt(3, 1));
      assertEquals(3, TestWindow.table().getValueAt(3, 4));
   }

   @Test
   void saveAsAddsTheExtensionAndTheFileOpensAgain() throws Exception {
      TestWindow.open("sample.spv");
      // The name has no extension; the file expected next has ".spv" added.
      saveAs(dir.resolve("copy").toFile());
      File written = dir.resolve("copy.spv").toFile();
      assertTrue(written.isFile());
      String[] before = new String[7];
      for (int i = 0; i < 7; i++) {
         // Fields 0 and 2 of each row are joined, so the reopened file can be compared row by row
         // with its order included.
         before[i] = SPVFrame.mainFrame.table.taskAt(i).get(0) + "|" + SPVFrame.mainFrame.table.taskAt(i).get(2);
      }
      TestWindow.openFile(written.getPath());
      assertEquals(7, TestWindow.table().getRowCount());
      for (int i = 0; i < 7; i++) {
         assertEquals(before[i], SPVFrame.mainFrame.table.taskAt(i).get(0) + "|" + SPVFrame.mainFrame.table.taskAt(i).get(2));
      }
   }

   @Test
   void saveAsRefusesARestrictedProject() throws Exception {
      TestWindow.open("restricted.spv");
      String errors = TestWindow.errorsOf(() -> saveAs(dir.resolve("out.spv").toFile()));
      assertFalse(dir.resolve("out.spv").toFile().exists());
      assertTrue(errors.contains("ERROR"), errors);
   }

   @Test
   void keysAreRefusedAndTheSettingsFollowTheProject() throws Exception {
      String errors = TestWindow.errorsOf(() -> {
         assertFalse(ScaleUtil.validateKey("ABCD-1234", ""));
         assertFalse(ScaleUtil.isValid("ABCD-1234"));
      });
      assertTrue(errors.contains("WARNING"), errors);

      TestWindow.open("sample.spv");
      // isEnabledId and isRestricted follow the project opened last: id 4 is off for the sample
      // and on for the restricted project.
      assertFalse(ScaleUtil.isEnabledId(4));
      assertTrue(ScaleUtil.isEnabledId(3));
      assertFalse(ScaleUtil.isRestricted());
      TestWindow.open("restricted.spv");
      assertTrue(ScaleUtil.isRestricted());
      assertTrue(ScaleUtil.isEnabledId(4));
   }
}
