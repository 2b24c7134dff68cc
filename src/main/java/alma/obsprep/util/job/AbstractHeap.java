/*
 * Gives subclasses a PropertyChangeSupport for announcing modules. Listeners subscribe by property
 * name and hear only that property.
 */
package alma.obsprep.util.job;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

/**
 * A container of the modules that the parts of the tool share. A module set on it is announced to
 * the listeners under its property name.
 */
public abstract class AbstractHeap {

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);

	public void addPropertyChangeListener(String name, PropertyChangeListener l) {
		support.addPropertyChangeListener(name, l);
	}

	protected void firePropertyChange(String name, Object newValue) {
		// With null as the old value the event always fires, even when the same module is set
		// again.
		support.firePropertyChange(name, null, newValue);
	}
}
