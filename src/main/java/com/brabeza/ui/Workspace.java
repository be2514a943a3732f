package com.brabeza.ui;

import com.brabeza.Project;
import com.brabeza.spv.SPVFrame;

/**
 * The program's workspace: its document is the loaded project.
 */
public class Workspace {
   private static final Workspace instance = new Workspace();

   public static Workspace getInstance() {
      return instance;
   }

   public Project getDocument() {
      return SPVFrame.getProject();
   }
}
