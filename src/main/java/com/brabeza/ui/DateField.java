package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;

/**
 * The field a date is written in, in the preferred date format.
 */
public class DateField extends InputField {
   public DateField(Component owner, Dimension size) {
      super(owner, size);
   }
}
