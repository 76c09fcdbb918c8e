/*
 * Stand-in for the docking view of a commercial look-and-feel add-on that no package registry
 * serves. It holds only the members this library calls: a title bar (a label with the title and
 * icon, then whatever is added to it) over a content pane.
 */
package de.javasoft.swing;

import java.awt.BorderLayout;
import java.awt.Container;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.Icon;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class JYDockingView extends JPanel {
  private final JLabel titleLabel = new JLabel();
  private final JPanel titlebar = new JPanel();
  private Container contentPane;

  public JYDockingView(String name, String title, String description) {
    super(new BorderLayout());
    setName(name);
    titleLabel.setText(title);
    titlebar.setLayout(new BoxLayout(titlebar, BoxLayout.X_AXIS));
    titlebar.add(titleLabel);
    // Pushes what is added to the title bar later to its right end.
    titlebar.add(Box.createHorizontalGlue());
    add(titlebar, BorderLayout.NORTH);
  }

  public void setTitle(String title) {
    titleLabel.setText(title);
  }

  public void setIcon(Icon icon) {
    titleLabel.setIcon(icon);
  }

  public void setContentPane(Container contentPane) {
    if (this.contentPane != null) {
      remove(this.contentPane);
    }
    this.contentPane = contentPane;
    add(contentPane, BorderLayout.CENTER);
    revalidate();
    repaint();
  }

  public JComponent getTitlebar() {
    return titlebar;
  }
}
