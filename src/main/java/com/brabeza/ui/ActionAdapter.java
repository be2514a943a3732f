package com.brabeza.ui;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractAction;

/**
 * A named Action that hands its events on to a listener.
 */
public class ActionAdapter extends AbstractAction {
   private final ActionListener listener;

   public ActionAdapter(ActionListener listener, String name) {
      super(name);
      this.listener = listener;
   }

   public void actionPerformed(ActionEvent e) {
      listener.actionPerformed(e);
   }
}
