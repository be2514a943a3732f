/*
 * Keeps user settings under one per-user Preferences node. Each factory method builds a fresh
 * Setting from its key, its default and a text parser. Values are written as text with
 * String.valueOf and parsed again on every read, so a read sees the latest stored value. Each
 * write or reset flushes the node at once, and a flush failure is logged as a warning rather than
 * thrown.
 */
package com.brabeza.ui;

import java.util.function.Function;
import java.util.prefs.BackingStoreException;
import java.util.prefs.Preferences;

/**
 * The user's settings, kept per user with java.util.prefs; each has a default.
 */
public class PreferenceStore {
   /**
    * Every Setting reads and writes this one node, so Setting objects built with the same key
    * share a value.
    */
   private static final Preferences node = Preferences.userRoot().node("com/brabeza/spv");

   /** One typed setting stored under its key. */
   public static class Setting<T> {
      private final String key;
      private final T defaultValue;
      private final Function<String, T> parser;

      Setting(String key, T defaultValue, Function<String, T> parser) {
         this.key = key;
         this.defaultValue = defaultValue;
         this.parser = parser;
      }

      public T getValue() {
         String stored = node.get(key, null);
         // An absent key yields the default without running the parser. Stored text the parser
         // rejects, such as "x" for a number, makes Integer.valueOf throw; Boolean.valueOf gives
         // false for any text other than "true", ignoring case.
         return stored == null ? defaultValue : parser.apply(stored);
      }

      public void setValue(T value) {
         // A null value is written as the text "null", which a String setting later reads back as
         // that text.
         node.put(key, String.valueOf(value));
         flush();
      }

      public void reset() {
         node.remove(key);
         flush();
      }

      public boolean isDefault() {
         // Compares the parsed stored value, so a stored text equal to the default counts as
         // default even though isUnset is false.
         return getValue().equals(defaultValue);
      }

      /** True while no value was ever stored. */
      public boolean isUnset() {
         return node.get(key, null) == null;
      }

      public T getDefault() {
         return defaultValue;
      }
   }

   private static void flush() {
      try {
         node.flush();
      }
      catch (BackingStoreException ex) {
         // The value stays in the in-memory node when saving fails, so later reads in this run
         // still see it.
         Logger.warning("Preferences not saved: " + ex.getMessage());
      }
   }

   private static Setting<String> text(String key, String value) {
      return new Setting<String>(key, value, s -> s);
   }

   private static Setting<Integer> number(String key, int value) {
      return new Setting<Integer>(key, value, Integer::valueOf);
   }

   private static Setting<Boolean> flag(String key) {
      // Every flag defaults to false.
      return new Setting<Boolean>(key, false, Boolean::valueOf);
   }

   /** The user name setting, whose absence makes the program ask for it. */
   public static Setting<String> getInstance() {
      // Returns the same setting as userNameSetting.
      return userNameSetting();
   }

   public static String getBasePath() {
      return System.getProperty("user.home");
   }

   public static String getFolderName() {
      return ".spv";
   }

   public static Setting<String> getLastDirectory() {
      return text("lastDirectory", "");
   }

   public static Setting<String> modeCommandSetting() {
      return text("modeCommand", "");
   }

   public static Setting<String> comboBSetting() {
      return text("comboB", "");
   }

   public static Setting<String> formatRadioSetting() {
      return text("formatRadio", "");
   }

   /** A SimpleDateFormat pattern written with '/' where the chosen separator goes. */
   public static Setting<String> dateFormatSetting() {
      // Defaults to the first DateFormatFactory pattern; DateFormatFactory replaces each '/' with
      // the separator setting when it builds the format.
      return text("dateFormat", DateFormatFactory.PATTERNS[0]);
   }

   public static Setting<String> dateSeparatorSetting() {
      return text("dateSeparator", "/");
   }

   public static Setting<String> dateFormatTypeSetting() {
      return text("dateFormatType", "");
   }

   public static Setting<String> userNameSetting() {
      return text("userName", "");
   }

   public static Setting<String> serialSetting() {
      return text("serial", "");
   }

   public static Setting<String> passwordSetting() {
      return text("password", "");
   }

   public static Setting<Integer> amountSetting() {
      return number("amount", 10);
   }

   public static Setting<Integer> firstModeSetting() {
      return number("firstMode", 1);
   }

   public static Setting<Integer> secondModeSetting() {
      return number("secondMode", 1);
   }

   public static Setting<Integer> idSetting() {
      return number("id", 0);
   }

   public static Setting<Boolean> checkASetting() {
      return flag("checkA");
   }

   public static Setting<Boolean> checkDSetting() {
      return flag("checkD");
   }

   public static Setting<Boolean> panelDisabledSetting() {
      return flag("panelDisabled");
   }

   public static Setting<Boolean> displayOptionSetting() {
      // Stored under the key antennu; changing that key loses values already stored.
      return flag("antennu");
   }

   public static Setting<Boolean> usePscFormatSetting() {
      return flag("usePscFormat");
   }
}
