/*
 * Keeps one toggle button per attached dockable in a row or column and shows at most one
 * dockable's component at a time in the shared DockingContainer. It can also move a dockable's
 * container into a separate JFrame to float it, or into a small undecorated frame to slide it, and
 * back again. Three collections keyed by the dockable (a list that fixes the button order, plus a
 * button map and a DockingState map) are kept in step by attach, detach and removeAll. Button
 * clicks, the popup menu and the hover timer all end in setActive, setFloating or setSliding. A
 * dockable must be attached before any other call, because its state is looked up without a null
 * check.
 */
package com.daltevex.docking;

import com.daltevex.util.swing.ComponentCleaner;
import com.daltevex.util.swing.Disposable;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Point;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.swing.AbstractAction;
import javax.swing.Box;
import javax.swing.JFrame;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.OverlayLayout;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/**
 * A component in which dockables can be attached.
 */
public class DockingBar extends JPanel implements Disposable {
  /**
   * Insertion order here decides button order in relayout; the maps give no order.
   */
  private final List<Dockable> dockables;
  private final Map<Dockable, DockingButton> buttons;
  private final Map<Dockable, DockingState> states;
  private final DockingAnchor anchor;
  private final DockingContainer container;
  private Timer timer;
  private InsideTimerAction insideTimerAction;

  public DockingBar(DockingContainer container, DockingAnchor anchor) {
    this.container = container;
    this.anchor = anchor;

    dockables = new ArrayList<Dockable>();
    buttons = new HashMap<Dockable, DockingButton>();
    states = new HashMap<Dockable, DockingState>();

    insideTimerAction = new InsideTimerAction();

    // One-shot timer shared by all buttons: entering a button starts it and leaving stops it, so a
    // slide happens only when the pointer rests 750 ms on a button.
    timer = new Timer(750, insideTimerAction);
    timer.setRepeats(false);

    setLayout(new GridBagLayout());
    setOpaque(false);
  }

  /**
   * Also hands this bar to the dockable; for a DecoratedDockable that shows its float and hide
   * title buttons. The first dockable attached to an empty bar is shown at once. For example,
   * attaching A and then B leaves A shown and B's button unselected.
   */
  public void attach(final Dockable dockable) {
    dockable.setDockingBar(this);

    // Read before the add, because afterwards the list is never empty.
    final boolean empty = dockables.isEmpty();
    dockables.add(dockable);

    final DockingButton button = new DockingButton(anchor);
    button.setText(dockable.getShortTitle());
    button.setIcon(dockable.getIcon());
    button.setToolTipText(dockable.getDescription());

    final JPopupMenu menu = new JPopupMenu();
    menu.add(new JMenuItem(new AbstractAction("Float") {
      public void actionPerformed(ActionEvent e) {
        setFloating(dockable, true);
      }
    }));
    button.setComponentPopupMenu(menu);
    // Attaching the same dockable twice adds a second list entry, while the new button and state
    // replace the old map entries.
    buttons.put(dockable, button);

    states.put(dockable, new DockingState());

    button.addActionListener(new ActionListener() {
      public void actionPerformed(ActionEvent e) {
        // The button has already toggled when this runs, so clicking a selected button hides its
        // dockable.
        setActive(dockable, button.isSelected());
      }
    });

    button.addMouseListener(new MouseAdapter() {
      @Override
      public void mouseEntered(MouseEvent e) {
        insideTimerAction.setDockable(dockable);
        timer.start();
      }

      @Override
      public void mouseExited(MouseEvent e) {
        timer.stop();
      }
    });

    // Set again on every attach; setActive adds only one child at a time, so the overlay holds a
    // single component.
    container.setLayout(new OverlayLayout(container));
    if (empty) {
      setActive(dockable, true);
    }

    relayout();
  }


