package com.brabeza.ui;

/**
 * The toolbar's adapter; FilterToolBar only creates and holds it.
 */
public class FilterAdapter {
   public FilterAdapter(FilterToolBar toolBar) {
   }
}
