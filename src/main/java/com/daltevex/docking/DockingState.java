package com.daltevex.docking;

/**
 * The state a DockingBar keeps for each attached dockable. A new state is DOCKED and not shown.
 */
class DockingState {
  private boolean shown;
  private DockingType type = DockingType.DOCKED;

  /**
   * Whether the dockable is shown in the DockingContainer.
   */
  boolean a() {
    return shown;
  }

  void a(boolean shown) {
    this.shown = shown;
  }

  void a(DockingType type) {
    this.type = type;
  }

  /**
   * Whether the dockable is floating.
   */
  boolean b() {
    return type == DockingType.FLOATING;
  }

  /**
   * Whether the dockable is sliding.
   */
  boolean c() {
    return type == DockingType.SLIDING;
  }
}
