package com.daltevex.docking;

/**
 * Where the content of an attached dockable is: in its docked place, in a floating window or in a
 * sliding window.
 */
public enum DockingType {
  DOCKED, FLOATING, SLIDING
}
