package com.brabeza;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeSet;

/**
 * The settings of the loaded project and what is derived from its tasks.
 */
public class Settings {
   private static String fontName = null;

   private final List<Account> content;
   int firstDayOfWeek = Calendar.MONDAY;
   boolean restricted = false;
   final ArrayList<Integer> disabledIds = new ArrayList<Integer>();
   ReportFile reportFile = null;

   Settings(List<Account> content) {
      this.content = content;
   }

   public static void setFontName(String name) {
      fontName = name;
   }

   /** The project's resources, one record each, in the order they first appear. */
   public LinkedList<DataRecord> getRecords() {
      LinkedList<DataRecord> records = new LinkedList<DataRecord>();
      Set<String> seen = new TreeSet<String>();
      for (Account a : content) {
         String resource = (String) a.get(Account.RESOURCE);
         if (resource != null && resource.length() > 0 && seen.add(resource)) {
            records.add(new DataRecord(resource));
         }
      }
      return records;
   }

   /** All tags of the project's tasks, sorted. */
   public Set<String> getTags() {
      Set<String> tags = new TreeSet<String>();
      for (Account a : content) {
         tags.addAll(a.getTags());
      }
      return tags;
   }

   public int getFirstDayOfWeek() {
      return firstDayOfWeek;
   }

   /** A copy of the ids the project disables. */
   public ArrayList<Integer> getDisabledIds() {
      return new ArrayList<Integer>(disabledIds);
   }

   public boolean isRestricted() {
      return restricted;
   }

   /** The project file's own date format, or null. */
   public ReportFile getReportFile() {
      return reportFile;
   }

   /** Writes one column's conditions as the text Condition.parse reads; blank (the "all" value) when none filters. */
   public String toFilterString(LinkedList<Condition> conditions) {
      StringJoiner text = new StringJoiner(";");
      for (Condition c : conditions) {
         if (c.operator != Operator.IS_ANY_VALUE) {
            text.add(c.toString());
         }
      }
      return text.toString();
   }
}
