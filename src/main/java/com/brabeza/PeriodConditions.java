package com.brabeza;

import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Conditions for the period that a list of dates spans.
 */
public class PeriodConditions {
   /** Tasks that run from the earliest date's day to the latest's, or when negated outside it; no dates, no filter. */
   public static LinkedList<Condition> fromDates(List<Date> dates, boolean negated) {
      LinkedList<Condition> conditions = new LinkedList<Condition>();
      if (!dates.isEmpty()) {
         Date to = new Date(DateConditions.dayStart(Collections.max(dates), 1).getTime() - 1);
         conditions.add(new Condition(Account.START, Operator.RUNS_IN, DateConditions.dayStart(Collections.min(dates), 0),
                 to, !negated));
      }
      return conditions;
   }
}
