package com.brabeza;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.Set;

/**
 * One task of the project. Its fields are read by index, which are also the table's columns and the conditions'
 * field numbers.
 */
public class Account {
   public static final int NAME = 0;
   public static final int RESOURCE = 1;
   public static final int START = 2;
   public static final int FINISH = 3;
   public static final int LEVEL = 4;
   public static final int STATUS = 5;
   public static final int TYPE = 6;
   public static final int TAGS = 7;
   public static final int FIELD_COUNT = 8;

   private final Object[] values = new Object[FIELD_COUNT];

   /** Returns a field: text for name, resource and tags (comma separated), Date for 2 and 3, Integer for 4 to 6. */
   public Object get(int field) {
      return values[field];
   }

   public void set(int field, Object value) {
      values[field] = value;
   }

   public Set<String> getTags() {
      Set<String> tags = new LinkedHashSet<String>();
      String text = (String) values[TAGS];
      if (text != null && text.length() > 0) {
         tags.addAll(Arrays.asList(text.split(",")));
      }
      return tags;
   }
}
