package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Vector;

/**
 * The date formats the program offers. Patterns are written with '/' where the chosen separator goes; the type
 * names are hidden strings, so one list serves every type.
 */
public class DateFormatFactory {
   static final String[] PATTERNS = {"dd/MM/yyyy", "MM/dd/yyyy", "yyyy/MM/dd", "dd/MM/yy", "MM/dd/yy"};

   /** The preferred format: the stored pattern with the stored separator. */
   public static SimpleDateFormat getDateFormat() {
      return withSeparator(PreferenceStore.dateFormatSetting().getValue());
   }

   private static SimpleDateFormat withSeparator(String pattern) {
      return new SimpleDateFormat(pattern.replace("/", PreferenceStore.dateSeparatorSetting().getValue()));
   }

   public static String patternAt(int index, String type) {
      return PATTERNS[index < 0 || index >= PATTERNS.length ? 0 : index];
   }

   /** The date written in each pattern, in the list's order. */
   public static Vector<String> samples(Date date, String type) {
      Vector<String> samples = new Vector<String>();
      for (String pattern : PATTERNS) {
         samples.add(withSeparator(pattern).format(date));
      }
      return samples;
   }

   /** Today's date in the preferred format. */
   public static String defaultSample(String type) {
      return getDateFormat().format(new Date());
   }

   /** The preferred pattern's place in the list, or -1. */
   public static int selectedIndex() {
      return StringDecoder.indexOf(PATTERNS, PreferenceStore.dateFormatSetting().getValue());
   }
}
