package com.brabeza.ui;

/**
 * One configuration property entry (a type only).
 */
public class PropertyEntry {
}
