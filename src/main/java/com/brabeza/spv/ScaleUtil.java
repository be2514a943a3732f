/*
 * Provides static helpers shared by the Swing front end: font-scaled gaps and struts, button
 * creation, paths under the application root and checks that those files can be read, license-key
 * and license-file validation, the save dialog, and look-and-feel, locale and font setup. Its path
 * fragments, property names, messages, font names and UI keys come from the static strings table,
 * whose entries are built at class load by passing char arrays through prepareChars and then
 * decryptString. initLookAndFeel sets the default locale, the font scale and the supported-locale
 * list, which applyFonts and isSupportedLocale then read, so it has to run before them.
 * applyConfig is the one instance method, and it writes the static disabledIds and restrictedFlag.
 * Many branches test StringDecoder.flag: when it is unset a method takes the early return or break
 * shown, and when it is set it goes on to later steps.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.LicenseException;
import com.brabeza.Settings;
import com.brabeza.ui.Logger;
import com.brabeza.ui.PreferenceStore;
import com.brabeza.ui.StringDecoder;

/**
 * Common UI, path and license utilities.
 */
public class ScaleUtil implements Configurable {
   public static final Color lightGrayColor = Color.lightGray;
   public static final Color blueColor = Color.blue;
   /**
    * Font chosen by applyFonts and returned by getFont; it stays null until applyFonts has run.
    */
   private static Font font = null;
   /**
    * Starts at 1 and is raised to 1.2 only by initLookAndFeel. That makes needsWideFields true and
    * scales the default vertical gap.
    */
   private static float fontScale = 1;

   public static float getFontScale() {
      return fontScale;
   }

   protected static void setFontScale(float fontScale) {
      ScaleUtil.fontScale = fontScale;
   }

   public static boolean needsWideFields() {
      return fontScale > 1;
   }

   /**
    * No rounding is done here, so callers that need pixels must cast. For example,
    * createDefaultVGap turns 10 * 1.2 = 12.0 into 12.
    */
   public static float scaleValue(float value) {
      return value * fontScale;
   }

   /**
    * Keeps the text before the last StringDecoder.separator and adds the separator back when
    * trimSlash is true. If the separator were "/", then "a/b/c" would give "a/b", or "a/b/" with
    * trimSlash. A path with no separator makes substring(0, -1) throw, and a null path throws as
    * well; both are caught and give an empty result.
    */
   public static String trimToParent(String path, boolean trimSlash) {
      try {
         return path.substring(0, path.lastIndexOf(StringDecoder.separator)) + (trimSlash ? StringDecoder.separator : "");
      }
      catch (Exception ex) {
         return "";
      }
   }

   /**
    * Gets file name.
    *
    * @param path path
    * @return  filename
    */
   public static String getFileName(String path) {
      final boolean flag = StringDecoder.flag;
      // Only the text after the last separator is kept; a path with no separator gives an empty
      // string.
      int pos = path.lastIndexOf(StringDecoder.separator);
      if (pos > -1) {
         String s = path.substring(pos + 1, path.length());
         while (s.endsWith("")) {
            s = s.substring(0, s.length() - 1);
            if (flag) {
               break;
            }
         }
         return s;
      }
      return "";
   }

   /**
    * The label doubles as the action command, so one listener shared by several buttons can tell
    * them apart through getActionCommand.
    */
   public static JButton createButton(String name, ActionListener l) {
      JButton button = new JButton(name);
      button.setActionCommand(name);
      button.addActionListener(l);
      return button;
   }

   /**
    * Unlike createDefaultVGap, the horizontal gap is a fixed 5 pixels and does not follow
    * fontScale.
    */
   public static Component createDefaultHGap() {
      return createHStrut(5);
   }

   /**
    * Folder segment used only by getLocaleDir. It is decoded on its own, not through strings, and
    * it ends with StringDecoder.separator.
    */
   private static final String folderName = decryptString(prepareChars("")) + StringDecoder.separator;

   /**
    * Horizontal strut component.
    *
    * @param width width
    * @return horizontal strut
    */
   public static Component createHStrut(int width) {
      // The rigid area has zero height, so it adds width without affecting a row's height.
      return Box.createRigidArea(new Dimension(width, 0));
   }

   public static Component createDefaultVGap() {
      return createVStrut((int) scaleValue(10));
   }

   public static Component createVStrut(int height) {
      return Box.createRigidArea(new Dimension(0, height));
   }

