/*
 * Turns the attributes of a received event message into a typed ManagerEvent. The constructor
 * registers each known event class under a name derived from its class name. buildEvent looks the
 * class up by the message's "event" attribute, creates an instance through its one-argument Object
 * constructor, then fills every public String setter whose property has a value in the map.
 */
package it.velbenor.comics.events.impl;

import it.velbenor.comics.events.ApplicationLaunchEvent;
import it.velbenor.comics.events.ApplicationStoppedEvent;
import it.velbenor.comics.events.EventBuilder;
import it.velbenor.comics.events.ManagerEvent;
import it.velbenor.comics.events.MeasurementPolicyAddedEvent;
import it.velbenor.comics.events.MeasurementPolicyDeletedEvent;
import it.velbenor.comics.events.MeasurementPolicyUpdatedEvent;
import it.velbenor.comics.events.NewPolicyAddedToRepositoryEvent;
import it.velbenor.comics.events.PolicyDeletedFromRepositoryEvent;
import it.velbenor.comics.events.PolicyViolationEvent;
import it.velbenor.comics.events.ResourceReservationPolicyAddedEvent;
import it.velbenor.comics.events.ResourceReservationPolicyDeletedEvent;
import it.velbenor.comics.events.ResourceReservationPolicyUpdatedEvent;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds the FennoVio events from the attributes of the event messages
 *
 */
public class FennoVioEventBuilderImpl implements EventBuilder {

	/** Event classes by event name */
	private Map<String, Class> eventClasses = new HashMap<String, Class>();

	public FennoVioEventBuilderImpl() {
		registerEventClass(ApplicationLaunchEvent.class);
		registerEventClass(ApplicationStoppedEvent.class);
		registerEventClass(MeasurementPolicyAddedEvent.class);
		registerEventClass(MeasurementPolicyDeletedEvent.class);
		registerEventClass(MeasurementPolicyUpdatedEvent.class);
		registerEventClass(NewPolicyAddedToRepositoryEvent.class);
		registerEventClass(PolicyDeletedFromRepositoryEvent.class);
		registerEventClass(PolicyViolationEvent.class);
		registerEventClass(ResourceReservationPolicyAddedEvent.class);
		registerEventClass(ResourceReservationPolicyDeletedEvent.class);
		registerEventClass(ResourceReservationPolicyUpdatedEvent.class);
	}

	public void registerEventClass(Class eventClass) {
		// event name as ManagerEvent.convertToString() derives it
		String eventName = eventClass.getSimpleName().split("Event")[0].toLowerCase();
		eventClasses.put(eventName, eventClass);
	}

	public ManagerEvent buildEvent(Object source, Map properties) {
		// A missing "event" attribute becomes the text "null", which matches no registered name.
		// Lower-casing makes the lookup ignore the case the message uses.
		Class eventClass = eventClasses.get(String.valueOf(properties.get("event")).toLowerCase());
		if (eventClass == null) {
			return null;
		}
		try {
			// Each registered class needs a public constructor taking one Object; without it the
			// exception is caught below and null is returned.
			ManagerEvent event = (ManagerEvent) eventClass.getConstructor(Object.class).newInstance(source);
			// each attribute is set through its String setter, attributes with no setter are skipped
			for (Method method : eventClass.getMethods()) {
				Class[] parameters = method.getParameterTypes();
				if (method.getName().startsWith("set") && parameters.length == 1 && parameters[0] == String.class) {
					// The key is the setter name without "set", lower-cased: setPolicyId reads
					// "policyid", so the map's keys must already be lower case.
					Object value = properties.get(method.getName().substring(3).toLowerCase());
					if (value != null) {
						// A value that is not a String makes invoke throw, which also ends in
						// null.
						method.invoke(event, value);
					}
				}
			}
			return event;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}
}
