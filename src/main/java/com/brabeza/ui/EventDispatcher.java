package com.brabeza.ui;

import java.util.ArrayList;
import java.util.EventListener;
import java.util.List;

import com.brabeza.Account;
import com.brabeza.DataRecord;

/**
 * Hands the program's events to the listeners of each kind.
 */
public class EventDispatcher {
   private static final EventDispatcher instance = new EventDispatcher();

   private final List<EventListener> listeners = new ArrayList<EventListener>();

   public static EventDispatcher getInstance() {
      return instance;
   }

   /** The listener hears the events of each listener interface it implements. */
   public void addListener(EventListener listener) {
      listeners.add(listener);
   }

   public void fireAccountsChanged(Account source, List<Account> accounts) {
      for (EventListener l : listeners) {
         if (l instanceof AccountListener a) {
            a.onAccountsChanged(source, accounts);
         }
      }
   }

   public void fireRecordsChanged(List<DataRecord> records) {
      for (EventListener l : listeners) {
         if (l instanceof RecordListener r) {
            r.onRecordsChanged(records);
         }
      }
   }
}
