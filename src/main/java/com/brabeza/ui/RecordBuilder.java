package com.brabeza.ui;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import com.brabeza.Account;
import com.brabeza.Amount;

/**
 * Collects an entry on a task as the entry panel reads it, checks it and sums it up.
 */
public class RecordBuilder {
   private Account account;
   private String description = "";
   private Date date;
   private Date startDate;
   private Date endDate;
   private Date scheduledDate;
   private Integer count;
   private Amount duration;
   private Amount interval;
   private Amount offset;

   public void setAccount(Account account) {
      this.account = account;
   }

   public void setDescription(String description) {
      this.description = description == null ? "" : description;
   }

   /** The date of an entry that has happened. */
   public void setDate(Date date) {
      this.date = date;
   }

   /** The start date of a planned entry. */
   public void setStartDate(Date date) {
      startDate = date;
   }

   public void setEndDate(Date date) {
      endDate = date;
   }

   public void setScheduledDate(Date date) {
      scheduledDate = date;
   }

   public void setCount(int count) {
      this.count = count;
   }

   public void setDuration(Amount amount) {
      duration = amount;
   }

   public void setInterval(Amount amount) {
      interval = amount;
   }

   public void setOffset(Amount amount) {
      offset = amount;
   }

   /** The reasons the entry cannot be made on the task, first the weightiest; empty when it can. */
   public ArrayList<String> validate(Account task) {
      ArrayList<String> errors = new ArrayList<String>();
      if (task == null) {
         errors.add("No task is selected.");
      }
      if (endDate != null && startDate != null && endDate.before(startDate)) {
         errors.add("The end date is before the start date.");
      }
      if (scheduledDate != null && date != null && scheduledDate.before(date)) {
         errors.add("The scheduled date is before the date.");
      }
      if (count != null && count < 1) {
         errors.add("The count must be at least 1.");
      }
      for (Amount a : new Amount[] {duration, interval, offset}) {
         if (a != null && a.getValue() < 1) {
            errors.add("The amount must be at least 1.");
         }
      }
      return errors;
   }

   /** The task's name and what was set, for example "Plan: start 2026-03-12, duration 3 days". */
   public String getSummary() {
      SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
      Object[] parts = {"", description.isEmpty() ? null : description, "date ", date, "start ", startDate,
              "end ", endDate, "scheduled ", scheduledDate, "count ", count, "duration ", duration, "every ", interval,
              "offset ", offset};
      StringBuilder s = new StringBuilder(account == null ? "(no task)" : String.valueOf(account.get(Account.NAME)));
      String separator = ": ";
      for (int i = 0; i < parts.length; i += 2) {
         Object v = parts[i + 1];
         if (v != null) {
            s.append(separator).append(parts[i]).append(v instanceof Date ? df.format((Date) v) : v);
            separator = ", ";
         }
      }
      return s.toString();
   }
}
