package unnamed;

//TO TEST: interface that makes user of its implementor's monitor
public interface MonitorProvider {
  /**
   * Gives callers the implementor's KeyedObservable to watch.
   */
  public KeyedObservable getMonitor();
}
