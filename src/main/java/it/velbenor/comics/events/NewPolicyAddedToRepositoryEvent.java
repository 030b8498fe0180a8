package it.velbenor.comics.events;

public class NewPolicyAddedToRepositoryEvent extends FennoVioEvent{
    private String policyId;
    private static final long serialVersionUID = 1L;

    /** Creates a new event.
     * @param source The object which originated the event
     */
    public NewPolicyAddedToRepositoryEvent( Object source ) {
        super( source );
    }

    public String getPolicyId() {
        return policyId;
    }

    /**
     * Set by the event builder from the "policyid" attribute, the setter name after "set" in lower
     * case.
     */
    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
}
