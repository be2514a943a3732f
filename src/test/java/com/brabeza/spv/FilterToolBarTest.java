/*
 * Drives the main window's filter toolbar on the sample project and checks which tasks remain.
 * Tests pick combo entries by place on the event thread, which runs the combo listeners, then read
 * task names back from the window's table. Each test opens the sample project again. The date-span
 * and condition-text tests bypass the toolbar: they build conditions directly and run them over
 * the project's content through FilterTask or Condition.passes.
 */
package com.brabeza.spv;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.brabeza.Account;
import com.brabeza.Condition;
import com.brabeza.DateConditions;
import com.brabeza.DateFieldConditions;
import com.brabeza.Operator;
import com.brabeza.Settings;
import com.brabeza.ui.CalendarUtil;
import com.brabeza.ui.Filter;
import com.brabeza.ui.FilterColumn;
import com.brabeza.ui.FilterTask;
import com.brabeza.ui.FilterToolBar;

/**
 * The filter toolbar as the main window joins it, on the sample project.
 */
class FilterToolBarTest {
   /**
    * Set before each test; the restricted-project test replaces it with the toolbar of the window
    * it opens itself.
    */
   private FilterToolBar bar;

   @BeforeEach
   void open() throws Exception {
      bar = TestWindow.open("sample.spv").filterBar;
   }

   /**
    * JUnit needs this method static; it disposes whatever window SPVFrame.mainFrame holds, once,
    * after every test has run.
    */
   @AfterAll
   static void close() throws Exception {
      SwingUtilities.invokeAndWait(() -> SPVFrame.mainFrame.dispose());
   }

   private static void choose(JComboBox<?> combo, int place) throws Exception {
      // setSelectedIndex fires the combo's action listeners within this call, so they have run on
      // the event thread before invokeAndWait returns.
      SwingUtilities.invokeAndWait(() -> combo.setSelectedIndex(place));
   }

   /** The names of the tasks the table shows. */
   private static List<Object> shown() throws Exception {
      List<Object> names = new ArrayList<Object>();
      SwingUtilities.invokeAndWait(() -> {
         for (int row = 0; row < SPVFrame.mainFrame.table.rowCount(); row++) {
            // Account.NAME serves as the column index of the table, read through its RecordSource
            // methods.
            names.add(SPVFrame.mainFrame.table.valueAt(row, Account.NAME));
         }
      });
      return names;
   }

   private static List<Object> items(JComboBox<?> combo) throws Exception {
      // The tests compare these entries to strings by equals, so they read only the level and
      // resource combos this way.
      List<Object> items = new ArrayList<Object>();
      SwingUtilities.invokeAndWait(() -> {
         for (int i = 0; i < combo.getItemCount(); i++) {
            items.add(combo.getItemAt(i));
         }
      });
      return items;
   }

   /** The names of the sample's tasks that pass the date column's conditions. */
   private static List<Object> kept(LinkedList<Condition> date) {
      // Only the third of the five column values carries the date conditions' text; the others are
      // empty, the value a cleared column reads back as in firstEntryClearsTheColumn.
      ArrayList<String> values = new ArrayList<String>(List.of("", "", SPVFrame.getSettings().toFilterString(date), "", ""));
      return new FilterTask(SPVFrame.getProject().getContent(), new Filter("", values)).getResult().stream()
              .map(a -> a.get(Account.NAME)).toList();
   }

   @Test
   void levelEntryKeepsTheTasksOfThatLevel() throws Exception {
      // all, none (both hidden, blank), then 1..the deepest level
      assertEquals(List.of("", "", "1", "2", "3"), items(bar.getLevelCombo()));
      // Places 0 and 1 are the blank entries, so place 3 is level "2", the level of Design and
      // Build.
      choose(bar.getLevelCombo(), 3);
      assertEquals(List.of("Design", "Build"), shown());
   }

   @Test
   void resourceEntryKeepsTheTasksOfThatResource() throws Exception {
      // all, each resource once, then each tag after the (blank) tag prefix and its space
      assertEquals(List.of("", "Ann", "Bob", "Carl", " qa", " ui", " urgent"), items(bar.getResourceCombo()));
      // Place 2 is Bob, the resource of Design and Release.
      choose(bar.getResourceCombo(), 2);
      assertEquals(List.of("Design", "Release"), shown());
   }

