package com.brabeza;

import java.util.LinkedList;
import java.util.List;

/**
 * Conditions on a task's resource.
 */
public class ResourceConditions {
   /** Tasks of the resource named by the text. */
   public static LinkedList<Condition> parse(String text) {
      return new LinkedList<Condition>(List.of(new Condition(Account.RESOURCE, Operator.EQUALS, text, null, true)));
   }
}
