/*
 * Stand-in for the docking add-on of a commercial look-and-feel that no package registry serves.
 * The stand-in docking view needs no look-and-feel support, so this add-on carries nothing.
 */
package de.javasoft.swing.plaf.addons;

public class JYDockingAddon {
}
