package com.daltevex.docking;

import de.javasoft.swing.JYDockingView;
import de.javasoft.swing.plaf.addons.JYDockingAddon;
import de.javasoft.synthetica.addons.SyntheticaAddons;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.plaf.metal.MetalButtonUI;

/**
 * A Dockable with a title and an icon that can be attached to and detached from a DockingBar.
 * <p>
 * The container component of a DecoratedDockable will be moved in and out of its docking view
 * and also to a floating window.
 */
public class DecoratedDockable implements Dockable {
  static {
    // install the Synthetica docking addon
    SyntheticaAddons.contribute(new JYDockingAddon());
  }

  private JPanel panel;
  private final JYDockingView dockingView;
  private JComponent container;
  private final String title;
  private final String description;
  private final String shortTitle;
  private final Icon icon;
  private final JButton floatButton;
  private final JButton hideButton;
  private DockingBar dockingBar;

  /**
   * Constructs a new DecoratedDockable.
   *
   * @param container the container to manage a dockable component. The container could be the dockable component itself.
   * @param title     the title for the dockable.
   * @param icon      the icon for the dockable.
   */
  public DecoratedDockable(JComponent container, String title, Icon icon) {
    // The title also serves as the short title, and the description is left null.
    this(container, title, title, null, icon);
  }

  /**
   * Constructs a new DecoratedDockable.
   *
   * @param container   the container to manage a dockable component. The container could be the dockable component itself.
   * @param shortTitle  the short title for the dockable.
   * @param title       the title for the dockable.
   * @param description the description for the dockable.
   * @param icon        the icon for the dockable.
   */
  public DecoratedDockable(JComponent container, String shortTitle, String title, String description, Icon icon) {
    this.container = container;
    this.shortTitle = shortTitle;
    this.title = title;
    this.description = description;
    this.icon = icon;

    panel = new JPanel();
    panel.setLayout(new BorderLayout());

    dockingView = new JYDockingView("DecoratedDockable", "DecoratedDockable", "DecoratedDockable");
    dockingView.setTitle(title);
    dockingView.setIcon(icon);
    dockingView.setContentPane(container);
    panel.add(dockingView);

    // The image is looked up as a resource next to this class, in the same package.
    floatButton = new TitleButton(new ImageIcon(getClass().getResource("floating.png")));
    floatButton.setToolTipText("Float");
    // Hidden until setDockingBar gives a non-null bar, because the listener calls through
    // dockingBar.
    floatButton.setVisible(false);
    floatButton.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                // asDockable() is needed because inside the anonymous listener "this" is the
                // listener, not the dockable.
                dockingBar.setFloating(asDockable(), true);
              }
            }
    );

    dockingView.getTitlebar().add(floatButton);

    hideButton = new TitleButton(new ImageIcon(getClass().getResource("hideToolWindow.png")));
    hideButton.setToolTipText("Hide");
    hideButton.setVisible(false);
    hideButton.addActionListener(
            new ActionListener() {
              public void actionPerformed(ActionEvent e) {
                dockingBar.setActive(asDockable(), false);
              }
            }
    );
    dockingView.getTitlebar().add(hideButton);
  }

  public JComponent getContainer() {
    return container;
  }

  /**
   * Leaves an empty placeholder in the view so the returned container can be moved into another
   * window. attachContainer undoes this.
   */
  public JComponent detachContainer() {
    dockingView.setContentPane(new Container());
    return container;
  }

  /**
   * The caller takes the container out of its current parent first, as DockingBar does when
   * re-docking.
   */
  public void attachContainer()  {
    dockingView.setContentPane(container);
  }

  private Dockable asDockable() {
    return this;
  }

  public JComponent getComponent() {
    return panel;
  }

  public String getShortTitle() {
    return shortTitle;
  }

  public String getTitle() {
    return title;
  }

  public String getDescription() {
    return description;
  }

  public Icon getIcon() {
    return icon;
  }

  public void setDockingBar(DockingBar dockingBar) {
    this.dockingBar = dockingBar;
    // Both title-bar buttons follow the bar. They are shown only while a bar is set, so their
    // listeners never run with a null bar.
    floatButton.setVisible(dockingBar != null);
    hideButton.setVisible(dockingBar != null);
  }

  /**
   * Flat, borderless, non-focusable button for the docking view's title bar.
   */
  private static final class TitleButton extends JButton {
    @Override
    public final void updateUI() {
      // JButton's constructor calls updateUI, and so does every look-and-feel change. So this UI
      // and these settings always apply, whatever look and feel is installed.
      setUI(new TitleButtonUI());
      setOpaque(false);
      setRolloverEnabled(true);
      setContentAreaFilled(false);
      setMargin(new Insets(0, 0, 0, 0));
      setDefaultCapable(false);
      setFocusable(false);
    }

    public TitleButton(Icon icon) {
      super(icon);
      // Set after super() so it replaces the border installed by the UI.
      setBorder(BorderFactory.createEmptyBorder());
    }

    public TitleButton() {
      setBorder(BorderFactory.createEmptyBorder());
    }
  }

  private static final class TitleButtonUI extends MetalButtonUI {
    @Override
    protected void paintIcon(Graphics g, JComponent c, Rectangle iconRect) {
      // The cast holds because this UI is installed only by TitleButton.updateUI.
      final TitleButton b = (TitleButton) c;
      if (b.getModel().isArmed() && b.getModel().isPressed()) {
        // While pressed with the pointer still over it, the icon is drawn one pixel to the left as
        // press feedback. A new Rectangle leaves the caller's rectangle untouched.
        iconRect = new Rectangle(iconRect.x - 1, iconRect.y, iconRect.width, iconRect.height);
      }
      super.paintIcon(g, c, iconRect);
    }
  }

  @Override
  public void dispose() {
    // Only drops references. After this, getComponent and getContainer return null.
    dockingBar = null;
    panel = null;
    container = null;
  }
}
