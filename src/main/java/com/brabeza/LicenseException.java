package com.brabeza;

/**
 * Thrown where the licence does not allow an action.
 */
public class LicenseException extends Exception {
   public LicenseException(String message) {
      super(message);
   }
}
