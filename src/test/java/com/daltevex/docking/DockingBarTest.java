/*
 * Builds and shows the example window before each test and disposes every open window after, so
 * each test starts with three dockables attached, in order, to a bar on the left. The tests act
 * through bar buttons, their pop-up menus, title-bar buttons, mouse events and direct calls on the
 * bar. They then check where each dockable's component and container sit in the component tree,
 * which buttons are selected, and which windows still exist. The find helper locates title-bar
 * parts by label text or tooltip.
 */
package com.daltevex.docking;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

/**
 * The jobs of the docking library, run through the example's window under a real display.
 */
public class DockingBarTest {
  private DockingExample example;
  private DockingBar bar;
  private DecoratedDockable notes;
  private DecoratedDockable list;
  private DecoratedDockable tree;

  /**
   * Showing the frame here is what lets later checks such as isShowing hold for the docked
   * container.
   */
  @Before
  public void showExample() {
    example = new DockingExample();
    bar = example.bar;
    notes = example.dockables[0];
    list = example.dockables[1];
    tree = example.dockables[2];
    example.frame.setVisible(true);
  }

  /**
   * Window.getWindows also lists floating and sliding windows a test opened, so none of them carry
   * over into the next test.
   */
  @After
  public void disposeWindows() {
    for (Window window : Window.getWindows()) {
      window.dispose();
    }
  }

  /**
   * This relies on the bar holding DockingButtons at indexes in attach order; any other component
   * at that index makes the cast throw.
   */
  private static DockingButton button(DockingBar bar, int index) {
    return (DockingButton) bar.getComponent(index);
  }

  /**
   * The first label or component below the parent whose text or tooltip is the given text.
   */
  private static JComponent find(Container parent, String text) {
    // The search is depth-first and pre-order: a matching parent wins over its children, and null
    // comes back when nothing matches. A JLabel matches on its text, and any JComponent, labels
    // included, matches on its tooltip.
    for (Component child : parent.getComponents()) {
      if (child instanceof JLabel && text.equals(((JLabel) child).getText())
              || child instanceof JComponent && text.equals(((JComponent) child).getToolTipText())) {
        return (JComponent) child;
      }
      final JComponent found = child instanceof Container ? find((Container) child, text) : null;
      if (found != null) {
        return found;
      }
    }
    return null;
  }

  @Test
  public void attachAddsButtonsInOrderAndShowsTheFirst() {
    for (int i = 0; i < 3; i++) {
      final DockingButton button = button(bar, i);
      assertEquals(example.dockables[i].getShortTitle(), button.getText());
      assertSame(example.dockables[i].getIcon(), button.getIcon());
      assertEquals(example.dockables[i].getDescription(), button.getToolTipText());
    }
    assertEquals(Arrays.asList(notes, list, tree), bar.getDockables());
    assertTrue(button(bar, 0).isSelected());
    // Only the first attached dockable starts out docked into the example's container.
    assertSame(example.container, notes.getComponent().getParent());
    assertTrue(notes.getContainer().isShowing());
  }

  @Test
  public void topBarLaysOutARowAndLeftBarAColumn() {
    // This bar is never put in a window, so it gets a size and a layout call by hand. With a first
    // button of width w, the second button must start at x = w on the same y.
    final DockingBar top = new DockingBar(new DockingContainer(), DockingAnchor.TOP);
    top.attach(new DecoratedDockable(new JLabel(), "One", null));
    top.attach(new DecoratedDockable(new JLabel(), "Two", null));
    top.setSize(400, 40);
    top.doLayout();
    assertEquals(0, button(top, 0).getX());
    assertEquals(button(top, 0).getWidth(), button(top, 1).getX());
    assertEquals(button(top, 0).getY(), button(top, 1).getY());

    // Validating the shown frame lays out the left bar, whose buttons must stack with the second
    // at y equal to the first one's height.
    example.frame.validate();
    assertEquals(0, button(bar, 0).getY());
    assertEquals(button(bar, 0).getHeight(), button(bar, 1).getY());
    assertEquals(button(bar, 0).getX(), button(bar, 1).getX());
  }

  @Test
  public void clickingSwitchesAndHides() {
    // Selecting another button swaps the docked component, so at most one dockable is shown at a
    // time.
    button(bar, 1).doClick();
    assertTrue(button(bar, 1).isSelected());
    assertFalse(button(bar, 0).isSelected());
    assertSame(example.container, list.getComponent().getParent());
    assertNull(notes.getComponent().getParent());

    // Clicking the selected button again hides its dockable and leaves the container invisible.
    button(bar, 1).doClick();
    assertFalse(button(bar, 1).isSelected());
    assertNull(list.getComponent().getParent());
    assertFalse(example.container.isVisible());
  }

