package unnamed;

import app.io.data.AppData;
import app.io.data.AppDataVersion;

// Migrates a data file read in an older data version to the current one
public interface AppDataMigration {
  /**
   * Converts oldData from oldVersion's layout to newVersion's.
   */
  void migrate(AppSettings ctx, AppData oldData, AppDataVersion oldVersion, AppDataVersion newVersion);
}
