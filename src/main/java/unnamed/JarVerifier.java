package unnamed;

/**
 * A start-up check that runs to its end on the calling thread: the licence and jar look-up of
 * StartupTask, and the jar-signature check of MainFrame.startJarVerify. Each implementation
 * reports its own outcome.
 */
public interface JarVerifier {
  void execute();
}
