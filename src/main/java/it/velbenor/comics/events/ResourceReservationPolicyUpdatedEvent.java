package it.velbenor.comics.events;

/**
 * Event for the resource reservation policy updated in the repository
 *
 */
public class ResourceReservationPolicyUpdatedEvent extends FennoVioEvent{
	
	private static final long serialVersionUID = 1L;
	
	/** The id of the policy updated in the repository */
    private String policyId;

    /** Creates a new event.
     * @param source The object which originated the event
     */
    public ResourceReservationPolicyUpdatedEvent( Object source ){
        // No event name is set here; convertToString falls back to
        // "resourcereservationpolicyupdated" from the class name.
        super( source );
    }

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
}
