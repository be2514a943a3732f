package com.brabeza.ui;

/**
 * Told by the filter toolbar after it ran a filter.
 */
public interface FilterHandler {
   /** quiet: show no message about the result. */
   void applyFilter(boolean quiet, FilterToolBar source);
}
