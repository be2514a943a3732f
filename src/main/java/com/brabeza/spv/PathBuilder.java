package com.brabeza.spv;

import java.io.File;

/**
 * A folder below a base path, created when asked for.
 */
public class PathBuilder {
   private final File directory;

   public PathBuilder(String base, String folder) {
      directory = new File(base, folder);
   }

   /** Returns the folder's path, creating it when it is missing. */
   public String getDirectory() {
      directory.mkdirs();
      return directory.getPath();
   }
}
