package com.brabeza.ui;

import java.util.ArrayList;

/**
 * A named filter: one value per FilterColumn, the condition text of that column (blank: not filtered).
 */
public class Filter {
   private String name;
   private ArrayList<String> values;

   public Filter(String name, ArrayList<String> values) {
      this.name = name;
      this.values = values;
   }

   public String getName() {
      return name;
   }

   public void setName(String name) {
      this.name = name;
   }

   public ArrayList<String> getValues() {
      return values;
   }

   public void setValues(ArrayList<String> values) {
      this.values = values;
   }

   /** The whole filter as one text: the column values joined by '|'. */
   public String getExpression() {
      return String.join("|", values);
   }

   /** True when no column is filtered. */
   public boolean isEmpty() {
      return values.stream().allMatch(String::isEmpty);
   }
}
