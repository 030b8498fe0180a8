package it.velbenor.comics.events;

import java.io.Serializable;
import java.lang.reflect.Method;
import java.util.Date;
import java.util.EventObject;

/**
 * Superclass for all manager events.
 */
public abstract class ManagerEvent extends EventObject implements Serializable {

    /** Serial id */
    static final long serialVersionUID = 4299374743315152040L;

    /** Event received date */
    private Date dateReceived;

    /** Privilege */
    private String privilege;

    /** Name of the event */
    private String eventName;

    /** Creates this object with the specified source.
     * @param source Source
     */
    public ManagerEvent( Object source ){
        super( source );
    }

    /**
     * Gets the date/time the event was received.
     * @return date The date for this event
     */
    public Date getDateReceived(){
        return dateReceived;
    }

    public void setDateReceived(Date dateReceived) {
		this.dateReceived = dateReceived;
	}
	
	/**
     * Gets the privilege of this event.
     * This will return null if no privilege was provided.
     * @return privilege The privilege for this event
     */
    public String getPrivilege(){
        return privilege;
    }

    public void setPrivilege(String privilege) {
		this.privilege = privilege;
	}

    /** Gets the name of this event (if appropriate).
     * @return event The name of this event
     */
    public String getEventName(){
        return eventName;
    }

    public void setEventName(String eventName) {
		this.eventName = eventName;
	}

    /*
	 * gets the event as a string
	 */
	public String convertToString(){
		
		String eventToString ="";

		// With no name set, use the class name text after ".events." up to the first "Event", e.g.
		// MeasurementPolicyAddedEvent gives "measurementpolicyadded".
		if(getEventName() == null){
			System.out.println("event class name: " + this.getClass().getName());
			String className = this.getClass().getName().split(".events.")[1].split("Event")[0];
			setEventName(className.toLowerCase());
		}

		//recupera informazioni per l'evento
		String eventName = getEventName().toLowerCase();
		// Every line of the text ends with CRLF.
		eventToString += "event: " + eventName + "\r\n";
		// getMethods returns methods in no fixed order, so attribute lines have no fixed order.
		Method[] methods = getClass().getMethods();
		for(int i=0;i<methods.length;i++){ 

			// Method.toString includes the declaring class name, so the text after ".events."
			// starts with it. Only getters declared by this event class or by the two base classes
			// are kept.
			if(methods[i].toString().contains(".events.")){
				String eventType = methods[i].toString().split(".events.")[1];
				if( (eventType.startsWith(eventName))||(eventType.toLowerCase().startsWith(eventName))||(eventType.startsWith("FennoVioEvent"))||(eventType.startsWith("ManagerEvent"))){
					String methodName = methods[i].getName();
					if(methodName.startsWith("get")){
						// Attribute name is the getter name after "get", lowercased, e.g.
						// getPolicyId gives "policyid".
						String attributeType = methodName.split("get")[1].toLowerCase();
						try {
							Method currentMethod =  getClass().getMethod(methodName);
							// Getters must return String; any other type fails the cast, its stack
							// trace is printed and the attribute is left out.
							String attributeValue = (String) currentMethod.invoke(this);
							// Null attributes are left out of the text.
							if(attributeValue != null){
								eventToString += attributeType+": "+attributeValue + "\r\n";
							}
						} 
						catch (Exception e) {
							e.printStackTrace();
						} 
					}
				}
			}
		}

		return eventToString;
	}
	
	/*
	 * creates a message containing the event
	 */
	public String createEventMessage(){
		
		String eventMess = "EventMessage:\r\n";
		eventMess += convertToString();
		
		// The terminator follows the last CRLF directly, with no line break after it.
		eventMess+="END-OF-MESSAGE";
		
		return eventMess;
	}
}
