// Stand-in for the licence module, which this project does not have: it always refuses.
package com.brabeza.spv;

/**
 * Stands in for the licence server: it contacts nothing and refuses every key.
 */
public class RemoteValidator {
   public boolean verify(String key) {
      return false;
   }
}
