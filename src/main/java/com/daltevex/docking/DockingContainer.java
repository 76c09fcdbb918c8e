package com.daltevex.docking;

import javax.swing.JPanel;

/**
 * The area that a DockingBar shows its dockables in.
 */
public class DockingContainer extends JPanel {
}
