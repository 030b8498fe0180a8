package it.velbenor.comics.events;

public class MeasurementPolicyDeletedEvent extends FennoVioEvent {
    private static final long serialVersionUID = 1L;

    /** The id of the policy deleted from the repository */
    private String policyId;

    /** Creates a new event.
     * @param source The object which originated the event
     */
    public MeasurementPolicyDeletedEvent( Object source ){
        // No event name is set here; convertToString derives "measurementpolicydeleted" from the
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
