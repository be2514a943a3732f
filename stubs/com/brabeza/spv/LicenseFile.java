// Stand-in for the licence module, which this project does not have: it always refuses.
package com.brabeza.spv;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class LicenseFile {
   /** True for a readable regular file. */
   public static boolean isReadable(String path) {
      File file = new File(path);
      return file.isFile() && file.canRead();
   }

   public static String readContent(String path) throws IOException {
      return new String(Files.readAllBytes(new File(path).toPath()), StandardCharsets.UTF_8);
   }

   /** No licence text matches. */
   public static boolean matchesCode(String text, int version) {
      return false;
   }

   public static boolean isExpired(String text) {
      return true;
   }

   public static boolean isLimited(String text) {
      return true;
   }
}
