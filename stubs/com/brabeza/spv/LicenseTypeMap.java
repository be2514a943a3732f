// Stand-in for the licence module, which this project does not have: it always refuses.
package com.brabeza.spv;

public class LicenseTypeMap {
   /** The validator case of each {@link LicenseType.Kind}, by ordinal. */
   public static final int[] typeIndex = {1, 3, 4};
}
