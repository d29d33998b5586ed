/*
 * Reports whether a help topic exists, its name, and a Boolean flag.
 */
package unnamed;

public interface ValueSource
{
	public boolean hasHelpTopic();
	public String getHelpTopic();
	public Boolean getFlag();
}
