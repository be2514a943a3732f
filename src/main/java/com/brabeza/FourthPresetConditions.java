package com.brabeza;

import java.util.LinkedList;

/**
 * A fixed span around today: tasks that ran in the last 7 days.
 */
public class FourthPresetConditions {
   public static LinkedList<Condition> create() {
      return CurrentDateConditions.days(-7, -1);
   }
}
