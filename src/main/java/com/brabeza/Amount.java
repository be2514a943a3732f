package com.brabeza;

/**
 * An amount of time in a unit, entered on a task of a project.
 */
public class Amount {
   private final double value;
   private final Unit unit;

   /** The project is the one the amount is entered in; the amount does not depend on it. */
   public Amount(double value, Unit unit, Project project) {
      this.value = value;
      this.unit = unit;
   }

   public double getValue() {
      return value;
   }

   /** For example "3 days" or "1.5 hours". */
   public String toString() {
      String number = value == Math.rint(value) ? Long.toString((long) value) : Double.toString(value);
      return number + " " + unit.nameFor(value);
   }
}
