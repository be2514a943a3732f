package com.brabeza.ui;

import java.util.Date;

/**
 * Dates written as the user prefers.
 */
public class DateUtil {
   public static String formatDate(Date date) {
      return DateFormatFactory.getDateFormat().format(date);
   }
}