   /**
    * Returns application data directory.
    *
    * @return data directory
    */
   public static String getDataDir() {
      // This and the path getters below are plain concatenations with no separator inserted, so
      // each strings entry has to carry any separator the path needs.
      return SPVFrame.getAppRoot() + strings[58];
   }

   /**
    * Returns configuration directory.
    *
    * @return configuration directory
    */
   public static String getConfigDir() {
      // Nested under getDataDir, while the log, index, cache and settings paths hang off
      // getRootDir instead.
      return getDataDir() + strings[57];
   }

   /**
    * Returns user directory.
    *
    * @return user directory
    */
   public static String getRootDir() {
      return SPVFrame.getAppRoot() + strings[59];
   }

   /**
    * Returns locale specific directory.
    *
    * @return locale directory
    */
   public static String getLocaleDir() {
      // Result is strings[74], then the directory from system property strings[78], then a
      // separator added only if that value lacks one, then folderName, then a locale-chosen
      // dirName, separator, strings[79], separator. dirName starts as strings[77] and is replaced
      // according to the group that the default locale belongs to.
      final boolean flag = StringDecoder.flag;
      String jars = System.getProperty(strings[78]);
      String dirName = strings[77];
      final Locale defaultLocale = Locale.getDefault();
      // With flag unset, the first and second groups return at once. With flag set, control falls
      // on to the later tests, which can replace dirName again.
      if (defaultLocale.equals(Locales.firstGroupMain) || defaultLocale.equals(Locales.firstGroupOther) || defaultLocale.equals(Locales.firstGroupExtra)) {
         dirName = strings[75];
         if (!flag) {
            return strings[74] + jars + (jars.endsWith(StringDecoder.separator) ? "" : StringDecoder.separator) + folderName + dirName + StringDecoder.separator + strings[79] + StringDecoder.separator;
         }
      }
      if (defaultLocale.equals(Locales.secondGroupMain) || defaultLocale.equals(Locales.secondGroupOther)) {
         dirName = strings[80];
         if (!flag) {
            return strings[74] + jars + (jars.endsWith(StringDecoder.separator) ? "" : StringDecoder.separator) + folderName + dirName + StringDecoder.separator + strings[79] + StringDecoder.separator;
         }
      }
      // The third group only changes dirName; it and the default case share the final return.
      if (defaultLocale.equals(Locales.thirdGroupMain)) {
         dirName = strings[76];
      }
      return strings[74] + jars + (jars.endsWith(StringDecoder.separator) ? "" : StringDecoder.separator) + folderName + dirName + StringDecoder.separator + strings[79] + StringDecoder.separator;
   }

   /**
    * Returns config file to use.
    *
    * @return config file path
    */
   public static String findConfigFile() {
      // Looks first for file strings[65] in the directory that PathBuilder forms from the stored
      // base path and folder name; if found, that path is returned.
      String cfgFile = new PathBuilder(PreferenceStore.getBasePath(), PreferenceStore.getFolderName()).getDirectory() + File.separator + strings[65];
      File file = new File(cfgFile);
      if (file.exists()) {
         Logger.info(strings[66]);
         return file.getPath();
      } else {
         // The fallback is built from system property strings[67], subfolder strings[68] and the
         // same file name.
         cfgFile = System.getProperty(strings[67]) + File.separator + strings[68] + File.separator + strings[65];
         File f2 = new File(cfgFile);
         // A missing fallback is only logged as a warning; with flag unset that path is still
         // returned, so callers have to check existence themselves.
         if (!f2.exists()) {
            Logger.warning(strings[69] + cfgFile);
            if (!StringDecoder.flag) {
               return cfgFile;
            }
         }
      }
      // Reached when the fallback exists, or when flag is set. Either way the fallback path is
      // what gets returned.
      Logger.info(strings[64]);
      return cfgFile;
   }

   /**
    * Returns log file path.
    *
    * @return log file path
    */
   public static String getLogPath() {
      return getRootDir() + strings[82];
   }

   /**
    * Returns index directory.
    *
    * @return documentation index directory
    */
   public static String getIndexPath() {
      return getRootDir() + strings[92];
   }

   /**
    * Returns cache file path.
    *
    * @return cache file path
    */
   public static String getCachePath() {
      return getRootDir() + strings[63];
   }

   /**
    * Returns settings file location.
    *
    * @return settings file location
    */
   public static String getSettingsPath() {
      return getRootDir() + strings[60];
   }

