package com.daltevex.docking;

import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

/**
 * The toggle button of a dockable on a DockingBar.
 */
public class DockingButton extends JToggleButton {

  public DockingButton(DockingAnchor anchor) {
    if (anchor == DockingAnchor.LEFT || anchor == DockingAnchor.RIGHT) {
      // In a column the text stands under the icon, so the buttons stay narrow.
      setVerticalTextPosition(SwingConstants.BOTTOM);
      setHorizontalTextPosition(SwingConstants.CENTER);
    }
  }
}
