package com.brabeza.ui;

import java.awt.Dimension;
import java.awt.Font;

import javax.swing.JLabel;

/**
 * A label of a given size and font.
 */
public class FontLabel extends JLabel {
   public FontLabel(String text, Dimension size, Font font) {
      super(text);
      setPreferredSize(size);
      setFont(font);
   }
}
