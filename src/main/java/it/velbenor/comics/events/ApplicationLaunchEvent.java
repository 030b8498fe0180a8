/*
 * Carries an application launch as a flat, all-String event and converts to and from the
 * eu.fennovio.cm.events.ApplicationLaunchEvent, which holds a ConnectionId object. The converting
 * constructor flattens the connection into address and port strings; createEUEvent rebuilds a new
 * ConnectionId and inner event from those strings. Both constructors set the fixed event name
 * applicationlaunch.
 */
package it.velbenor.comics.events;

import eu.fennovio.utils.policies.ConnectionId;

public class ApplicationLaunchEvent extends FennoVioEvent{
    
	private static final long serialVersionUID = 1L;
	private String appType;
    private String netType;
    private String id;//ConnectionId
    private String stringSourceAddress;//ConnectionId
    private String stringDestinationAddress;//ConnectionId
    /**
     * Ports are kept as decimal text, e.g. port 5060 becomes "5060", and createEUEvent parses them
     * back with Integer.parseInt, so they must hold a valid int by the time it is called.
     */
    private String srcport;//ConnectionId
    private String destport;//ConnectionId
    
    public ApplicationLaunchEvent(Object source) {
        super(source);
        setEventName("applicationlaunch");
    }
    //evento convertito da eu.fennovio.cm.events
    public ApplicationLaunchEvent(eu.fennovio.cm.events.ApplicationLaunchEvent event, Object source){
    	super(source);
        setEventName("applicationlaunch");
        this.appType = event.getAppType(); 
        netType = event.getNetType();
		// The source event's ConnectionId must be non-null here, since its getters are called on
		// it directly.
		ConnectionId cid = event.getConnectionID();
        id = cid.getId();
        stringSourceAddress = cid.getStringSourceAddress();
        stringDestinationAddress=cid.getStringDestinationAddress();
        srcport=cid.getSrcport()+"";
       	destport=cid.getDestport()+"";
    }
    
    public eu.fennovio.cm.events.ApplicationLaunchEvent createEUEvent(){
    	
    	// Only the addresses and ports are passed on; the id string is not copied into the new
    	// ConnectionId.
    	ConnectionId connectionId = new ConnectionId(stringSourceAddress, stringDestinationAddress, 
    			Integer.parseInt(srcport), Integer.parseInt(destport));
    	eu.fennovio.cm.events.ApplicationLaunchEvent event = new eu.fennovio.cm.events.ApplicationLaunchEvent(connectionId, appType);
    	event.setNetType(netType);
    	return event;
    }

	public void setAppType(String appType) {
		this.appType = appType;
	}
	public String getAppType() {
		return appType;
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
	
	public String getNetType() {
		return netType;
	}
	public void setNetType(String netType) {
		this.netType = netType;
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