   /**
    * Checks if user has readable log file on the disk.
    *
    * @return true if log file is readable
    */
   public static boolean canReadLogFile() {
      try {
         // Opening and closing a reader is the whole test, and no content is read. A missing file,
         // a directory or a permission error throws and yields false.
         final FileReader fileReader = new FileReader(getLogPath());
         fileReader.close();
         return true;
      }
      catch (Exception ex) {
         return false;
      }
   }

   /**
    * Checks if user has readable config file on the disk.
    *
    * @return true if config file is readable
    */
   public static boolean canReadSettingsFile() {
      try {
         // Same open-and-close probe as canReadLogFile, applied to getSettingsPath.
         final FileReader fileReader = new FileReader(getSettingsPath());
         fileReader.close();
         return true;
      }
      catch (Exception ex) {
         return false;
      }
   }

   /**
    * Checks if user has readable index file on the disk.
    *
    * @return true if index file is readable
    */
   public static boolean canReadIndexFile() {
      try {
         // Same probe, applied to getIndexPath.
         final FileReader fileReader = new FileReader(getIndexPath());
         fileReader.close();
         return true;
      }
      catch (Exception ex) {
         return false;
      }
   }

   /**
    * Checks if user has readable cache file on the disk.
    *
    * @return true if cache file is readable
    */
   public static boolean canReadCacheFile() {
      try {
         // Same probe, applied to getCachePath.
         final FileReader fileReader = new FileReader(getCachePath());
         fileReader.close();
         return true;
      }
      catch (Exception ex) {
         return false;
      }
   }

   /**
    * Static, yet filled by the instance method applyConfig. Any id in this list makes isEnabledId
    * return false.
    */
   private static ArrayList<Integer> disabledIds = new ArrayList<Integer>();
   private static boolean restrictedFlag = false;

   /**
    * Checks if id is enabled aka not disabled.
    *
    * @param id item id
    * @return true if it is enabled
    */
   public static boolean isEnabledId(int id) {
      // An empty list, the state before applyConfig runs or after it gets a null Settings, enables
      // every id.
      return !disabledIds.contains(id);
   }

   /**
    * Tells if application is restricted.
    *
    * @return true if application is restricted
    */
   public static boolean isRestricted() {
      return restrictedFlag;
   }

   public void applyConfig(Settings s) {
      // Both fields are reset first, so a null Settings leaves every id enabled and the
      // application unrestricted. Otherwise the list reference is replaced by the one that
      // Settings returns.
      disabledIds.clear();
      restrictedFlag = false;
      if (s != null) {
         disabledIds = s.getDisabledIds();
         restrictedFlag = s.isRestricted();
      }
   }

   /**
    * Pops up save dialog and saves data to specified file.
    */
   public static void saveAsFile() {
      // Opens a save chooser seeded from the last-directory preference and records the choice. It
      // adds the filter's extension when needed, then asks SPVFrame's saver to write the file and
      // logs the result.
      final boolean flag = StringDecoder.flag;
      JFileChooser chooser = new JFileChooser();
      SaveFilter filter = new SaveFileFilter();
      String dir = PreferenceStore.getLastDirectory().getValue();
      // A null or empty stored directory leaves the chooser at its default start directory.
      if (dir != null && dir.length() > 0) {
         chooser.setCurrentDirectory(new File(dir));
      }
      chooser.setFileFilter(filter);
      if (chooser.showSaveDialog(null) == JFileChooser.APPROVE_OPTION) {
         String fileName = chooser.getSelectedFile().getAbsolutePath();
         PreferenceStore.getLastDirectory().setValue(chooser.getSelectedFile().getPath());
         // With flag set, nothing is written once the choice has been recorded.
         if (flag) {
            return;
         }
         // Appends the filter's extension when the chosen name is not accepted, for example a bare
         // name typed without one.
         if (!filter.accepts(fileName)) {
            fileName += filter.getExtension();
         }
         // Without a saver the choice is still recorded, but nothing is written and the busy state
         // is not touched.
         if (SPVFrame.getSaver() != null) {
            SPVFrame.prepare();
            try {
               SPVFrame.prepare();
               SPVFrame.getSaver().save(fileName);
               Logger.print(StringDecoder.decode(strings[0]) + fileName);
            }
            catch (LicenseException ex) {
               Logger.report(Logger.ERROR, StringDecoder.decode(strings[1]));
            }
            SPVFrame.setBusy(false);
         }
      }
   }

