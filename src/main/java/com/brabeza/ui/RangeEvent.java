package com.brabeza.ui;

/**
 * A flag the options dialog reads; it stays false.
 */
public class RangeEvent {
   public static boolean flag = false;
}
