package com.brabeza;

import java.util.LinkedList;

/**
 * A fixed span around today: tasks that run within 30 days before or after today.
 */
public class OtherDateConditions {
   public static LinkedList<Condition> create() {
      return CurrentDateConditions.days(-30, 30);
   }
}
