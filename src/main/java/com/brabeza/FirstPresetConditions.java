package com.brabeza;

import java.util.LinkedList;

/**
 * A fixed span around today: tasks that run in the next 7 days.
 */
public class FirstPresetConditions {
   public static LinkedList<Condition> create() {
      return CurrentDateConditions.days(0, 6);
   }
}
