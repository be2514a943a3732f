package com.brabeza.ui;

/**
 * Session control flags.
 */
public class SessionFlags {
   public static int controlFlag = 0;
}
