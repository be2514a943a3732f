package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Conditions on one date field of a task.
 */
public class DateFieldConditions {
   /** Tasks whose date field (2 start, 3 finish) lies in the span. */
   public static LinkedList<Condition> between(int field, Date from, Date to) {
      return new LinkedList<Condition>(List.of(new Condition(field, Operator.BETWEEN, from, to, true)));
   }
}