   /**
    * Encodes spaces in file path for exporter.
    *
    * @param path file path
    * @return modified file path with spaces substituted.
    */
   public static String encodeSpaces(String path) {
      // Copies the path char by char, putting strings[73] in place of each space. For example, "a
      // b" becomes "a", that entry, then "b". An empty path gives an empty result, and with flag
      // set a non-empty path comes back unchanged.
      final boolean flag = StringDecoder.flag;
      StringBuffer buf = new StringBuffer();
      int len = path.length();
      for (int i = 0; i < len; i++) {
         if (flag) {
            return path;
         }
         char c = path.charAt(i);
         if (c == ' ') {
            buf.append(strings[73]);
            if (flag) {
               buf.append(c);
            }
         } else {
            buf.append(c);
         }
      }
      return buf.toString();
   }


   /**
    * Validates given key for given type of product.
    *
    * @param key         product key
    * @param productType product type
    * @return true if key is valid
    */
   public static boolean validateKey(String key, String productType) {
      // Chooses a validator from the current license type and returns its verdict for the key.
      final boolean flag = StringDecoder.flag;
      boolean result = false;
      final LicenseType type = new LicenseType();
      // LicenseTypeMap.typeIndex maps the LicenseType ordinal to a case number: 1 and 2 use
      // KeyValidator with the product type, 3 uses FileValidator, and 4 and 5 use RemoteValidator.
      switch (LicenseTypeMap.typeIndex[type.getType().ordinal()]) {
         case 1:
         case 2:
            result = new KeyValidator().validate(key, productType);
            // With flag set each case falls through, so a later validator overwrites the earlier
            // result and the remote check decides.
            if (!flag) {
               break;
            }
            // falls through when the flag is set
         case 3:
            result = new FileValidator().validate(key);
            if (!flag) {
               break;
            }
            // falls through when the flag is set
         case 4:
         case 5:
            result = new RemoteValidator().verify(key);
            break;
      }
      // Any case number outside 1 to 5 leaves result false.
      return result;
   }

   /**
    * Validates key, shows notification in case of a failure.
    *
    * @param key product key
    * @return true if key is valid
    */
   public static boolean isValid(String key) {
      return validateAndWarn(key, "");
   }

   /**
    * Validates key, shows notification in case of a failure.
    *
    * @param key         product key
    * @param productType product type
    * @return true if key is valid
    */
   public static boolean validateAndWarn(String key, String productType) {
      boolean result = validateKey(key, productType);
      if (!result) {
         // A failed key is tried once more with strings[61] put in front of it, using the same
         // product type. For example, key K is retried as that prefix followed by K.
         result = validateKey(strings[61] + key, productType);
      }
      if (!result) {
         // Both attempts failed; the failure is logged under record code 20 before false is
         // returned.
         Logger.record(20, strings[62]);
      }
      return result;
   }

   /**
    * Checks license and returns true if user can run main application.
    * Tries to read config file and check its validity relative
    * to caller application version.
    *
    * @param validateVersion true to skip the file and fail with code 4
    * @param version         version to validate
    * @param checkFile       true to fall back to the license check on failure
    * @return true if user has license for this application
    */
   static boolean checkLicenseFile(boolean validateVersion,
                                   int version,
                                   boolean checkFile) {
      // With flag unset, the first failure found decides the result. A version request gives code
      // 4, an unreadable config file gives 1, content that does not match the version gives 2,
      // expired content gives 3 and limited content gives 7. Each failure returns checkFile &&
      // LicenseCheck.isAllowed(code); an unexpired, unlimited match returns true.
      final boolean flag = StringDecoder.flag;
      int code;
      if (validateVersion) {
         code = 4;
         if (!flag) {
            return checkFile && LicenseCheck.isAllowed(code);
         }
      }
      // findConfigFile runs again for the read below, so its lookup and log messages happen twice
      // on this path.
      if (!LicenseFile.isReadable(findConfigFile())) {
         code = 1;
         if (!flag) {
            return checkFile && LicenseCheck.isAllowed(code);
         }
      }
      String liText;
      try {
         // A read failure becomes empty content, which then goes through matchesCode like any
         // other text.
         liText = LicenseFile.readContent(findConfigFile());
      }
      catch (Exception e) {
         // no file
         liText = "";
      }
      if (LicenseFile.matchesCode(liText, version)) {
         // Expiry is only checked once the content matches the requested version.
         if (LicenseFile.isExpired(liText)) {
            code = 3;
            if (!flag) {
               return checkFile && LicenseCheck.isAllowed(code);
            }
         }
         if (!LicenseFile.isLimited(liText)) {
            return true;
         }
         code = 7;
         // With flag unset, code 7 goes on to the LicenseCheck fallback below; with flag set,
         // limited content is accepted.
         if (flag) {
            return true;
         }
      } else {
         code = 2;
      }
      // With flag unset, only codes 2 and 7 arrive here; with flag set, the earlier codes can fall
      // through as well. When checkFile is false, every failure code gives false.
      return checkFile && LicenseCheck.isAllowed(code);
   }

