// Stand-in for the licence module, which this project does not have: it always refuses.
package com.brabeza.spv;

public class FileValidator {
   /** No licence file key is valid. */
   public boolean validate(String key) {
      return false;
   }
}
