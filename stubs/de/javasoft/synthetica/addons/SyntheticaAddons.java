/*
 * Stand-in for the add-on registry of a commercial look-and-feel that no package registry serves.
 * It keeps the add-ons contributed to it.
 */
package de.javasoft.synthetica.addons;

import java.util.ArrayList;
import java.util.List;

import de.javasoft.swing.plaf.addons.JYDockingAddon;

public final class SyntheticaAddons {
  private static final List<JYDockingAddon> ADDONS = new ArrayList<JYDockingAddon>();

  private SyntheticaAddons() {
  }

  public static synchronized void contribute(JYDockingAddon addon) {
    ADDONS.add(addon);
  }
}
