package com.brabeza;

/**
 * The date format a project file names for itself.
 */
public class ReportFile {
   public enum Format { FIRST, SECOND, THIRD }

   private final Format formatFirst;
   private final int value;
   private final String dateSeparator;

   public ReportFile(Format formatFirst, int value, String dateSeparator) {
      this.formatFirst = formatFirst;
      this.value = value;
      this.dateSeparator = dateSeparator;
   }

   public Format getFormatFirst() {
      return formatFirst;
   }

   /** The pattern's place in the program's list of date formats. */
   public int getValue() {
      return value;
   }

   public String getDateSeparator() {
      return dateSeparator;
   }
}
