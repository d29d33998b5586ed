package unnamed;

// Gives access to the implementor's monitor
public interface MonitorProvider {
  /**
   * Gives callers the implementor's KeyedObservable to watch.
   */
  public KeyedObservable getMonitor();
}
