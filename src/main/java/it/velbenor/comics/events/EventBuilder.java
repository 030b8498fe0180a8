package it.velbenor.comics.events;

import java.util.Map;

/**
 * Builder of the manager events, created from the raw properties
 *
 */
public interface EventBuilder {

	/**
     * Register a manager event class and associate the event name to the specified class 
     * @param eventClass the class managing the event
	 * 
	 */
    public void registerEventClass(Class eventClass);
    
    /**
     * Build a manager event and set the specified properties
     * @param source The object originating the event
     * @param properties
     * @return The manager event
     */ 
    public ManagerEvent buildEvent(Object source, Map properties);
}
