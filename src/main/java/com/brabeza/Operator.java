package com.brabeza;

/**
 * What a condition checks on a task.
 */
public enum Operator {
   /** Any value: the column is not filtered (such a condition is not written to filter text). */
   IS_ANY_VALUE,
   /** The field equals the value. */
   EQUALS,
   /** The field's comma separated tags hold the value. */
   HAS_TAG,
   /** The field's date lies from the value to the second value. */
   BETWEEN,
   /** The task's start..finish meets the span from the value to the second value. */
   RUNS_IN,
   /** As RUNS_IN, the span given in days from today (the second value's day included). */
   RUNS_IN_DAYS
}
