/*
 * Stores preferences through PreferenceStore and checks what DateFormatFactory builds from them.
 * After each test, all three settings it touches are reset.
 */
package com.brabeza.ui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.GregorianCalendar;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/**
 * What the options dialog's pages rest on: the stored settings and the date formats built from them.
 */
public class PreferencesTest {
   @AfterEach
   void resetSettings() {
      // java.util.prefs keeps values for the user beyond this run, as the first test checks, so
      // without the reset a later run would start from them.
      PreferenceStore.amountSetting().reset();
      PreferenceStore.dateFormatSetting().reset();
      PreferenceStore.dateSeparatorSetting().reset();
   }

   @Test
   void settingIsReadBackAndResetToItsDefault() throws Exception {
      PreferenceStore.amountSetting().setValue(42);
      assertEquals(42, PreferenceStore.amountSetting().getValue());
      // stored for the user (the file java.util.prefs keeps on Linux), not only in this program run
      assertTrue(Files.readString(Paths.get(PreferenceStore.getBasePath(), ".java/.userPrefs/com/brabeza/spv/prefs.xml"))
              .contains("key=\"amount\" value=\"42\""));
      assertFalse(PreferenceStore.amountSetting().isDefault());
      PreferenceStore.amountSetting().reset();
      assertEquals(10, PreferenceStore.amountSetting().getValue());
      assertTrue(PreferenceStore.amountSetting().isDefault());
   }

   @Test
   void dateFormatsFollowTheStoredPatternAndSeparator() throws Exception {
      assertEquals("MM/dd/yyyy", DateFormatFactory.patternAt(1, ""));
      assertEquals("dd/MM/yyyy", DateFormatFactory.patternAt(9, ""));
      PreferenceStore.dateSeparatorSetting().setValue("-");
      PreferenceStore.dateFormatSetting().setValue(DateFormatFactory.patternAt(2, ""));
      // Gives 5 April 2026 (months count from 0) in the five patterns, written with the "-"
      // separator.
      assertEquals(Arrays.asList("05-04-2026", "04-05-2026", "2026-04-05", "05-04-26", "04-05-26"),
              DateFormatFactory.samples(new GregorianCalendar(2026, 3, 5).getTime(), ""));
      assertEquals("yyyy-MM-dd", DateFormatFactory.getDateFormat().toPattern());
      // selectedIndex finds the stored pattern among the offered ones: 2 after storing pattern 2,
      // and -1 for "d.M.y", which matches none of them.
      assertEquals(2, DateFormatFactory.selectedIndex());
      PreferenceStore.dateFormatSetting().setValue("d.M.y");
      assertEquals(-1, DateFormatFactory.selectedIndex());
   }
}
