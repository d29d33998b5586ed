package app;

import java.io.Serializable;
import java.util.Properties;

/**
 * The licence property sets read by unnamed.ApplicationSettings: the licence entries (lk...) and
 * the codes of the licence messages already seen (sn).
 */
public class LicenseProperties implements Serializable {

    private static final long serialVersionUID = 1L;

    private Properties lk;

    private Properties sn;

    public LicenseProperties(Properties lk, Properties sn) {
        this.lk = lk;
        this.sn = sn;
    }

    public Properties getLk() {
        return lk;
    }

    public void setLk(Properties lk) {
        this.lk = lk;
    }

    public Properties getSn() {
        return sn;
    }

    public void setSn(Properties sn) {
        this.sn = sn;
    }
}
