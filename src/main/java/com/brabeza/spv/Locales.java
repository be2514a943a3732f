/*
 * Names the fixed locales the program groups for its folders and for its fonts. It holds constants
 * only and has no behaviour.
 */
package com.brabeza.spv;

import java.util.Locale;

/**
 * The locales the program has its own folders and fonts for.
 */
public class Locales {
   /**
    * Each group lists the country form and the plain language form of a locale, and some groups
    * add a further regional form.
    */
   public static final Locale firstGroupMain = Locale.GERMANY;
   public static final Locale firstGroupOther = Locale.GERMAN;
   public static final Locale firstGroupExtra = new Locale("de", "AT");
   public static final Locale secondGroupMain = Locale.FRANCE;
   public static final Locale secondGroupOther = Locale.FRENCH;
   public static final Locale thirdGroupMain = Locale.JAPAN;
   public static final Locale tagOnlyLocale = Locale.ENGLISH;

   /**
    * The font groups are separate from the folder groups, so Japan appears in both.
    */
   public static final Locale firstFontGroupMain = Locale.JAPAN;
   public static final Locale firstFontGroupOther = Locale.JAPANESE;
   public static final Locale secondFontGroupMain = Locale.CHINA;
   public static final Locale secondFontGroupOther = Locale.SIMPLIFIED_CHINESE;
   public static final Locale secondFontGroupExtra = Locale.CHINESE;
   public static final Locale thirdFontGroupMain = Locale.KOREA;
   public static final Locale thirdFontGroupOther = Locale.KOREAN;
   public static final Locale fourthFontGroupMain = Locale.TAIWAN;
   public static final Locale fourthFontGroupOther = Locale.TRADITIONAL_CHINESE;
}
