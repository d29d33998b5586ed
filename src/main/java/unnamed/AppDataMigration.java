package unnamed;

import app.io.data.AppData;
import app.io.data.AppDataVersion;

//TO TEST: class for migrating app data
public interface AppDataMigration {
  /**
   * Converts oldData from oldVersion's layout to newVersion's.
   */
  void migrate(AppSettings ctx, AppData oldData, AppDataVersion oldVersion, AppDataVersion newVersion);
}
