package com.brabeza.ui;

import javax.swing.JTextField;
import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * A text field that takes digits only, up to a maximum value when one is set.
 */
public class AmountField extends JTextField {
   /** The largest value the field takes. */
   int max = Integer.MAX_VALUE;

   public AmountField(String text, int columns) {
      super(columns);
      setDocument(new PlainDocument() {
         public void insertString(int offset, String s, AttributeSet a) throws BadLocationException {
            if (s == null || !s.chars().allMatch(Character::isDigit)) {
               return;
            }
            String next = new StringBuilder(getText(0, getLength())).insert(offset, s).toString();
            if (next.length() < 10 && Integer.parseInt("0" + next) <= max) {
               super.insertString(offset, s, a);
            }
         }
      });
      setText(text);
   }
}
