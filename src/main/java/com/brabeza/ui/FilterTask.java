/*
 * Parses each filter column value into conditions once, then keeps the tasks that pass all
 * columns, in content order. All the work happens in the constructor; getResult only returns the
 * list.
 */
package com.brabeza.ui;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import com.brabeza.Account;
import com.brabeza.Condition;

/**
 * The tasks of a project's content that pass every column of a filter.
 */
public class FilterTask {
   private final List<Account> result = new ArrayList<Account>();

   public FilterTask(List<Account> content, Filter filter) {
      List<LinkedList<Condition>> columns = new ArrayList<LinkedList<Condition>>();
      for (String value : filter.getValues()) {
         columns.add(Condition.parse(value));
      }
      for (Account a : content) {
         // allMatch is true when the filter has no values, so then every task is kept.
         if (columns.stream().allMatch(c -> Condition.passes(c, a))) {
            result.add(a);
         }
      }
   }

   public List<Account> getResult() {
      return result;
   }
}
