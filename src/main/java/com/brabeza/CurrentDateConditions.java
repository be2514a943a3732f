package com.brabeza;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Tasks that run in a span kept relative to today, so a filter on "this week" still means this week tomorrow.
 */
public class CurrentDateConditions {
   /** Tasks that run in the days from's day to to's day, kept as days from today. */
   public static LinkedList<Condition> between(Date from, Date to) {
      return days(daysFromToday(from), daysFromToday(to));
   }

   /** Tasks that run in the days from today plus from to today plus to. */
   static LinkedList<Condition> days(int from, int to) {
      return new LinkedList<Condition>(List.of(new Condition(Account.START, Operator.RUNS_IN_DAYS, from, to, true)));
   }

   private static int daysFromToday(Date d) {
      ZoneId zone = ZoneId.systemDefault();
      return (int) ChronoUnit.DAYS.between(LocalDate.now(zone), d.toInstant().atZone(zone).toLocalDate());
   }
}
