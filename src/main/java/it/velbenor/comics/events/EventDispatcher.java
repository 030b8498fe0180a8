package it.velbenor.comics.events;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EventDispatcher {
    
    public enum EventType {
		event_received
	}
    
	/**
	 * Copy-on-write lets listeners be added or removed while dispatchEvent iterates; each dispatch
	 * sees the list as it was when its loop began.
	 */
	private static List<ManagerEventListener> listeners = new CopyOnWriteArrayList<ManagerEventListener>();
	
	private EventDispatcher(){}
	
	/**
     * Adds a listener to be notified.
     * @param listener listener to be notified
     * @throws NullPointerException
     */
    public static void addListener(ManagerEventListener listener){
        if(listener == null)
            throw new NullPointerException();
        listeners.add(listener);
    }

    /**
     * Removes a listener.
     * @param listener listener to remove
     */
    public static void removeListener(ManagerEventListener listener){
        // Removing a listener that was never added changes nothing.
        listeners.remove(listener);
    }

    /**
     * Dispatches an event
     * @param event Event to dispatch
     * @param eventType Type of the event
     */
    public static void dispatchEvent(ManagerEvent event, EventType eventType){
        for(ManagerEventListener listener : listeners) {
			// A failure in one listener is logged and delivery continues to the remaining
			// listeners.
			try{
				switch(eventType){
					case event_received:
						listener.handleEvent(event);
						break;
				}
			}catch(Exception e){
				System.out.println("EventDispatcher --> event:\n" + event.convertToString());
				System.err.println(e);
			}
        }   
    }
}