   /**
    * Returns property flag: <code>0</code> if the system property is empty,
    * <code>1</code> otherwise.
    *
    * @return property flag
    */
   public static int getPropertyFlag() {
      // A non-zero result makes initLookAndFeel skip the look-and-feel and locale setup and raise
      // the font scale instead.
      if (System.getProperty(strings[91]).equals("")) {
         return 0;
      }
      return 1;
   }

   /**
    * Checks the operating system name.
    *
    * @return true if the OS name has the expected prefix
    */
   public static boolean isWindowsOs() {
      // The property value is lowercased first, so the prefix test against strings[71] ignores
      // case on the property side.
      String osId = System.getProperty(strings[72]).toLowerCase();
      return osId.startsWith(strings[71]);
   }

   /**
    * Returns true if the system look and feel is in use on this OS.
    *
    * @return true for the system look and feel
    */
   public static boolean isSystemLookAndFeel() {
      // True only when the OS test passes and the installed look-and-feel class is the platform's
      // system look and feel.
      return isWindowsOs() && UIManager.getSystemLookAndFeelClassName().
              equals(UIManager.getLookAndFeel().getClass().getName());
   }

   /**
    * Returns locale tag specified by user.
    *
    * @return locale tag.
    */
   static String readLocaleTag() {
      String localeTag;
      // Reads file strings[70] with one read call into an 80-char buffer, so a longer file is cut
      // off at 80 chars.
      final int bufLen = 80;
      char[] data = new char[bufLen];
      int len;
      try (final FileReader reader = new FileReader(strings[70])) {
         len = reader.read(data);
      }
      catch (Exception e) {
         // A missing or unreadable file gives an empty tag, which matches none of the tags that
         // initLookAndFeel tests.
         localeTag = "";
         return localeTag;
      }
      // read returns -1 for an empty file, and Math.max turns that into a zero-length tag. trim
      // then drops a trailing newline, so a file holding "xy" and a line break yields "xy".
      localeTag = new String(data, 0, Math.max(len, 0));
      localeTag = localeTag.trim();
      return localeTag;
   }

   /**
    * Initializes look and feel.
    */
   static void initLookAndFeel() {
      final boolean flag = StringDecoder.flag;
      // Property strings[84] is set before anything else, whatever path the rest of the method
      // takes.
      System.setProperty(strings[84], strings[89]);
      // the font scale is only raised when the look and feel is not set here
      lookAndFeel:
      {
         // Only a zero property flag installs SPVFrame's look and feel and applies the user's
         // locale tag.
         int propertyFlag = getPropertyFlag();
         if (propertyFlag == 0) {
            try {
               UIManager.setLookAndFeel(SPVFrame.getLookAndFeel());
               String localeTag = readLocaleTag();
               // Tags are compared exactly and case-sensitively against four table entries. The
               // first match sets the default locale and, with flag unset, leaves the block.
               if (localeTag.compareTo(strings[88]) == 0) {
                  Locale.setDefault(Locales.tagOnlyLocale);
                  if (!flag) {
                     break lookAndFeel;
                  }
               }
               if (localeTag.compareTo(strings[87]) == 0) {
                  Locale.setDefault(Locales.firstGroupMain);
                  if (!flag) {
                     break lookAndFeel;
                  }
               }
               if (localeTag.compareTo(strings[90]) == 0) {
                  Locale.setDefault(Locales.secondGroupMain);
                  if (!flag) {
                     break lookAndFeel;
                  }
               }
               if (localeTag.compareTo(strings[86]) == 0) {
                  Locale.setDefault(Locales.thirdGroupMain);
                  if (!flag) {
                     break lookAndFeel;
                  }
               }
               // When no tag matches, the current default locale is kept.
               Locale.setDefault(Locale.getDefault()); // reset default
               break lookAndFeel;
            }
            catch (Exception ex) {
               // A look-and-feel failure is logged as a warning and, with flag unset, also skips
               // the font-scale change.
               Logger.warning(ex.getMessage());
               if (!flag) {
                  break lookAndFeel;
               }
            }
         }
         setFontScale(1.2f);
      }
      // Six locales are appended on every call, so repeated calls add duplicates;
      // isSupportedLocale only uses contains, which duplicates do not affect.
      supportedLocales.add(Locales.firstGroupOther);
      supportedLocales.add(Locales.firstGroupMain);
      supportedLocales.add(Locales.firstGroupExtra);
      supportedLocales.add(Locales.secondGroupMain);
      supportedLocales.add(Locales.secondGroupOther);
      supportedLocales.add(Locales.thirdGroupMain);
      // Property strings[85] is set only when isWindowsOs passes.
      if (isWindowsOs()) {
         System.setProperty(strings[85], strings[83]);
      }
   }

