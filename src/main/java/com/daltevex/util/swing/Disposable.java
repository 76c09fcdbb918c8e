package com.daltevex.util.swing;

/**
 * An object that holds resources and releases them when it is no longer used.
 */
public interface Disposable {

  /**
   * Releases the resources held by this object.
   */
  void dispose();
}