  @Test
  public void titleBarShowsTitleAndHidesOrFloatsOnlyOnABar() {
    // The title bar shows the long title, not the button's short title "Notes".
    final JLabel title = (JLabel) find(notes.getComponent(), "Notes editor");
    assertSame(notes.getIcon(), title.getIcon());
    assertTrue(SwingUtilities.isDescendingFrom(notes.getContainer(), notes.getComponent()));
    // A dockable that was never attached keeps its Float and Hide buttons invisible.
    final DecoratedDockable loose = new DecoratedDockable(new JLabel(), "Loose", null);
    assertFalse(find(loose.getComponent(), "Float").isVisible());
    assertFalse(find(loose.getComponent(), "Hide").isVisible());

    ((AbstractButton) find(notes.getComponent(), "Hide")).doClick();
    // The title bar's Hide button has the same effect as deselecting the bar button.
    assertFalse(button(bar, 0).isSelected());
    assertFalse(example.container.isVisible());

    ((AbstractButton) find(notes.getComponent(), "Float")).doClick();
    assertEquals("Notes editor", ((JFrame) SwingUtilities.getWindowAncestor(notes.getContainer())).getTitle());
  }

  @Test
  public void floatingFromTheMenuThenClosingTheWindowDocksAgain() {
    ((JMenuItem) button(bar, 1).getComponentPopupMenu().getComponent(0)).doClick();
    // The pop-up menu's first item floats the dockable in a frame titled with its long title.
    final JFrame window = (JFrame) SwingUtilities.getWindowAncestor(list.getContainer());
    assertEquals("A list of items", window.getTitle());
    assertTrue(window.isShowing());

    // While floating, deselecting the button leaves the container in its floating window.
    button(bar, 1).doClick();
    assertFalse(button(bar, 1).isSelected());
    assertSame(window, SwingUtilities.getWindowAncestor(list.getContainer()));

    // Closing the floating window disposes it, puts the container back inside the dockable's
    // component, and docks and selects the dockable again.
    window.dispatchEvent(new WindowEvent(window, WindowEvent.WINDOW_CLOSING));
    assertFalse(window.isDisplayable());
    assertTrue(SwingUtilities.isDescendingFrom(list.getContainer(), list.getComponent()));
    assertSame(example.container, list.getComponent().getParent());
    assertTrue(button(bar, 1).isSelected());

    bar.setFloating(list, true);
    final Window floating = SwingUtilities.getWindowAncestor(list.getContainer());
    bar.detach(list);
    assertFalse(floating.isDisplayable());
    assertTrue(SwingUtilities.isDescendingFrom(list.getContainer(), list.getComponent()));
  }

  @Test
  public void restingOnAButtonSlidesOutAndSlidingOffDocks() throws Exception {
    final DockingButton button = button(bar, 2);
    // Only an enter event is sent; the one-second sleep gives the button's timer time to queue the
    // slide-out.
    button.dispatchEvent(new MouseEvent(button, MouseEvent.MOUSE_ENTERED, System.currentTimeMillis(), 0, 1, 1, 0, false));
    Thread.sleep(1000);
    // Lets the event thread run what the timer queued.
    SwingUtilities.invokeAndWait(new Runnable() {
      public void run() {
      }
    });
    // The sliding window has no decorations and measures 50 by 50.
    final JFrame window = (JFrame) SwingUtilities.getWindowAncestor(tree.getContainer());
    assertTrue(window.isUndecorated());
    assertEquals(new Dimension(50, 50), window.getSize());

    bar.setSliding(tree, false);
    assertFalse(window.isDisplayable());
    assertTrue(SwingUtilities.isDescendingFrom(tree.getContainer(), tree.getComponent()));
  }

  @Test
  public void detachAndRemoveAllEmptyTheBar() {
    // Once the first dockable is detached, the remaining buttons shift down one index and its Hide
    // button goes back to invisible.
    bar.detach(notes);
    assertEquals(Arrays.asList(list, tree), bar.getDockables());
    assertEquals("List", button(bar, 0).getText());
    assertNull(notes.getComponent().getParent());
    assertFalse(find(notes.getComponent(), "Hide").isVisible());

    // Showing a dockable first checks that removeAll also undocks it and hides the container.
    button(bar, 0).doClick();
    bar.removeAll();
    assertTrue(bar.getDockables().isEmpty());
    // The bar still has a component at index 0 after removeAll, so instanceof is used here where
    // the cast helper would throw.
    assertFalse(bar.getComponent(0) instanceof DockingButton);
    assertNull(list.getComponent().getParent());
    assertFalse(example.container.isVisible());
  }

  @Test
  public void disposeReleasesButtonsContainerAndReferences() {
    // The button is read before dispose because afterwards it is no longer reachable through the
    // bar.
    final DockingButton button = button(bar, 0);
    bar.dispose();
    assertEquals(0, button.getMouseListeners().length);
    assertEquals(0, button.getActionListeners().length);
    assertNull(button.getComponentPopupMenu());
    assertEquals(0, example.container.getComponentCount());
    assertTrue(bar.getDockables().isEmpty());

    // After a dockable is disposed, both its component and its container are null.
    notes.dispose();
    assertNull(notes.getComponent());
    assertNull(notes.getContainer());
  }
}
