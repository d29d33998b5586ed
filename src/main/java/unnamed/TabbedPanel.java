package unnamed;

import java.awt.Component;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JTabbedPane;
import javax.swing.SwingConstants;

/**
 * This class represents a panel that contains multiple tabs.
 */
public abstract class TabbedPanel extends AbstractFilterPanel {

  /**
   * Constructor.
   *
   * @param settings   application settings
   * @param viewName   view name
   */
  public TabbedPanel(AppSettings settings, String viewName) {
    super(settings, viewName);
  }

  /**
   * Return the number of tabs.
   */
  public abstract int getTabCount();

  /**
   * Return the title for the i-th tab.
   *
   * @param i   tab index
   */
  public abstract Object getTabTitle(int i);

  /**
   * Return the component for the i-th tab.
   *
   * @param i   tab index
   */
  public abstract JComponent createTabComponent(int i);

  /**
   * Create the filter component.
   */
  public JComponent createFilterComponent() {
    // Tabs sit at the bottom. Tab i is inserted at index i, matching the indices the other methods
    // pass to getTabComponent.
    JTabbedPane pane = new JTabbedPane(SwingConstants.BOTTOM);
    for (int i = 0; i < getTabCount(); ++i ) {
      pane.add(createTabComponent(i), getTabTitle(i), i);
    }
    return pane;
  }

  /**
   * Return the component for the i-th tab.
   *
   * @param i   tab index
   */
  private Component getTabComponent(int i) {
    return ((JTabbedPane)contentComponent).getComponentAt(i);
  }

  /**
   * Register the mouse handler for mouse pointer watch.
   */
  public void installMouseHandler() {
    MouseTracker mouseHandler = ((FrameMenuSupport)settings.get("PROP_MSCA_FRMEMNSTCTR")).getMouseHandler();
    // With no mouse tracker, no tab gets a listener.
    if (mouseHandler == null) return;

    for (int i = 0; i < getTabCount(); ++i) {
      Component c = getTabComponent(i);
      // Only BasePanel tabs have a table to attach the tracker to; other tab components are
      // skipped.
      if (c instanceof BasePanel) {
        ((BasePanel)c).getTable().addMouseListener(mouseHandler);
      }
    }
  }

  /**
   * Update data for all tabbed components.
   */
  public void updateRows() {
    for (int i = 0; i < getTabCount(); ++i) {
      Component c = getTabComponent(i);
      if (c instanceof BasePanel) {
        // Each panel gets its own vector: empty when there is no account model, otherwise a copy
        // of the current row list.
        if (accountModel == null) {
          ((BasePanel)c).setRows(new Vector());
        } else {
          ((BasePanel)c).setRows(new Vector(createRows()));
        }
      }
    }
  }

  /**
   * Push the tolerance down for all tabbed components.
   */
  public void pushTolerance() {
    for (int i = 0; i < getTabCount(); ++i) {
      Component c = getTabComponent(i);
      // Only ArrowTableBase tabs take the threshold; others are left unchanged.
      if ( c instanceof ArrowTableBase) {
        ((ArrowTableBase)c).setThreshold(tolerance);
      }
    }
  }
}