   /**
    * Filled only by initLookAndFeel, so isSupportedLocale returns false for every locale until
    * that method has run.
    */
   private static Vector<Locale> supportedLocales = new Vector<Locale>();

   public static boolean isSupportedLocale() {
      return supportedLocales.contains(Locale.getDefault());
   }

   /**
    * Modifies UI so that it supports correct locales.
    * Sets font for locales, if such font available.
    *
    * @param frame main frame
    */
   static void applyFonts(SPVFrame frame) {
      final boolean flag = StringDecoder.flag;
      final Locale locale = Locale.getDefault();
      String[] fontNames;
      // The size comes from the font under key strings[14], read before that key is overwritten
      // below, so the new font keeps the current look-and-feel size.
      Font f = (Font) UIManager.get(strings[14]);
      try {
         // strings[25] is the base font, with strings[54] tried if constructing it throws. The
         // locale-based search below can replace either one.
         font = new Font(strings[25], Font.PLAIN, f.getSize());
      }
      catch (Exception e) {
         font = new Font(strings[54], Font.PLAIN, f.getSize());
      }

      GraphicsEnvironment env =
              GraphicsEnvironment.getLocalGraphicsEnvironment();
      // Family names are listed in Locale.US, so candidates compare against those names whatever
      // the default locale is.
      String[] envFontNames =
              env.getAvailableFontFamilyNames(Locale.US);

      fontSelection:
      {
         // Each locale group gets four candidates, led by strings[25]. With flag set, later group
         // tests run too and can replace the list.
         if (locale.equals(Locales.firstFontGroupMain) || locale.equals(Locales.firstFontGroupOther)) {
            fontNames = new String[]{strings[25], strings[15], strings[28], strings[4]};
            if (!flag) {
               break fontSelection;
            }
         }

         if (locale.equals(Locales.secondFontGroupMain) || locale.equals(Locales.secondFontGroupOther) || locale.equals(Locales.secondFontGroupExtra)) {
            fontNames = new String[]{strings[25], strings[33], strings[18], strings[12]};
            if (!flag) {
               break fontSelection;
            }
         }

         if (locale.equals(Locales.thirdFontGroupMain) || locale.equals(Locales.thirdFontGroupOther)) {
            fontNames = new String[]{strings[25], strings[6], strings[36], strings[10]};
            if (!flag) {
               break fontSelection;
            }
         }

         // With flag unset, the fourth group keeps its own list; with flag set, it gets the same
         // two-font list as every other locale.
         if (locale.equals(Locales.fourthFontGroupMain) || locale.equals(Locales.fourthFontGroupOther)) {
            fontNames = new String[]{strings[25], strings[42], strings[53], strings[3]};
            if (flag) {
               fontNames = new String[]{strings[25], strings[54]};
            }
         } else {
            fontNames = new String[]{strings[25], strings[54]};
         }
      }

      // the first available font wins
      for (String fontName : fontNames) {
         // A candidate is used only when StringDecoder.indexOf finds it in the available families.
         // With flag set the loop keeps going, so the last available candidate wins instead.
         if (StringDecoder.indexOf(envFontNames, fontName) > -1) {
            font = new Font(fontName, Font.PLAIN, f.getSize());
            if (!flag) {
               break;
            }
         }
      }

      // The same font is installed under 39 UIManager keys, so components that read these defaults
      // get the chosen font.
      UIManager.put(strings[2], font);
      UIManager.put(strings[37], font);
      UIManager.put(strings[38], font);
      UIManager.put(strings[14], font);
      UIManager.put(strings[40], font);
      UIManager.put(strings[11], font);
      UIManager.put(strings[44], font);
      UIManager.put(strings[46], font);
      UIManager.put(strings[13], font);
      UIManager.put(strings[35], font);
      UIManager.put(strings[16], font);
      UIManager.put(strings[21], font);
      UIManager.put(strings[45], font);
      UIManager.put(strings[48], font);
      UIManager.put(strings[17], font);
      UIManager.put(strings[47], font);
      UIManager.put(strings[52], font);
      UIManager.put(strings[27], font);
      UIManager.put(strings[51], font);
      UIManager.put(strings[19], font);
      UIManager.put(strings[31], font);
      UIManager.put(strings[9], font);
      UIManager.put(strings[39], font);
      UIManager.put(strings[43], font);
      UIManager.put(strings[50], font);
      UIManager.put(strings[22], font);
      UIManager.put(strings[8], font);
      UIManager.put(strings[34], font);
      UIManager.put(strings[20], font);
      UIManager.put(strings[49], font);
      UIManager.put(strings[5], font);
      UIManager.put(strings[24], font);
      UIManager.put(strings[29], font);
      UIManager.put(strings[7], font);
      UIManager.put(strings[23], font);
      UIManager.put(strings[41], font);
      UIManager.put(strings[26], font);
      UIManager.put(strings[32], font);
      UIManager.put(strings[30], font);
      frame.setFont(font);
      // Settings receives the name of the font finally chosen, the base font when no candidate was
      // available.
      Settings.setFontName(font.getName());
   }

