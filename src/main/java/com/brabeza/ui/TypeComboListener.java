package com.brabeza.ui;

import com.brabeza.Account;

/**
 * Filters the type column by the chosen entry: first "all", then types 2, 3, 1, 4 (told apart by place).
 */
public class TypeComboListener extends StatusComboListener {
   /** all: the first entry's label, not compared (blank labels are all equal). */
   public TypeComboListener(FilterToolBar toolBar, String all) {
      super(toolBar, toolBar.getTypeCombo(), FilterColumn.TYPE, Account.TYPE, 2, 3, 1, 4);
   }
}
