/*
 * Provides the app's version object, read from the shared settings, as the data object this
 * DataObjectHolder holds under its own data key.
 */
package unnamed;

import app.io.data.AppDataObject;
import app.io.data.AppDataVersion;

public class VersionData extends DataObjectHolder {
    public VersionData(AppSettings appSettings, AdminContext adminContext) {
        super(appSettings, adminContext);
    }

    @Override
    public AppDataObject newDataObject() {
        return (AppDataVersion) this.app.get("PROP_MNVRSN");
    }

    @Override
    public String getDataKey() {
        return "PROP_ADVR_KNM";
    }
}
