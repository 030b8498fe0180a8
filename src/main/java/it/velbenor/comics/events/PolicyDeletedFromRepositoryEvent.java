package it.velbenor.comics.events;

public class PolicyDeletedFromRepositoryEvent extends FennoVioEvent{
    private String policyId;
    private static final long serialVersionUID = -8554403451985143184L;

    /** Creates a new event.
     * @param source The object which originated the event
     */
    public PolicyDeletedFromRepositoryEvent( Object source ) {
        // No event name is set here; convertToString derives "policydeletedfromrepository" from
        // the class name.
        super( source );
    }

    public String getPolicyId() {
        return policyId;
    }

    public void setPolicyId(String policyId) {
        this.policyId = policyId;
    }
}
