package com.brabeza;

import java.util.LinkedList;

/**
 * A fixed span around today: tasks that run in the next 14 days.
 */
public class SecondPresetConditions {
   public static LinkedList<Condition> create() {
      return CurrentDateConditions.days(0, 13);
   }
}
