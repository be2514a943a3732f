package com.brabeza;

/**
 * The units of an amount of time, in the order of the entry panel's unit list.
 */
public enum Unit {
   HOUR("hour"), DAY("day"), WEEK("week"), MONTH("month"), YEAR("year");

   private final String name;

   Unit(String name) {
      this.name = name;
   }

   /** The unit at this place of the list. */
   public static Unit getInstance(int index) {
      return values()[index];
   }

   /** The unit's name, plural unless the count is one. */
   public String nameFor(double count) {
      return count == 1 ? name : name + "s";
   }
}
