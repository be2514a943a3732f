/*
 * Reads a project from key=value lines and writes it back in the same form. load fills the name,
 * the settings fields and the task list in file order, and turns any bad line into an IOException
 * naming the file and line. save writes the same keys but refuses while the settings mark the
 * project restricted. The Settings object is built on this project's task list, so the resources
 * and tags it derives follow the tasks that were loaded.
 */
package com.brabeza;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * The project: its name, settings and tasks, read from and written to a plain text file (see README.md).
 */
public class Project {
   /**
    * Dates are stored without a time. A loaded date is midnight of that day in the default zone,
    * and saving drops any time of day.
    */
   private static final String FILE_DATE = "yyyy-MM-dd";

   private String name = "";
   private final List<Account> content = new ArrayList<Account>();
   /**
    * Settings keeps a reference to this same list rather than its own, so tasks added by load are
    * visible to it.
    */
   private final Settings settings = new Settings(content);

   public String getName() {
      return name;
   }

   public Settings getSettings() {
      return settings;
   }

   public List<Account> getContent() {
      return content;
   }

   /** Reads a project file. */
   public static Project load(String file) throws IOException {
      Project p = new Project();
      SimpleDateFormat df = new SimpleDateFormat(FILE_DATE);
      int lineNumber = 0;
      for (String line : Files.readAllLines(Paths.get(file), StandardCharsets.UTF_8)) {
         lineNumber++;
         int eq = line.indexOf('=');
         // Blank lines and lines starting with '#' are skipped before the '=' check, so they need
         // no '='.
         if (line.trim().isEmpty() || line.startsWith("#")) {
            continue;
         }
         if (eq < 0) {
            throw new IOException(file + ":" + lineNumber + ": no '=' in the line");
         }
         String key = line.substring(0, eq).trim();
         String value = line.substring(eq + 1).trim();
         try {
            // A key may repeat. A later name or single value replaces the earlier one, while
            // disabledIds and task lines add to what was read before.
            switch (key) {
               case "name":
                  p.name = value;
                  break;
               case "firstDayOfWeek":
                  p.settings.firstDayOfWeek = Integer.parseInt(value);
                  break;
               case "restricted":
                  p.settings.restricted = Boolean.parseBoolean(value);
                  break;
               case "disabledIds":
                  for (String id : value.split(",")) {
                     // Empty pieces are skipped, so "disabledIds=" with nothing after it, as save
                     // writes when there are no ids, loads as no ids.
                     if (!id.trim().isEmpty()) {
                        p.settings.disabledIds.add(Integer.valueOf(id.trim()));
                     }
                  }
                  break;
               case "dateFormat": {
                  // The limit -1 keeps trailing empty fields. Too few fields raise an index
                  // exception, which the catch below reports with the line number.
                  String[] f = value.split("\\|", -1);
                  p.settings.reportFile = new ReportFile(ReportFile.Format.valueOf(f[0]), Integer.parseInt(f[1]), f[2]);
                  break;
               }
               case "task": {
                  String[] f = value.split("\\|", -1);
                  // A task must have exactly one piece per Account field. Because of the -1 limit,
                  // an empty tags field at the end still counts, as in "a|b|||1|2|3|".
                  if (f.length != Account.FIELD_COUNT) {
                     throw new IOException(file + ":" + lineNumber + ": a task has " + Account.FIELD_COUNT + " fields");
                  }
                  Account a = new Account();
                  a.set(Account.NAME, f[0]);
                  a.set(Account.RESOURCE, f[1]);
                  a.set(Account.START, f[2].isEmpty() ? null : df.parse(f[2]));
                  a.set(Account.FINISH, f[3].isEmpty() ? null : df.parse(f[3]));
                  a.set(Account.LEVEL, Integer.valueOf(f[4]));
                  a.set(Account.STATUS, Integer.valueOf(f[5]));
                  a.set(Account.TYPE, Integer.valueOf(f[6]));
                  a.set(Account.TAGS, f[7]);
                  p.content.add(a);
                  break;
               }
               default:
                  throw new IOException(file + ":" + lineNumber + ": unknown key " + key);
            }
         }
         catch (ParseException | RuntimeException ex) {
            throw new IOException(file + ":" + lineNumber + ": " + ex.getMessage(), ex);
         }
      }
      return p;
   }

   /** Writes the project in the format {@link #load} reads; refused while the project is restricted. */
   public void save(String file) throws LicenseException {
      if (settings.isRestricted()) {
         throw new LicenseException("The licence does not allow saving this project.");
      }
      SimpleDateFormat df = new SimpleDateFormat(FILE_DATE);
      // The writer is closed by try-with-resources even if a line fails. I/O errors are rethrown
      // unchecked because the method only declares LicenseException.
      try (PrintWriter out = new PrintWriter(file, StandardCharsets.UTF_8)) {
         out.println("name=" + name);
         out.println("firstDayOfWeek=" + settings.firstDayOfWeek);
         out.println("restricted=" + settings.restricted);
         StringBuilder ids = new StringBuilder();
         for (Integer id : settings.disabledIds) {
            ids.append(ids.length() > 0 ? "," : "").append(id);
         }
         out.println("disabledIds=" + ids);
         ReportFile r = settings.reportFile;
         if (r != null) {
            out.println("dateFormat=" + r.getFormatFirst() + "|" + r.getValue() + "|" + r.getDateSeparator());
         }
         for (Account a : content) {
            StringBuilder line = new StringBuilder("task=");
            for (int i = 0; i < Account.FIELD_COUNT; i++) {
               Object v = a.get(i);
               // Null fields are written as empty text, which load reads back as null for the two
               // dates. Dates use the same yyyy-MM-dd pattern that load parses.
               line.append(i > 0 ? "|" : "").append(v == null ? "" : v instanceof Date ? df.format((Date) v) : v);
            }
            out.println(line);
         }
      }
      catch (IOException ex) {
         throw new UncheckedIOException(ex);
      }
   }
}
