/*
 * Checks three paths of the event layer: converting local events to eu.fennovio.cm event objects
 * and back, rebuilding an event from its own text with FennoVioEventBuilderImpl, and delivery
 * through the static EventDispatcher.
 */
package it.velbenor.comics.events;

import static org.junit.jupiter.api.Assertions.*;

import eu.fennovio.cm.events.ViolatedParameter;
import eu.fennovio.utils.policies.ConnectionId;
import it.velbenor.comics.events.impl.FennoVioEventBuilderImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;

class EventsTest {

	private final ConnectionId cid = new ConnectionId("127.0.0.1", "127.0.0.2", 5000, 6000);

	private PolicyViolationEvent policyViolation() {
		eu.fennovio.cm.events.PolicyViolationEvent event = new eu.fennovio.cm.events.PolicyViolationEvent();
		// The assertions below read these arguments back as the delay, jitter, loss and bandwidth
		// flags with their values. The jitter value is left null to check that it stays null
		// through the conversion.
		event.setViolatedParameter(new ViolatedParameter(true, 120f, false, null, true, 0.5f, false, null));
		event.setConnectionID(cid);
		return new PolicyViolationEvent(event, "test");
	}

	@Test
	void fennovioEventsConvertAndBack() {
		eu.fennovio.cm.events.PolicyViolationEvent violation = policyViolation().createEUEvent();
		ViolatedParameter violated = violation.getViolatedParameter();
		assertEquals(List.of(true, 120f, false, true, 0.5f, false), List.of(violated.isDelay(), violated.getDelayValue(),
				violated.isJitter(), violated.isLoss(), violated.getLossValue(), violated.isBandwidth()));
		assertNull(violated.getJitterValue());
		assertEquals(cid, violation.getConnectionID());

		eu.fennovio.cm.events.ApplicationLaunchEvent launch = new eu.fennovio.cm.events.ApplicationLaunchEvent(cid, "video");
		launch.setNetType("wlan");
		// The launch event goes through the local ApplicationLaunchEvent and back, so app type,
		// network type and connection id must all be carried both ways.
		eu.fennovio.cm.events.ApplicationLaunchEvent back = new ApplicationLaunchEvent(launch, "test").createEUEvent();
		assertEquals(List.of("video", "wlan", cid), List.of(back.getAppType(), back.getNetType(), back.getConnectionID()));
	}

	@Test
	void eventTextBuildsBackTheSameEvent() {
		PolicyViolationEvent event = policyViolation();
		// parsed as ChannelReader parses an event message
		Map<String, String> attributes = new HashMap<String, String>();
		for (String line : event.convertToString().split("\r\n")) {
			// Keys are lower-cased because the builder looks up each setter under its lower-cased
			// property name.
			attributes.put(line.split(": ")[0].toLowerCase(), line.split(": ")[1]);
		}
		// No setter matches this key, so the builder must skip it for the rebuilt text to equal
		// the original.
		attributes.put("nosetter", "skipped");

		FennoVioEventBuilderImpl builder = new FennoVioEventBuilderImpl();
		ManagerEvent built = builder.buildEvent("test", attributes);
		assertInstanceOf(PolicyViolationEvent.class, built);
		assertEquals(event.convertToString(), built.convertToString());

		attributes.put("event", "unknown");
		assertNull(builder.buildEvent("test", attributes));
	}

	@Test
	void dispatcherDeliversToEachAddedListener() {
		List<ManagerEvent> received = new ArrayList<ManagerEvent>();
		// The throwing listener is added first, and the assertion still needs the recording
		// listener to get the event.
		ManagerEventListener failing = event -> { throw new IllegalStateException("listener failure"); };
		ManagerEventListener recording = received::add;
		ManagerEventListener removed = received::add;
		EventDispatcher.addListener(failing);
		EventDispatcher.addListener(recording);
		EventDispatcher.addListener(removed);
		EventDispatcher.removeListener(removed);

		ManagerEvent event = new ApplicationStoppedEvent("test");
		EventDispatcher.dispatchEvent(event, EventDispatcher.EventType.event_received);
		// Removing the listeners before asserting takes them off the shared static dispatcher even
		// when the assertion fails.
		EventDispatcher.removeListener(failing);
		EventDispatcher.removeListener(recording);
		// recording and removed add to the same list, so exactly one event also shows that the
		// removed listener got nothing.
		assertEquals(List.of(event), received);
	}
}
