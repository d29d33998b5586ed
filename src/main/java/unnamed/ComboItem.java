/*
 * Contract for items that supply their own description for a combo box.
 */
package unnamed;

public interface ComboItem {
    String getComboDesc();
}
