/*
 * Exposes a list of accounts without tying callers to its storage.
 */
package unnamed;

import java.util.List;

public interface AccountListProvider {
    public List getAccounts();
}
