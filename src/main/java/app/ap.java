package app;

import java.io.Serializable;
import java.util.Properties;

/**
 * The program's settings as the build stores them in etc/p/be.p: application properties,
 * miscellaneous (menu and toolbar) properties and the user defaults.
 */
public class ap implements Serializable {

    private static final long serialVersionUID = 1L;

    private final Properties ap;

    private final Properties mp;

    private final Properties up;

    public ap(Properties ap, Properties mp, Properties up) {
        this.ap = ap;
        this.mp = mp;
        this.up = up;
    }

    public Properties getAp() {
        return ap;
    }

    public Properties getMp() {
        return mp;
    }

    public Properties getUp() {
        return up;
    }
}
