package com.brabeza.spv;

import com.brabeza.Settings;

/**
 * A part that takes on the loaded project's settings.
 */
public interface Configurable {
   void applyConfig(Settings s);
}