   @Test
   void tagEntryKeepsTheTasksWithThatTag() throws Exception {
      // Place 5 is the tag " ui", after the three resources and the tag " qa".
      choose(bar.getResourceCombo(), 5);
      assertEquals(List.of("Design", "Docs"), shown());
   }

   @Test
   void statusAndTypeEntriesFilterTogether() throws Exception {
      // TypeComboListener maps place 1 to codes[0], type 2, which Plan and Docs have.
      choose(bar.getTypeCombo(), 1);
      assertEquals(List.of("Plan", "Docs"), shown());
      // Place 6 maps to codes[5] of 1, 2, 3, 4, 7, 6, 5, that is status 6; both columns' filters
      // apply at once, and only Docs passes both.
      choose(bar.getStatusCombo(), 6);
      assertEquals(List.of("Docs"), shown());
   }

   @Test
   void firstEntryClearsTheColumn() throws Exception {
      choose(bar.getResourceCombo(), 1);
      assertEquals(3, shown().size());
      // Place 0 gives a null condition list, which clears the resource column and brings back all
      // seven tasks.
      choose(bar.getResourceCombo(), 0);
      assertEquals(7, shown().size());
      assertEquals("", bar.getFilterValues().get(FilterColumn.RESOURCE.ordinal()));
   }

   @Test
   void restrictedProjectShowsTheMessageAndDoesNotFilter() throws Exception {
      bar = TestWindow.open("restricted.spv").filterBar;
      boolean[] closed = new boolean[1];
      // The closer runs on its own thread and starts before choose, because choose waits in
      // invokeAndWait while the listener shows the toolbar's message, and only this thread
      // dismisses it. It polls every 50 ms for up to 200 rounds, about ten seconds, and posts the
      // dispose with invokeLater so that it runs on the event thread.
      Thread closer = new Thread(() -> {
         for (int i = 0; i < 200 && !closed[0]; i++) {
            for (Window w : Window.getWindows()) {
               if (w instanceof JDialog && w.isShowing()) {
                  closed[0] = true;
                  SwingUtilities.invokeLater(w::dispose);
               }
            }
            try {
               Thread.sleep(50);
            }
            catch (InterruptedException ex) {
               return;
            }
         }
      });
      closer.start();
      choose(bar.getResourceCombo(), 2);
      closer.join();
      assertTrue(closed[0], "the toolbar's message was shown");
      // The tasks stay as they were, because refused returned before any filter value was set.
      assertEquals(List.of("Plan", "Build"), shown());
      assertEquals(0, bar.getResourceCombo().getSelectedIndex());
   }

   @Test
   void resetFiltersShowsEveryTaskAgain() throws Exception {
      // Status place 2 is codes[1], status 2, and level place 3 is level "2"; Design alone matches
      // both.
      choose(bar.getStatusCombo(), 2);
      choose(bar.getLevelCombo(), 3);
      assertEquals(List.of("Design"), shown());
      SwingUtilities.invokeAndWait(bar::resetFilters);
      assertEquals(7, shown().size());
      assertEquals(0, bar.getStatusCombo().getSelectedIndex());
      assertTrue(bar.getFilter().isEmpty());
   }

   @Test
   void setFilterTakesTheFilterAndClearsItsValues() throws Exception {
      ArrayList<String> values = new ArrayList<String>(List.of("", "", "", "", "+1 EQUALS sAnn n"));
      Filter mine = new Filter("mine", values);
      choose(bar.getResourceCombo(), 1);
      // assertSame shows that the toolbar keeps the caller's Filter object rather than a copy, so
      // its clearing is seen through mine.
      SwingUtilities.invokeAndWait(() -> bar.setFilter(mine));
      // the blank hidden marker is found in every expression: the filter comes back unnamed, every column on "all"
      assertSame(mine, bar.getFilter());
      assertEquals("", mine.getName());
      assertTrue(mine.isEmpty());
      assertEquals(0, bar.getResourceCombo().getSelectedIndex());
   }

