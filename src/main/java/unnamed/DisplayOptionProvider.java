/*
 * Supplies a fixed option: inactive, selected, labelled with one resource string.
 */
package unnamed;

public class DisplayOptionProvider implements RegistrationStatus {
	
	public boolean isActive() { return false; }
	
	public boolean isSelected() { return true; }
	
	public String getLabel() { return getText(); }
	
	public String getText()  { return AppSettings.getResourceString("p.v.o.h"); }
}
