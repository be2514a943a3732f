package com.brabeza;

import java.util.LinkedList;

/**
 * A fixed span around today: tasks that ran in the last 30 days.
 */
public class FifthPresetConditions {
   public static LinkedList<Condition> create() {
      return CurrentDateConditions.days(-30, -1);
   }
}
