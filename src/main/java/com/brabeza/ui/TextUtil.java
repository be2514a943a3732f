package com.brabeza.ui;

/**
 * Text conversion for property values.
 */
public class TextUtil {
   /** Returns the text with surrounding white space removed; null becomes empty. */
   public static String convert(String text) {
      return text == null ? "" : text.trim();
   }
}
