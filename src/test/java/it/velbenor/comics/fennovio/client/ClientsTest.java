/*
 * Runs FennoVioClientSubscriber and FennoVioClientPublisher against a ContextManager, or against a
 * plain ServerSocket that plays the manager's side. Both use the ports read from the
 * fennovioClient bundle the clients use. logIn answers the name and password lines, so each test
 * chooses how the log-in ends and what follows. Listeners are removed from the static
 * EventDispatcher in finally blocks so later tests do not reach them. The tests bind the same
 * ports, so they cannot run side by side.
 */
package it.velbenor.comics.fennovio.client;

import static org.junit.jupiter.api.Assertions.*;

import eu.fennovio.cm.ContextManager;
import it.velbenor.comics.events.ApplicationStoppedEvent;
import it.velbenor.comics.events.EventDispatcher;
import it.velbenor.comics.events.ManagerEvent;
import it.velbenor.comics.events.ManagerEventListener;
import it.velbenor.comics.events.NewPolicyAddedToRepositoryEvent;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.ResourceBundle;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;

class ClientsTest {

	@Test
	void subscriberReceivesOnlySubscribedEventsFromPublisher() throws Exception {
		BlockingQueue<ManagerEvent> received = new LinkedBlockingQueue<ManagerEvent>();
		ManagerEventListener listener = received::add;
		// Closing the ContextManager at the end of the try closes both of its server sockets.
		try (ContextManager cm = new ContextManager()) {
			FennoVioClientSubscriber subscriber = new FennoVioClientSubscriber(new ArrayList<String>(List.of("NewPolicyAddedToRepository")));
			FennoVioClientPublisher publisher = new FennoVioClientPublisher(new ArrayList<String>(List.of("NewPolicyAddedToRepository", "ApplicationStopped")));
			subscriber.start();
			publisher.start();
			// both threads end once logged in, the subscription and publication sent
			subscriber.join();
			publisher.join();
			// The listener is added once both threads have ended, before any event is sent.
			subscriber.addEventListenerImplementation(listener);

			NewPolicyAddedToRepositoryEvent added = new NewPolicyAddedToRepositoryEvent("test");
			added.setPolicyId("policy-1");
			ManagerEvent event = null;
			// until the CM holds the subscription: an unsubscribed event, then a subscribed one
			for (int i = 0; i < 20 && event == null; i++) {
				// The ContextManager forwards only to connections whose subscription lists the
				// event name. If ApplicationStopped ever reached the subscriber, it would be
				// polled first and fail the type check below.
				publisher.sendNotification(new ApplicationStoppedEvent("test"));
				publisher.sendNotification(added);
				// Twenty rounds of 250 ms give the subscription about five seconds to be
				// registered.
				event = received.poll(250, TimeUnit.MILLISECONDS);
			}
			assertEquals("policy-1", assertInstanceOf(NewPolicyAddedToRepositoryEvent.class, event).getPolicyId());
		} finally {
			EventDispatcher.removeListener(listener);
		}
	}

	@Test
	void wrongPasswordSendsNoSubscription() throws Exception {
		try (ServerSocket cm = new ServerSocket(port("settings.fennovio.manager.port"), 50, InetAddress.getLoopbackAddress())) {
			FennoVioClientSubscriber subscriber = new FennoVioClientSubscriber(new ArrayList<String>(List.of("NewPolicyAddedToRepository")));
			subscriber.start();
			// a CM that takes the name and refuses the password
			Socket connection = logIn(cm, "Wrong password. Bye.");
			subscriber.join();
			connection.setSoTimeout(500);
			// A timeout, rather than data or -1, shows that within 500 ms the subscriber sent no
			// subscription and did not close the connection.
			assertThrows(SocketTimeoutException.class, connection.getInputStream()::read);
		}
	}

	@Test
	void subscriberReadsOnAfterOneLineMessagesAndEmptyValues() throws Exception {
		BlockingQueue<ManagerEvent> received = new LinkedBlockingQueue<ManagerEvent>();
		ManagerEventListener listener = received::add;
		try (ServerSocket cm = new ServerSocket(port("settings.fennovio.manager.port"), 50, InetAddress.getLoopbackAddress())) {
			FennoVioClientSubscriber subscriber = new FennoVioClientSubscriber(listener);
			subscriber.start();
			PrintStream os = new PrintStream(logIn(cm, "Password OK. Submit your request...").getOutputStream(), true);
			subscriber.join();
			// an empty confirmation, an error on one line, then an event with an empty value
			os.println("YourSubscription:\r\nEND-OF-MESSAGE");
			os.println("Error: unknown request\r\nEND-OF-MESSAGE");
			NewPolicyAddedToRepositoryEvent added = new NewPolicyAddedToRepositoryEvent("test");
			added.setPolicyId("policy-1");
			// An empty value must come back as an empty string, not null.
			added.setPrivilege("");
			os.println(added.createEventMessage());
			// The event can only arrive if the subscriber kept reading past the two earlier
			// messages.
			ManagerEvent event = received.poll(5, TimeUnit.SECONDS);
			assertEquals("policy-1", assertInstanceOf(NewPolicyAddedToRepositoryEvent.class, event).getPolicyId());
			assertEquals("", event.getPrivilege());
		} finally {
			EventDispatcher.removeListener(listener);
		}
	}

	@Test
	void publisherClosesItsSocketAfterAnEmptyAcknowledgement() throws Exception {
		try (ServerSocket cm = new ServerSocket(port("settings.fennovio.manager.portpublish"), 50, InetAddress.getLoopbackAddress())) {
			new FennoVioClientPublisher().start();
			Socket connection = logIn(cm, "Password OK. Submit your request...");
			// The acknowledgement has an empty body: the type line is followed directly by the
			// end-of-message marker.
			new PrintStream(connection.getOutputStream(), true).println("PublicationAccepted:\r\nEND-OF-MESSAGE");
			// once the CM closes its side, the reader closes the connection
			connection.shutdownOutput();
			connection.setSoTimeout(5000);
			// -1 means the publisher closed its side. If it does not do so within 5000 ms, read
			// throws a SocketTimeoutException and the test fails.
			assertEquals(-1, connection.getInputStream().read());
		}
	}

	private int port(String setting) {
		return Integer.parseInt(ResourceBundle.getBundle("fennovioClient").getString(setting));
	}

	// a CM that takes the name and gives this answer to the password
	private Socket logIn(ServerSocket cm, String passwordAnswer) throws Exception {
		// Only one connection is accepted. The name and password lines are read but not checked.
		Socket connection = cm.accept();
		BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
		PrintStream os = new PrintStream(connection.getOutputStream(), true);
		reader.readLine();
		os.println("Username OK. Go ahead with password...");
		reader.readLine();
		os.println(passwordAnswer);
		return connection;
	}
}
