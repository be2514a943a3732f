package com.brabeza.ui;

import java.awt.Component;
import java.awt.Dimension;
import java.util.Vector;

import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSeparator;
import javax.swing.SwingConstants;

/**
 * A panel of a given size that lays its components out in a box and adds the usual controls in one call.
 */
public class BasePanel extends JPanel {
   /** A panel laid out along the given BoxLayout axis. */
   public BasePanel(Dimension size, int axis) {
      setLayout(new BoxLayout(this, axis));
      setPreferredSize(size);
      setMaximumSize(size);
   }

   /** A panel laid out top to bottom, in the current font at the given size and style. */
   public BasePanel(Dimension size, int fontSize, int fontStyle) {
      this(size, BoxLayout.Y_AXIS);
      setFont(getFont().deriveFont(fontStyle, fontSize));
   }

   public void addText(String text) {
      addLabel(text);
   }

   public void addLabel(String text) {
      add(new JLabel(text));
   }

   public void addLabel(FontLabel label) {
      add(label);
   }

   /** Adds a line across the panel's axis. */
   public void addSeparator() {
      boolean across = ((BoxLayout) getLayout()).getAxis() == BoxLayout.X_AXIS;
      add(new JSeparator(across ? SwingConstants.VERTICAL : SwingConstants.HORIZONTAL));
   }

   /** Adds a radio button whose action command is its text. */
   public JRadioButton addRadioButton(String text, boolean selected) {
      JRadioButton button = new JRadioButton(text, selected);
      button.setActionCommand(text);
      add(button);
      return button;
   }

   /** Adds a digits-only field that takes no value above max (min cannot be kept while a number is typed). */
   public AmountField addAmountField(String text, int min, int max, int columns) {
      AmountField field = new AmountField(text, columns);
      field.max = max;
      add(field);
      return field;
   }

   public AmountField addNumberField(String text, int min, int max, int columns) {
      return addAmountField(text, min, max, columns);
   }

   /** Adds a combo box of a copy of the items, with the given item selected when it is among them. */
   public JComboBox<Object> addComboBox(Vector<?> items, Object selected) {
      JComboBox<Object> combo = new JComboBox<Object>(new Vector<Object>(items));
      combo.setSelectedItem(selected);
      add(combo);
      return combo;
   }

   public JCheckBox addCheckBox(String text, boolean selected) {
      JCheckBox box = new JCheckBox(text, selected);
      add(box);
      return box;
   }

   public JLabel addImageLabel(String text, Icon icon) {
      JLabel label = new JLabel(text, icon, SwingConstants.LEADING);
      add(label);
      return label;
   }

   public void addComponent(Component component) {
      add(component);
   }

   public void addComponents(Component[] components) {
      for (Component c : components) {
         add(c);
      }
   }
}
