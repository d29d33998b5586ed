/*
 * Concrete BaseItem that adds nothing beyond exposing the base's two constructors.
 */
package unnamed;

//
// DefaultBaseItem
//
public class DefaultBaseItem extends BaseItem {
    public DefaultBaseItem() {
        super();
    }

    public DefaultBaseItem(String label) {
        super(label);
    }
} // end class DefaultBaseItem
