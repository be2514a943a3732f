// Stand-in for the licence module, which this project does not have: it always refuses.
package com.brabeza.spv;

public class KeyValidator {
   /** No key is valid. */
   public boolean validate(String key, String productType) {
      return false;
   }
}
