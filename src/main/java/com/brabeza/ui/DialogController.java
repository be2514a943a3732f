/*
 * Binds Escape anywhere in the dialog's focused window to hiding the dialog, which stays
 * undisposed.
 */
package com.brabeza.ui;

import java.awt.event.KeyEvent;

import javax.swing.JComponent;
import javax.swing.JDialog;
import javax.swing.KeyStroke;

/**
 * Keyboard handling of a dialog: Escape hides it.
 */
public class DialogController {
   public DialogController(JDialog dialog) {
      dialog.getRootPane().registerKeyboardAction(e -> dialog.setVisible(false),
              KeyStroke.getKeyStroke(KeyEvent.VK_ESCAPE, 0), JComponent.WHEN_IN_FOCUSED_WINDOW);
   }
}
