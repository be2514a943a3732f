package com.brabeza;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

/**
 * Conditions for one chosen day.
 */
public class SingleDateConditions {
   /** Tasks that run on the date's day. */
   public static LinkedList<Condition> forDate(Date d) {
      return DateConditions.fromDates(List.of(d), false);
   }
}
