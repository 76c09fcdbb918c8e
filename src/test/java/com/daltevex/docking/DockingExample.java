/*
 * Builds a frame with a left DockingBar beside the DockingContainer it fills, and attaches three
 * dockables in array order. The test reads the package-private fields directly, and main shows the
 * window on the event thread.
 */
package com.daltevex.docking;

import java.awt.BorderLayout;

import javax.swing.JFrame;
import javax.swing.JList;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

/**
 * A window with a DockingBar on its left and three DecoratedDockables in its DockingContainer.
 */
public class DockingExample {
  final JFrame frame = new JFrame("Docking example");
  final DockingContainer container = new DockingContainer();
  final DockingBar bar = new DockingBar(container, DockingAnchor.LEFT);
  /**
   * Per the test, the arguments are the component, the button's short title, the long title for
   * the title bar and floating frame, the tooltip description, and the icon.
   */
  final DecoratedDockable[] dockables = {
          new DecoratedDockable(new JScrollPane(new JTextArea("Some notes")), "Notes", "Notes editor",
                  "A text area", UIManager.getIcon("FileView.fileIcon")),
          new DecoratedDockable(new JScrollPane(new JList<String>(new String[] {"One", "Two", "Three"})), "List",
                  "A list of items", "A list", UIManager.getIcon("FileView.directoryIcon")),
          new DecoratedDockable(new JScrollPane(new JTree()), "Tree", "A tree of items", "A tree",
                  UIManager.getIcon("FileView.computerIcon"))
  };

  DockingExample() {
    frame.add(bar, BorderLayout.WEST);
    frame.add(container, BorderLayout.CENTER);
    // Attach order fixes the button indexes, and the first dockable attached is the one shown.
    for (DecoratedDockable dockable : dockables) {
      bar.attach(dockable);
    }
    // Closing disposes only this frame rather than exiting the JVM.
    frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
    frame.setSize(640, 480);
  }

  public static void main(String[] args) {
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        new DockingExample().frame.setVisible(true);
      }
    });
  }
}
