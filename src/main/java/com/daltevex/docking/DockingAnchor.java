package com.daltevex.docking;

/**
 * The side of a window along which a DockingBar lays out its buttons.
 */
public enum DockingAnchor {
  TOP, BOTTOM, LEFT, RIGHT
}
