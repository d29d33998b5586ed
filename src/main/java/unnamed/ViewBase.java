/*
 * Base for views built in a fixed four-step order: initialize creates components, lays them out,
 * attaches listeners and then loads data. It holds the settings, the component and action
 * registries, and the main frame for subclasses to use, and looks actions up by key.
 */
package unnamed;

import javax.swing.Action;

abstract public class ViewBase{

  public AppSettings options;
  public ActionComponentRegistry host;
  public ActionRegistry actionMap;
  public MainFrame frameActions;

  public abstract void createComponents();

  public abstract void layoutComponents();

  public abstract void addListeners();

  public abstract void loadData();

  public ViewBase(AppSettings options, ActionComponentRegistry host, ActionRegistry actionMap){
    this.options = options;
    this.host = host;
    this.actionMap = actionMap;
    // The main frame is fetched from settings once, at construction.
    frameActions = (MainFrame)options.get("PROP_FRM_AF");
  }

  public void initialize(){
    createComponents();
    layoutComponents();
    addListeners();
    loadData();
  }

  public Action getAction(String key){
    return actionMap.getAction(key);
  }
}
