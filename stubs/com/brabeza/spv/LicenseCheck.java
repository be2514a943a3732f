// Stand-in for the licence module, which this project does not have: it always refuses.
package com.brabeza.spv;

import com.brabeza.ui.Logger;

public class LicenseCheck {
   /** Says why the licence check failed and refuses. */
   public static boolean isAllowed(int code) {
      String[] reasons = {"", "no licence file", "the licence does not match this version", "the licence has expired",
              "the version check failed", "", "", "the licence is limited"};
      Logger.warning("Licence refused (code " + code + "): " + (code > 0 && code < reasons.length ? reasons[code] : ""));
      return false;
   }
}
