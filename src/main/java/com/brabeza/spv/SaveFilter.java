package com.brabeza.spv;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * A file chooser filter for one extension.
 */
public abstract class SaveFilter extends FileFilter {
   /** The extension with its dot. */
   public abstract String getExtension();

   public boolean accepts(String fileName) {
      return fileName.toLowerCase().endsWith(getExtension());
   }

   @Override
   public boolean accept(File f) {
      return f.isDirectory() || accepts(f.getName());
   }
}
