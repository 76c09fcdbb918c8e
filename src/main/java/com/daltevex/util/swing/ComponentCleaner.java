package com.daltevex.util.swing;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ActionListener;
import java.awt.event.MouseListener;

import javax.swing.AbstractButton;
import javax.swing.JComponent;

/**
 * Releases what a component holds, so that it and what it refers to can be collected.
 */
public final class ComponentCleaner {

  private ComponentCleaner() {
  }

  /**
   * Removes the component's mouse listeners, a button's action listeners and a pop-up menu. A
   * container's children are cleaned the same way and then removed.
   */
  public static void cleanComponent(Component component) {
    for (MouseListener listener : component.getMouseListeners()) {
      component.removeMouseListener(listener);
    }
    if (component instanceof AbstractButton) {
      final AbstractButton button = (AbstractButton) component;
      for (ActionListener listener : button.getActionListeners()) {
        button.removeActionListener(listener);
      }
    }
    if (component instanceof JComponent) {
      ((JComponent) component).setComponentPopupMenu(null);
    }
    if (component instanceof Container) {
      final Container container = (Container) component;
      for (Component child : container.getComponents()) {
        cleanComponent(child);
      }
      container.removeAll();
    }
  }
}
