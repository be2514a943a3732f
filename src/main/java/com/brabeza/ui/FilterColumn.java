package com.brabeza.ui;

/**
 * The toolbar's filter columns, in the order of a filter's values.
 */
public enum FilterColumn {
   STATUS, TYPE, DATE, LEVEL, RESOURCE
}
