package it.velbenor.comics.events;

public class MeasurementPolicyUpdatedEvent extends FennoVioEvent {
    private static final long serialVersionUID = 1L;

    /** The id of the policy updated in the repository */
    private String policyId;

    /** Creates a new event.
     * @param source The object which originated the event
     */
    public MeasurementPolicyUpdatedEvent( Object source ){
        // No event name is set here; convertToString derives "measurementpolicyupdated" from the
        // class name.
        super( source );
    }

	public String getPolicyId() {
		return policyId;
	}

	public void setPolicyId(String policyId) {
		this.policyId = policyId;
	}
}
