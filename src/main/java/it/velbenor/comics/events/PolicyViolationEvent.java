/*
 * Carries a policy violation as an all-String event and converts to and from the
 * eu.fennovio.cm.events.PolicyViolationEvent, whose flags are booleans and whose values are
 * Floats. The converting constructor turns each flag into "true" or "false" and each set value
 * into its Float text; createEUEvent reverses this, building a new ViolatedParameter and
 * ConnectionId. Both constructors set the fixed event name policyviolation.
 */
package it.velbenor.comics.events;

import eu.fennovio.cm.events.ViolatedParameter;
import eu.fennovio.utils.policies.ConnectionId;

public class PolicyViolationEvent extends FennoVioEvent{

	private static final long serialVersionUID = -2895222108934446513L;
	/**
	 * Flag fields hold the text "true" or "false"; each value field is filled only when its flag
	 * is true and otherwise stays null.
	 */
	private String delay;
	private String delayValue;
	private String jitterValue;
	private String jitter;
	private String loss;
	private String lossValue;
	private String bandwidth;
	private String bandwidthValue;
    /**
     * The connection fields mirror ConnectionId, with the ports kept as decimal text.
     */
    private String id;//ConnectionId
    private String stringSourceAddress;//ConnectionId
    private String stringDestinationAddress;//ConnectionId
    private String srcport;//ConnectionId
    private String destport;//ConnectionId
    
    public PolicyViolationEvent(Object source){
    	super(source);
    	setEventName("policyviolation");
    }
    public PolicyViolationEvent(eu.fennovio.cm.events.PolicyViolationEvent event, Object source){
    	super(source);
    	// Both the violated parameter and the connection of the source event must be non-null, and
    	// every parameter flagged true must have a non-null value, because toString is called on
    	// it without a check.
    	ViolatedParameter violatedParameter = event.getViolatedParameter();
    	ConnectionId connectionId = event.getConnectionID();
    	setEventName("policyviolation");
    	if(violatedParameter.isBandwidth()){
    		bandwidth="true";
    		// A Float of 12.5 is stored as "12.5", which Float.valueOf in createEUEvent reads back
    		// as the same value.
    		bandwidthValue = violatedParameter.getBandwidthValue().toString();
    	}
    	else
    	   bandwidth="false";
    	if(violatedParameter.isDelay()){
    		delay="true";
    		delayValue = violatedParameter.getDelayValue().toString();
    	}
    	else
    		delay="false";
    	if(violatedParameter.isJitter()){
    		jitter="true";
    		jitterValue = violatedParameter.getJitterValue().toString();
    	}
    	else
    		jitter="false";
    	if(violatedParameter.isLoss()){
    		loss="true";
    		lossValue = violatedParameter.getLossValue().toString();
    	}
    	else
    		loss="false";
    	
    	id=connectionId.getId();
    	stringSourceAddress=connectionId.getStringSourceAddress();
    	// Appending an empty string turns the int port into its decimal text, e.g. 8080 becomes
    	// "8080".
    	srcport=connectionId.getSrcport()+"";
    	stringDestinationAddress=connectionId.getStringDestinationAddress();
    	destport=connectionId.getDestport()+"";
    }
    
    public eu.fennovio.cm.events.PolicyViolationEvent createEUEvent(){

    	Float delayValue=null;
		boolean delay;
		// Each flag is compared ignoring case, so "TRUE" also counts as true, while any other
		// non-null text such as "yes" counts as false and leaves the value null; a null flag
		// throws here, so all four flags must be set before this call.
		if(getDelay().equalsIgnoreCase("true")){
			delay = true;
			delayValue = Float.valueOf(getDelayValue());
		}
		else
			delay = false;
		Float jitterValue=null;
		boolean jitter;
		if(getJitter().equalsIgnoreCase("true")){
			jitter = true;
			jitterValue = Float.valueOf(getJitterValue());
		}
		else
			jitter =false;
		Float lossValue=null;
		boolean loss;
		if(getLoss().equalsIgnoreCase("true")){
			loss = true;
			lossValue = Float.valueOf(getLossValue());
		}
		else
			loss = false;
		Float bandwidthValue=null;
		boolean bandwidth;
		if(getBandwidth().equalsIgnoreCase("true")){
			bandwidth = true;
			bandwidthValue = Float.valueOf(getBandwidthValue());
		}
		else
			bandwidth = false;

		// The arguments follow the constructor's order of delay, jitter, loss, bandwidth, not the
		// order the fields are declared in.
		ViolatedParameter violatedParameter = new  ViolatedParameter(
				delay, 
				delayValue, 
				jitter, 
				jitterValue, 
				loss, 
				lossValue,
				bandwidth,
				bandwidthValue);
		// Both ports must parse as ints, otherwise Integer.parseInt throws NumberFormatException;
		// the id field is not carried into the new ConnectionId.
		ConnectionId connectionId = new ConnectionId(
				stringSourceAddress, 
				stringDestinationAddress, 
				Integer.parseInt(srcport), 
				Integer.parseInt(destport));

		eu.fennovio.cm.events.PolicyViolationEvent event = new  eu.fennovio.cm.events.PolicyViolationEvent();
		event.setViolatedParameter(violatedParameter);
		event.setConnectionID(connectionId);
    	
    	return event;
    }

	public String getBandwidthValue() {
		return bandwidthValue;
	}
	public void setBandwidthValue(String bandwidthValue) {
		this.bandwidthValue = bandwidthValue;
	}
	public String getBandwidth() {
		return bandwidth;
	}
	public void setBandwidth(String bandwidth) {
		this.bandwidth = bandwidth;
	}
	public String getDelay() {
		return delay;
	}
	public void setDelay(String delay) {
		this.delay = delay;
	}
	public String getDelayValue() {
		return delayValue;
	}
	public void setDelayValue(String delayValue) {
		this.delayValue = delayValue;
	}
	public String getDestport() {
		return destport;
	}
	public void setDestport(String destport) {
		this.destport = destport;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getJitter() {
		return jitter;
	}
	public void setJitter(String jitter) {
		this.jitter = jitter;
	}
	public String getJitterValue() {
		return jitterValue;
	}
	public void setJitterValue(String jitterValue) {
		this.jitterValue = jitterValue;
	}
	public String getLoss() {
		return loss;
	}
	public void setLoss(String loss) {
		this.loss = loss;
	}
	public String getLossValue() {
		return lossValue;
	}
	public void setLossValue(String lossValue) {
		this.lossValue = lossValue;
	}
	public String getSrcport() {
		return srcport;
	}
	public void setSrcport(String srcport) {
		this.srcport = srcport;
	}
	public String getStringDestinationAddress() {
		return stringDestinationAddress;
	}
	public void setStringDestinationAddress(String stringDestinationAddress) {
		this.stringDestinationAddress = stringDestinationAddress;
	}
	public String getStringSourceAddress() {
		return stringSourceAddress;
	}
	public void setStringSourceAddress(String stringSourceAddress) {
		this.stringSourceAddress = stringSourceAddress;
	}
    
    
}
