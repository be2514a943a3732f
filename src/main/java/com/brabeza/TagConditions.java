package com.brabeza;

import java.util.LinkedList;
import java.util.List;

/**
 * Conditions on a task's tags.
 */
public class TagConditions {
   /** Tasks that hold the tag; tags are matched as written, so the settings are not consulted. */
   public static LinkedList<Condition> parse(String text, Settings settings) {
      return new LinkedList<Condition>(List.of(new Condition(Account.TAGS, Operator.HAS_TAG, text.trim(), null, true)));
   }
}
