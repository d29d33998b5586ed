package lnn.data;

import app.io.data.AppDataVersion;

/**
 * The data version of the loan program's files; LoanDataMigrator upgrades files whose version is
 * 2 or less.
 */
public class HLnnMAppDataVersion extends AppDataVersion {
    public HLnnMAppDataVersion() {
    }

    public HLnnMAppDataVersion(int advn, String name) {
        super(advn, name);
    }
}
