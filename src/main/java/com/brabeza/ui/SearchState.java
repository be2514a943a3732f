package com.brabeza.ui;

/**
 * The program has no search, so none is ever active.
 */
public class SearchState {
   public static boolean isActive() {
      return false;
   }
}
