package unnamed;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeSupport;

import javax.swing.event.ChangeEvent;
import javax.swing.event.EventListenerList;

/**
 * Basic event manager to support a bound property as defined by the JavaBeans specification.
 */
public class PropertyBean
{
	/**
	 * Events fired here carry this PropertyBean as their source; toString() delegates to the
	 * wrapped source.
	 */
	public PropertyChangeSupport propertyChangeSupport = new PropertyChangeSupport(this);
	public VetoableChangeSupport vetoableChangeSupport = new VetoableChangeSupport(this);
	public transient ChangeEvent changeEvent = null;
	public EventListenerList listenerList = new EventListenerList();
	private Object source;
	/**
	 * Constructor for PropertyBean.
	 */
	public PropertyBean(Object source)
	{
		super();
		this.source = source;
	}
	/**
	 * Logs the message unless the property is one of the excluded out-of-synch properties.
	 */
	public static void logDebug(String property, String message)
	{
		// Property names in this list are never logged, whatever the message.
		if (!"BEAN_WILDCARD_OUT_OF_SYNCH".equals(property)
			&& !"BEAN_WILDCARD_LIST_OUT_OF_SYNCH".equals(property)
			&& !"BEAN_CATEGORY_LIST_OUT_OF_SYNCH".equals(property)
			&& !"B".equals(property)
			&& !"BEAN_CATEGORY_OUT_OF_SYNCH".equals(property))
		{
			// logMessage() discards its input, so no output is produced, but callers still build
			// the message strings.
			logMessage(message);
		}
	}
	/**
	 * Debug output sink; does nothing.
	 */
	public static void logMessage(String s)
	{
	}
	/**
	 * Add a PropertyChangeListener for a specific property.  The listener
	 * will be invoked only when a call on firePropertyChange names that
	 * specific property.
	 * @param propertyName  The name of the property to listen on.
	 * @param listener  The PropertyChangeListener to be added
	 */
	public void addPropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		logDebug(propertyName, "");
		logDebug(propertyName, "Start  ... PropertyBean.addPropertyChangeListener(" + propertyName + ", " + listener + ")");

		propertyChangeSupport.addPropertyChangeListener(propertyName, listener);

		// An empty property name is not excluded, so this line goes to logDebug whatever the
		// property is.
		logListeners("");
		logDebug(propertyName, "Finish ... PropertyBean.addPropertyChangeListener(" + propertyName + ")");
		logDebug(propertyName, "");
	}
	/**
	 * Remove a PropertyChangeListener for a specific property.
	 * @param propertyName  The name of the property that was listened on.
	 * @param listener  The PropertyChangeListener to be removed
	 */
	public void removePropertyChangeListener(String propertyName, PropertyChangeListener listener)
	{
		logDebug(propertyName, "");
		logDebug(propertyName, "Start  ... PropertyBean.removePropertyChangeListener(" + propertyName + ", " + listener + ")");

		propertyChangeSupport.removePropertyChangeListener(propertyName, listener);

		logListeners("");
		logDebug(propertyName, "Finish ... PropertyBean.removePropertyChangeListener(" + propertyName + ")");
		logDebug(propertyName, "");
	}
	/**
	 * Report a bound property update to any registered listeners.
	 * No event is fired if old and new are equal and non-null.
	 * @param propertyName  The name of the property that was changed.
	 */
	public void firePropertyChange(String propertyName, Object old, Object newValue)
	{
		logDebug(propertyName, "");
		logDebug(propertyName, "Start  ... PropertyBean.firePropertyChange(" + propertyName + ", " + old + ", " + newValue + ")");
		logListeners(propertyName);

		// PropertyChangeSupport skips the event when old and new are equal and non-null. Otherwise
		// both listeners for this name and listeners for all properties are notified.
		propertyChangeSupport.firePropertyChange(propertyName, old, newValue);

		logDebug(propertyName, "Finish ... PropertyBean.firePropertyChange(" + propertyName + ")");
		logDebug(propertyName, "");
	}
	/**
	 * Logs the registered property change listeners, only for debug.
	 */
	public void logListeners(String propertyName)
	{
		logDebug(propertyName, "  -> propertyChangeListeners on " + source + " => " + propertyChangeSupport.getPropertyChangeListeners());
	}
	public String toString()
	{
		// Throws NullPointerException if the bean was built with a null source.
		return source.toString();
	}
}
