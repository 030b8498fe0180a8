package eu.fennovio.cm.events;

import eu.fennovio.utils.policies.ConnectionId;

/*
 * Actual class for the application launch event
 * Contains the type of the launched application and the connection it will
 * be monitored on
 * 
 */
public class ApplicationLaunchEvent {
	/**
	 * Declared without Serializable, so this field has no effect on serialization.
	 */
	private static final long serialVersionUID = 1L;
	private ConnectionId cid;
	private String appType;
	private String netType;
	
	
	/**
	 * netType is left null here until setNetType is called; the comics conversion copies it
	 * unchanged.
	 */
	public ApplicationLaunchEvent(ConnectionId cid, String appType){
		this.cid=cid;
		this.appType=appType;
	}
	
	
	public final String getAppType() {
		return appType;
	}
	public void setAppType(String appType) {
		this.appType = appType;
	}
	public ConnectionId getConnectionID() {
		return cid;
	}
	public void setConnectionID(ConnectionId cid) {
		this.cid = cid;
	}


	public String getNetType() {
		return netType;
	}


	public void setNetType(String netType) {
		this.netType = netType;
	}
	

}
