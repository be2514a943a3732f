package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyboardFocusManager;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JMenuItem;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.ui.AmountField;
import com.brabeza.ui.DateField;
import com.brabeza.ui.DateFormatFactory;
import com.brabeza.ui.EntryPanel;
import com.brabeza.ui.OptionsDialog;

/**
 * Makes entries through the entry panel of the main window on the sample project. All its labels and commands are
 * hidden blanks, so every option leads to the first entry page (a start date and an amount in a unit) and every
 * warning is blank: a warning shows as an emptied status line.
 */
public class EntryPanelTest {
   private SPVFrame frame;

   @BeforeEach
   void openWindow() throws Exception {
      frame = TestWindow.open("sample.spv");
   }

   @AfterEach
   void closeWindow() throws Exception {
      SwingUtilities.invokeAndWait(frame::dispose);
   }

   private static <T> T edt(Callable<T> job) throws Exception {
      Object[] result = new Object[1];
      Exception[] failure = new Exception[1];
      SwingUtilities.invokeAndWait(() -> {
         try {
            result[0] = job.call();
         }
         catch (Exception ex) {
            failure[0] = ex;
         }
      });
      if (failure[0] != null) {
         throw failure[0];
      }
      @SuppressWarnings("unchecked") T t = (T) result[0];
      return t;
   }

   /** The showing components of this type in the entry panel, in the order they are laid out. */
   private <T extends Component> List<T> find(Class<T> type) {
      List<T> found = new ArrayList<T>();
      collect(frame.getContentPane(), type, found, false);
      return found;
   }

   private static <T extends Component> void collect(Component c, Class<T> type, List<T> found, boolean inPanel) {
      boolean in = inPanel || c instanceof EntryPanel;
      if (in && type.isInstance(c) && c.isShowing()) {
         found.add(type.cast(c));
      }
      if (c instanceof Container) {
         for (Component child : ((Container) c).getComponents()) {
            collect(child, type, found, in);
         }
      }
   }

   /** Clicks Next, the last button of the panel. */
   private void next() throws Exception {
      edt(() -> {
         List<JButton> buttons = find(JButton.class);
         buttons.get(buttons.size() - 1).doClick();
         return null;
      });
   }

   /** Chooses an option of the start page and goes on to the entry page. */
   private void toEntryPage() throws Exception {
      edt(() -> {
         find(JRadioButton.class).get(0).setSelected(true);
         return null;
      });
      next();
      assertEquals(1, (int) edt(() -> find(DateField.class).size()));
   }

   /** Fills the entry page: the option (or none), the date and the amount. */
   private void fill(boolean option, String date, String amount) throws Exception {
      edt(() -> {
         if (option) {
            find(JRadioButton.class).get(0).setSelected(true);
         }
         find(DateField.class).get(0).setText(date);
         find(AmountField.class).get(0).setText(amount);
         frame.setStatus("before");
         return null;
      });
   }

   private String status() throws Exception {
      return edt(() -> frame.statusLine.getText());
   }

   /** 12 March 2026 as the panel expects it written. */
   private static String date() {
      return DateFormatFactory.getDateFormat().format(new GregorianCalendar(2026, 2, 12).getTime());
   }

   private void assertFocusOn(Class<? extends JTextField> type, int index) throws Exception {
      JTextField field = edt(() -> find(type).get(index));
      long end = System.currentTimeMillis() + 3000;
      while (KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner() != field
              && System.currentTimeMillis() < end) {
         Thread.sleep(20);
      }
      assertEquals(field, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner());
   }

   @Test
   void entryShowsSummaryAndStartsOver() throws Exception {
      edt(() -> {
         frame.table.setRowSelectionInterval(0, 0);
         return null;
      });
      toEntryPage();
      fill(true, date(), "3");
      next();
      assertEquals(" Plan: start 2026-03-12, duration 3 hours", status());
      assertEquals(0, (int) edt(() -> find(DateField.class).size()));
      assertEquals(3, (int) edt(() -> find(JRadioButton.class).size()));
   }

   @Test
   void incompleteEntryStaysWarnsAndFocusesTheField() throws Exception {
      edt(() -> {
         frame.table.setRowSelectionInterval(1, 1);
         return null;
      });
      toEntryPage();
      fill(false, date(), "3");
      next();
      assertEquals("", status());
      fill(true, "", "3");
      next();
      assertEquals("before", status()); // the date's warning goes to the log only
      assertFocusOn(DateField.class, 0);
      fill(true, date(), "");
      next();
      assertEquals("", status());
      assertFocusOn(AmountField.class, 0);
      assertEquals(1, (int) edt(() -> find(DateField.class).size()));
   }

   @Test
   void entryWithoutTaskShowsTheError() throws Exception {
      toEntryPage();
      fill(true, date(), "3");
      next();
      assertEquals("No task is selected.", status());
      assertEquals(1, (int) edt(() -> find(DateField.class).size()));
   }

   @Test
   void optionsItemLogsTheFailureAndTheWindowStays() throws Exception {
      String log = TestWindow.errorsOf(() -> edt(() -> {
         ((JMenuItem) frame.getJMenuBar().getMenu(0).getMenuComponent(0)).doClick();
         return null;
      }));
      assertTrue(log.contains("WARNING: The options dialog cannot be opened"));
      assertTrue(edt(frame::isShowing));
      assertEquals(2, OptionsDialog.resultCode);
   }
}
