package it.velbenor.comics.events;

/**
 * Event for the resource reservation policy added to the repository
 *
 */
public class ResourceReservationPolicyAddedEvent extends FennoVioEvent{
	
	private static final long serialVersionUID = 1L;
	
	/** The id of the policy added to the repository */
    private String policyId;

    /** Creates a new event.
     * @param source The object which originated the event
     */
    public ResourceReservationPolicyAddedEvent( Object source ){
        // No event name is set here; convertToString falls back to
        // "resourcereservationpolicyadded" from the class name.
        super( source );
    }

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
}
