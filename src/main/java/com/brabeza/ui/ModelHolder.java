package com.brabeza.ui;

/**
 * Holds the description of the entry being made.
 */
public class ModelHolder {
   private static String value = "";

   public static void setValue(String text) {
      value = text;
   }

   public static String getValue() {
      return value;
   }
}
