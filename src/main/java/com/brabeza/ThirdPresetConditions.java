package com.brabeza;

import java.util.LinkedList;

/**
 * A fixed span around today: tasks that run in the next 30 days.
 */
public class ThirdPresetConditions {
   public static LinkedList<Condition> create() {
      return CurrentDateConditions.days(0, 29);
   }
}