   /**
    * Returns default font.
    *
    * @return default font
    */
   public static Font getFont() {
      return font;
   }

   private static boolean verbose = false;

   public static boolean isVerbose() {
      return verbose;
   }

   public static void setVerbose(boolean verbose) {
      ScaleUtil.verbose = verbose;
      // Logs one of two table messages, depending on the new mode.
      Logger.report(Logger.INFO, verbose ? strings[56] : strings[55]);
   }

   /**
    * Optional confirmation routine.
    *
    * @param text  confirmation text
    * @param title dialog title
    * @return true if user confirmed
    */
   public static boolean confirm(String text, String title) {
      // A YES_NO dialog returns YES_OPTION, which has the same value as OK_OPTION, so Yes gives
      // true; No or closing the dialog gives false.
      return (JOptionPane.showOptionDialog(SPVFrame.mainFrame,
              text, title, JOptionPane.YES_NO_OPTION,
              JOptionPane.QUESTION_MESSAGE,
              null, null, null) == JOptionPane.OK_OPTION);
   }

   /**
    * Returns icon image.
    *
    * @return icon image
    */
   public static Image getIconImage() {
      // The icon file strings[81] is loaded from the data directory.
      ImageIcon icon = new ImageIcon(getDataDir() + strings[81]);
      return icon.getImage();
   }

   /**
    * Array of strings, used in this class.
    */
   private static final String[] strings = {
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars("")),
           decryptString(prepareChars(""))
   };

   private static char[] prepareChars(String initial) {
      // Empty arrays and arrays of two or more chars pass through unchanged. A one-char array gets
      // that char XORed with 0x45 first, so after decryptString uses key 124 at index 0, its net
      // XOR is 0x45 ^ 124 = 0x39.
      char[] chars = initial.toCharArray();
      if (chars.length < 2) {
         if (chars.length == 0) {
            return chars;
         }
         chars[0] ^= 0x45;
      }
      return chars;
   }

   /**
    * Modifies the array in place, XORing each char with a key chosen by its position.
    */
   private static String decryptString(final char[] array) {
      for (int n = 0; n < array.length; n++) {
         int key;
         // The keys repeat every five positions, so a seven-char array uses 124, 6, 47, 120, 69,
         // 124, 6.
         switch (n % 5) {
            case 0:
               key = 124;
               break;
            case 1:
               key = 6;
               break;
            case 2:
               key = 47;
               break;
            case 3:
               key = 120;
               break;
            default:
               key = 69;
               break;
         }
         array[n] ^= key;
      }
      // The result is interned, so equal decoded strings share one instance.
      return new String(array).intern();
   }
}
