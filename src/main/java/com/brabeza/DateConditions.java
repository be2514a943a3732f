package com.brabeza;

import java.time.ZoneId;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Conditions on the days a task runs (start to finish).
 */
public class DateConditions {
   /** Tasks that run in the span. */
   public static LinkedList<Condition> between(Date from, Date to) {
      return new LinkedList<Condition>(List.of(new Condition(Account.START, Operator.RUNS_IN, from, to, true)));
   }

   /** Tasks that run on one of the days, or when negated on none of them. */
   public static LinkedList<Condition> fromDates(List<Date> dates, boolean negated) {
      LinkedList<Condition> conditions = new LinkedList<Condition>();
      for (Date d : dates) {
         Date end = new Date(dayStart(d, 1).getTime() - 1);
         conditions.add(new Condition(Account.START, Operator.RUNS_IN, dayStart(d, 0), end, !negated));
      }
      return conditions;
   }

   /** Midnight of the day that lies the given days after the date's day. */
   static Date dayStart(Date d, int days) {
      ZoneId zone = ZoneId.systemDefault();
      return Date.from(d.toInstant().atZone(zone).toLocalDate().plusDays(days).atStartOfDay(zone).toInstant());
   }
}
