package com.brabeza.ui;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * Calendar helpers for the date filters.
 */
public class CalendarUtil {
   /** Sets the calendar to midnight, and to the first of its month too when toMonth is set. */
   public static void truncate(GregorianCalendar c, boolean toMonth) {
      c.set(Calendar.HOUR_OF_DAY, 0);
      c.set(Calendar.MINUTE, 0);
      c.set(Calendar.SECOND, 0);
      c.set(Calendar.MILLISECOND, 0);
      if (toMonth) {
         c.set(Calendar.DAY_OF_MONTH, 1);
      }
   }

   /** The quarter (1..4) of a Calendar month (0..11). */
   public static int getQuarter(int month) {
      return month / 3 + 1;
   }
}
