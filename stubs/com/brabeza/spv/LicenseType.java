// Stand-in for the licence module, which this project does not have: it always refuses.
package com.brabeza.spv;

public class LicenseType {
   /** How a licence is checked. */
   public enum Kind { KEY, FILE, SERVER }

   /** The stand-in checks keys. */
   public Kind getType() {
      return Kind.KEY;
   }
}
