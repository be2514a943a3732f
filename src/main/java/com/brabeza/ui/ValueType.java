package com.brabeza.ui;

/**
 * The kind of value a dialog asks for.
 */
public enum ValueType {
   DATE
}
