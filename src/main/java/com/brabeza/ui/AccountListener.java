package com.brabeza.ui;

import java.util.EventListener;
import java.util.List;

import com.brabeza.Account;

/**
 * Hears that the project's tasks changed.
 */
public interface AccountListener extends EventListener {
   /** source: the task that changed, or null for all of them. */
   void onAccountsChanged(Account source, List<Account> destination);
}
