package com.brabeza.ui;

/**
 * The toolbar's last query; FilterToolBar only holds the type (and clears it).
 */
public class FilterQuery {
}
