package com.brabeza.ui;

/**
 * The program has no filter lock, so the filter is never locked.
 */
public class FilterLock {
   public static boolean isLocked() {
      return false;
   }
}