   @Test
   void dateSpansFollowTheSettings() {
      Settings settings = SPVFrame.getSettings();
      // as applyDateFilter: a Wednesday, its week from the settings' first day (Monday in the sample)
      GregorianCalendar time = new GregorianCalendar(2026, Calendar.MARCH, 11, 15, 30);
      time.setFirstDayOfWeek(settings.getFirstDayOfWeek());
      GregorianCalendar weekFrom = (GregorianCalendar) time.clone();
      // Steps back by the first day minus the day of the week: Monday is 2 and Wednesday is 4, so
      // 2 - 4 = -2 days gives 9 March.
      weekFrom.add(Calendar.DATE, time.getFirstDayOfWeek() - time.get(Calendar.DAY_OF_WEEK));
      CalendarUtil.truncate(weekFrom, false);
      GregorianCalendar weekTo = (GregorianCalendar) weekFrom.clone();
      // Seven days on, less one second, the week ends at 15 March 23:59:59, so the whole Sunday is
      // inside the span.
      weekTo.add(Calendar.DATE, 7);
      weekTo.add(Calendar.SECOND, -1);
      assertEquals(new GregorianCalendar(2026, Calendar.MARCH, 9).getTime(), weekFrom.getTime());
      assertEquals(List.of("Design"), kept(DateFieldConditions.between(2, weekFrom.getTime(), weekTo.getTime())));

      // the quarter of May 31: set to its first month before the day is truncated to the first
      time = new GregorianCalendar(2026, Calendar.MAY, 31, 15, 30);
      GregorianCalendar quarterFrom = (GregorianCalendar) time.clone();
      // May is month 4; getQuarter must give 2 for it, since 3 * 2 - 3 = 3 is April, the date the
      // assertion below expects.
      quarterFrom.set(Calendar.MONTH, 3 * CalendarUtil.getQuarter(time.get(Calendar.MONTH)) - 3);
      CalendarUtil.truncate(quarterFrom, true);
      GregorianCalendar quarterTo = (GregorianCalendar) quarterFrom.clone();
      quarterTo.add(Calendar.MONTH, 3);
      quarterTo.add(Calendar.SECOND, -1);
      assertEquals(new GregorianCalendar(2026, Calendar.APRIL, 1).getTime(), quarterFrom.getTime());
      assertEquals(List.of("Build", "Test", "Docs"), kept(DateConditions.between(quarterFrom.getTime(), quarterTo.getTime())));

      GregorianCalendar yearFrom = (GregorianCalendar) time.clone();
      // Truncating gives 1 May at midnight, and setting January then gives 1 January; a year on,
      // less a second, is the last second of 2026.
      CalendarUtil.truncate(yearFrom, true);
      yearFrom.set(Calendar.MONTH, Calendar.JANUARY);
      GregorianCalendar yearTo = (GregorianCalendar) yearFrom.clone();
      yearTo.add(Calendar.YEAR, 1);
      yearTo.add(Calendar.SECOND, -1);
      assertEquals(new GregorianCalendar(2026, Calendar.DECEMBER, 31, 23, 59, 59).getTime(), yearTo.getTime());
      assertEquals(7, kept(DateFieldConditions.between(3, yearFrom.getTime(), yearTo.getTime())).size());
   }

   @Test
   void conditionListReadsBackFromItsText() {
      Settings settings = SPVFrame.getSettings();
      Date day = new GregorianCalendar(2026, Calendar.MARCH, 9).getTime();
      // Combines an excluded condition (last argument false), a tag value holding ';' and '|', and
      // a two-date BETWEEN, so each of these has to survive the text form.
      LinkedList<Condition> conditions = new LinkedList<Condition>(List.of(
              new Condition(Account.RESOURCE, Operator.EQUALS, "Ann", null, true),
              new Condition(Account.TAGS, Operator.HAS_TAG, "a; b|c", null, true),
              new Condition(Account.START, Operator.BETWEEN, day, day, true),
              new Condition(Account.LEVEL, Operator.EQUALS, 1, null, false),
              new Condition(Account.NAME, Operator.IS_ANY_VALUE, null, null, true)));
      String text = settings.toFilterString(conditions);
      LinkedList<Condition> back = Condition.parse(text);
      // Five conditions go in and four come back, yet the four write the same text again, so the
      // text form holds steady on a second pass.
      assertEquals(4, back.size());
      assertEquals(text, settings.toFilterString(back));
      // one of the included (Ann's, or starting on the day), none of the excluded (level 1)
      List<Object> kept = SPVFrame.getProject().getContent().stream().filter(a -> Condition.passes(back, a))
              .map(a -> a.get(Account.NAME)).toList();
      assertEquals(List.of("Design", "Build"), kept);
   }
}