  /**
   * Detaches the given dockable.
   */
  public void detach(Dockable dockable) {
    final DockingState state = states.get(dockable);
    // A floating or sliding dockable gets its content back and its window is closed. It is not
    // shown, so another shown dockable stays.
    if (state.b() || state.c()) {
      final Container container = dockable.getContainer();
      final Window window = SwingUtilities.getWindowAncestor(container);
      container.getParent().remove(container);
      dockable.attachContainer();
      window.dispose();
      state.a(DockingType.DOCKED);
    }
    // Deactivated while still in the maps, because setActive looks up its state and button. Only
    // a shown dockable, because setActive also takes away any other shown dockable.
    if (state.a()) {
      setActive(dockable, false);
    }
    dockable.setDockingBar(null);
    dockables.remove(dockable);
    buttons.remove(dockable);
    states.remove(dockable);

    relayout();
  }

  @Override
  public void removeAll() {
    // Every dockable is deactivated before the collections are emptied, because setActive walks
    // all dockables and looks up their states and buttons.
    for (Dockable dockable : dockables) {
      // Docked again first, so that no floating or sliding window stays open.
      setFloating(dockable, false);
      setSliding(dockable, false);
      setActive(dockable, false);
      dockable.setDockingBar(null);
    }
    dockables.clear();
    buttons.clear();
    states.clear();

    relayout();
  }

  /**
   * When state.b() is false, every dockable whose a() is true, the target included, is taken out
   * of the container and its button is cleared. Only then is the target added, so at most one
   * component is ever shown. Example: with A shown, clicking B removes A, adds B and selects only
   * B's button. When state.b() is true, the flag is ignored: the window holding the container is
   * raised and the button stays unselected.
   */
  public void setActive(final Dockable dockable, boolean active) {
    final DockingState state = states.get(dockable);
    if (!state.b()) {
      for (Dockable otherDockable : dockables) {
        final DockingState otherState = states.get(otherDockable);
        if (otherState.a()) {
          otherState.a(false);
          buttons.get(otherDockable).setSelected(false);
          container.remove(otherDockable.getComponent());
        }
      }
      if (active) {
        state.a(true);

        container.add(dockable.getComponent());
        // Laid out before it is made visible, so it does not first show unlaid out.
        container.validate();
        container.setVisible(true);

        buttons.get(dockable).setSelected(true);

        container.repaint();
      }
      else {
        container.setVisible(false);

        container.revalidate();
        container.repaint();
      }
    }
    else {
      SwingUtilities.windowForComponent(dockable.getContainer()).toFront();
      buttons.get(dockable).setSelected(false);
    }
  }

  /**
   * Floating only acts when state.b() is false, and docking back only when it is true, so repeated
   * calls do nothing.
   */
  public void setFloating(final Dockable dockable, boolean floating) {
    final DockingState state = states.get(dockable);
    if (floating) {
      if (!state.b()) {
        final Container component = dockable.getComponent();
        // Shown first, because getLocationOnScreen needs a showing component. Captured before
        // setActive removes the component.
        if (!state.a()) {
          setActive(dockable, true);
        }
        final Point location = component.getLocationOnScreen();
        final Dimension size = component.getSize();

        setActive(dockable, false);

        final JFrame frame = new JFrame();
        // The frame takes the component's last screen bounds. A component at (100, 200) sized
        // 300×400 gives a frame of those bounds, decorations included, so the content area is
        // smaller.
        frame.setLocation(location);
        frame.setSize(size);
        frame.setTitle(dockable.getTitle());

        frame.getContentPane().add(dockable.detachContainer());

        frame.validate();
        frame.setVisible(true);

        // Closing the frame docks the dockable again through the same path as
        // setFloating(dockable, false).
        frame.addWindowListener(new WindowAdapter() {
          @Override
          public void windowClosing(WindowEvent e) {
            setFloating(dockable, false);
          }
        });

        state.a(DockingType.FLOATING);
      }
    }
    else {
      if (state.b()) {
        // Reverses the float: the container leaves the frame, goes back into the dockable, and the
        // frame is disposed. Then the dockable is shown in the bar again.
        final Container container = dockable.getContainer();
        final Window window = SwingUtilities.getWindowAncestor(container);
        container.getParent().remove(container);
        dockable.attachContainer();
        window.dispose();

        state.a(DockingType.DOCKED);

        setActive(dockable, true);
      }
    }
  }

