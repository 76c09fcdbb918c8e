package com.daltevex.docking;

import com.daltevex.util.swing.Disposable;

import java.awt.Container;

import javax.swing.Icon;
import javax.swing.JComponent;

/**
 * A dockable component.
 */
public interface Dockable extends Disposable {

  /**
   * Gets the component for the dockable.
   *
   * @return the component for the dockable.
   */
  JComponent getComponent();

  /**
   * Gets the short title.
   *
   * @return the short title.
   */
  String getShortTitle();

  /**
   * Gets the title.
   *
   * @return the title.
   */
  String getTitle();

  /**
   * Gets the description.
   *
   * @return the description.
   */
  String getDescription();

  /**
   * Gets the icon.
   *
   * @return the icon.
   */
  Icon getIcon();

  /**
   * Sets the docking bar.
   *
   * @param dockingBar defines which docking bar contains the dockable.
   */
  void setDockingBar(DockingBar dockingBar);

   /**
    * Removes the managed container from its docked place and returns it, so it can be put in
    * another window.
    */
   Container detachContainer();

  /**
   * Re-docks the container returned by detachContainer. Callers remove it from its current parent
   * first.
   */
  void attachContainer();

  /**
   * The managed container, whether docked or detached.
   */
  Container getContainer();
}
