/*
 * Accepts folders and file names ending in .spv, in any letter case.
 */
package com.brabeza.spv;

/**
 * The filter for project files.
 */
public class SaveFileFilter extends SaveFilter {
   @Override
   public String getExtension() {
      return ".spv";
   }

   @Override
   public String getDescription() {
      return "Project files (*.spv)";
   }
}