  /**
   * The sliding window is a 50×50 undecorated frame.
   */
  public void setSliding(final Dockable dockable, boolean sliding) {
    // Unlike floating, no screen location is set and activation is left untouched. Ending a slide
    // puts the container back but does not show the dockable.
    final DockingState state = states.get(dockable);
    if (sliding) {
      if (!state.c()) {
        final JFrame frame = new JFrame();
        frame.setSize(50, 50);
        frame.setUndecorated(true);
        frame.setTitle(dockable.getTitle());

        frame.getContentPane().add(dockable.detachContainer());

        frame.validate();
        frame.setVisible(true);

        state.a(DockingType.SLIDING);
      }
    }
    else {
      if (state.c()) {
        final Container container = dockable.getContainer();
        final Window window = SwingUtilities.getWindowAncestor(container);
        container.getParent().remove(container);
        dockable.attachContainer();
        window.dispose();

        state.a(DockingType.DOCKED);
      }
    }
  }

  /**
   * Returns the live list, not a copy; changing it bypasses the button and state maps.
   */
  public List<Dockable> getDockables() {
    return dockables;
  }

  private void relayout() {
    // Calls the inherited removeAll, because the override here would detach every dockable.
    super.removeAll();

    // Buttons take columns from 1 on with weightx 0, and a trailing glue with weightx 1 takes the
    // spare width, so the buttons pack to the left. With three dockables they sit in columns 1 to
    // 3 and the glue in column 4.
    if (anchor == DockingAnchor.TOP || anchor == DockingAnchor.BOTTOM) {
      int index = 1;
      for (Dockable dockable : dockables) {
        add(buttons.get(dockable), new GridBagConstraints(index, 0, 1, 1, 0, 1, GridBagConstraints.WEST, GridBagConstraints.VERTICAL, new Insets(0, 0, 0, 0), 0, 0));
        index++;
      }
      add(Box.createGlue(), new GridBagConstraints(index, 0, 1, 1, 1, 1, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 0), 0, 0));
    }
    else if (anchor == DockingAnchor.LEFT || anchor == DockingAnchor.RIGHT) {
      // Rows from 0 on; the glue in the row after the last button takes the spare height, so the
      // buttons pack to the top.
      int index = 0;
      for (Dockable dockable : dockables) {
        add(buttons.get(dockable), new GridBagConstraints(0, index, 1, 1, 1, 0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
        index++;
      }

      GridBagConstraints c = new GridBagConstraints();
      c.gridy = dockables.size();
      c.weighty = 1;
      c.anchor = GridBagConstraints.NORTH;
      add(Box.createGlue(), c);
    }
    else {
      // Reached for any other anchor value, null included, since the anchor is only compared with
      // ==.
      throw new UnknownError();
    }
  }

  public void dispose() {
    // Stopped first so that a pending hover cannot start a slide after the maps are cleared.
    if (timer != null) {
      timer.stop();
      timer = null;
    }
    insideTimerAction = null;

    dockables.clear();

    for (DockingButton button : buttons.values()) {
      ComponentCleaner.cleanComponent(button);
    }
    buttons.clear();

    states.clear();

    ComponentCleaner.cleanComponent(container);
  }

  /**
   * One instance serves all buttons, so the timer acts on whichever button was entered last.
   */
  private class InsideTimerAction implements ActionListener {
    private Dockable dockable;

    public void setDockable(Dockable dockable) {
      this.dockable = dockable;
    }

    public void actionPerformed(ActionEvent e) {
      // The pointer has rested on the dockable's button: slide it out.
      setSliding(dockable, true);
    }
  }
}
