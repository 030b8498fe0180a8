package it.velbenor.comics.events;

/**
 * Common interface for all listeners on managers events.  
 *
 */
public interface ManagerEventListener {
	
    /** Receive notification of a manager event.
     * @param event ManagerEvent which has occurred.
     */
    public void handleEvent(ManagerEvent event);
}
