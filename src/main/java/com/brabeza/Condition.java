/*
 * Holds one filter condition on a task field and decides whether a task meets it. passes combines
 * a column's list: included conditions are alternatives, and any met excluded condition rejects
 * the task. The date operators compare against the task's start and finish, and RUNS_IN_DAYS works
 * out its span from today each time it is checked. toString and parse turn a condition into a
 * space separated line and back, with each value tagged by its type.
 */
package com.brabeza;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;

/**
 * One condition on a task field. A list of them is one column's filter: a task passes when it meets one of the
 * included conditions (if there are any) and none of the excluded ones.
 */
public class Condition {
   private final int field;
   final Operator operator;
   private final Object value;
   private final Object value2;
   private final boolean include;

   public Condition(int field, Operator operator, Object value, Object value2, boolean include) {
      this.field = field;
      this.operator = operator;
      this.value = value;
      this.value2 = value2;
      this.include = include;
   }

   /** Whether the task passes one column's conditions. */
   public static boolean passes(List<Condition> conditions, Account a) {
      // wanted records whether an included condition was met, and anyWanted whether the list has
      // any included condition at all. An empty list, or one with only unmet excluded conditions,
      // therefore passes.
      boolean wanted = false;
      boolean anyWanted = false;
      for (Condition c : conditions) {
         boolean met = c.matches(a);
         // A met excluded condition rejects the task at once, whatever the included ones say.
         if (!c.include && met) {
            return false;
         }
         anyWanted |= c.include;
         wanted |= c.include && met;
      }
      return wanted || !anyWanted;
   }

   private boolean matches(Account a) {
      Object v = a.get(field);
      // IS_ANY_VALUE falls to the default and so matches every task.
      switch (operator) {
         case EQUALS:
            return Objects.equals(v, value);
         case HAS_TAG:
            return v != null && Arrays.asList(((String) v).split(",")).contains(value);
         case BETWEEN:
            return v != null && !((Date) v).before((Date) value) && !((Date) v).after((Date) value2);
         case RUNS_IN:
            return runsIn(a, (Date) value, (Date) value2);
         case RUNS_IN_DAYS:
            // The span runs from midnight of today plus value to the last millisecond of today
            // plus value2. For example, 0 and 6 give today 00:00 up to 23:59:59.999 six days
            // later.
            Date today = new Date();
            return runsIn(a, DateConditions.dayStart(today, (Integer) value),
                    new Date(DateConditions.dayStart(today, (Integer) value2 + 1).getTime() - 1));
         default:
            return true;
      }
   }

   private static boolean runsIn(Account a, Date from, Date to) {
      Date start = (Date) a.get(Account.START);
      Date finish = (Date) a.get(Account.FINISH);
      // A task with only one date runs on that day. With neither date it never matches.
      start = start == null ? finish : start;
      finish = finish == null ? start : finish;
      return start != null && !start.after(to) && !finish.before(from);
   }

   /** The condition as filter text: include sign and field, operator, the two values. */
   @Override
   public String toString() {
      // Values are URL encoded, so spaces become '+' and ';' is escaped. That keeps the space and
      // ';' separators of parse unambiguous.
      return (include ? "+" : "-") + field + " " + operator + " " + write(value) + " " + write(value2);
   }

   /** Reads back the conditions that Settings.toFilterString wrote; blank text holds none. */
   public static LinkedList<Condition> parse(String text) {
      LinkedList<Condition> conditions = new LinkedList<Condition>();
      for (String part : text.split(";")) {
         if (!part.isEmpty()) {
            String[] f = part.split(" ");
            // The first character of f[0] is the include sign and the rest is the field number.
            // For example, "+1 EQUALS sBob n" gives an included EQUALS condition on field 1 with
            // value "Bob" and no second value.
            conditions.add(new Condition(Integer.parseInt(f[0].substring(1)), Operator.valueOf(f[1]), read(f[2]),
                    read(f[3]), f[0].charAt(0) == '+'));
         }
      }
      return conditions;
   }

   private static String write(Object v) {
      // The one-letter prefix tells read which type to rebuild. "n" stands for null and is read
      // back as null by the default branch.
      return v instanceof Date ? "d" + ((Date) v).getTime() : v instanceof Integer ? "i" + v
              : v == null ? "n" : "s" + URLEncoder.encode((String) v, StandardCharsets.UTF_8);
   }

   private static Object read(String text) {
      String v = text.substring(1);
      return switch (text.charAt(0)) {
         case 'd' -> new Date(Long.parseLong(v));
         case 'i' -> Integer.valueOf(v);
         case 's' -> URLDecoder.decode(v, StandardCharsets.UTF_8);
         default -> null;
      };
   }
}
