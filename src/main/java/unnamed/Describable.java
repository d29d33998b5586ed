/*
 * Contract for items that report whether they are active or selected, along with a display label.
 */
package unnamed;

public interface Describable
{
    public boolean isActive();
    public boolean isSelected();
    public String getLabel();
}
