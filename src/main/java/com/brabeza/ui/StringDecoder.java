package com.brabeza.ui;

import java.io.File;
import java.util.Vector;

/**
 * String helpers shared by the user interface. The program keeps no decoder: {@link #decode} hands its argument back.
 */
public class StringDecoder {
   public static final String separator = File.separator;
   public static boolean flag = false;
   /** Date separators offered on the format page of the options dialog. */
   public static final Vector<String> dateSeparators = new Vector<String>();

   static {
      dateSeparators.add("/");
      dateSeparators.add("-");
      dateSeparators.add(".");
   }

   public static String decode(String text) {
      return text;
   }

   public static int indexOf(String[] values, String value) {
      for (int i = 0; i < values.length; i++) {
         if (values[i].equals(value)) {
            return i;
         }
      }
      return -1;
   }
}
