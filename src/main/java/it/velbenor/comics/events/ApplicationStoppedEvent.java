package it.velbenor.comics.events;

/**
 * Event for an application that has stopped
 *
 */
public class ApplicationStoppedEvent extends FennoVioEvent{
	
	private static final long serialVersionUID = 1L;
	
	/** Application Id */
    private String applicationId;
    
    /** Creates a new event.
     * @param source The object which originated the event
     */
    public ApplicationStoppedEvent( Object source ){
        // Unless a name is set, convertToString derives "applicationstopped" from the class name.
        super( source );
    }

	public String getApplicationId() {
		return applicationId;
	}

	public void setApplicationId(String applicationId) {
		this.applicationId = applicationId;
	}
}
