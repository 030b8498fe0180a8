package it.velbenor.comics.fennovio.client;

import it.velbenor.comics.events.EventDispatcher;
import it.velbenor.comics.events.ManagerEvent;
import it.velbenor.comics.events.impl.FennoVioEventBuilderImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;
import java.util.HashMap;
import java.util.Map;

/**
 * Reads framed messages from the Context Manager until the connection closes or a read fails. Only
 * "EventMessage" messages become dispatched events.
 */
public class ChannelReader extends Thread { // MessageReader

	private FennoVioEventBuilderImpl eventBuilderImpl = new FennoVioEventBuilderImpl();
	private boolean stop = false;

	// Data Stream
	BufferedReader reader = null;
	PrintStream os = null;
	Socket clientSocket = null;
	String endOfMessage = null;


	public ChannelReader(BufferedReader reader, PrintStream os,
			Socket clientSocket, String endOfMessage) {
		this.reader = reader;
		this.os = os;
		this.clientSocket = clientSocket;
		this.endOfMessage = endOfMessage;
	}

	
	public void run() {
		try {

			// stop is set only inside getMessage, on end of stream or I/O error. The text read
			// before that still goes through processReceivedMessage once before the loop ends.
			while (stop == false) {

				String receivedMessage = getMessage();
				processReceivedMessage(receivedMessage);

			}


			System.out.println("Done with this client...cleaning up thread structures.");

			// Close the socket
			reader.close();
			os.close();
			clientSocket.close();

			System.out.println("Done --> Stopping...");

			stop();

		} catch (IOException e) {
			stop = true;
			e.printStackTrace();
		}

		System.out.println("Socket closed");
	}

	/**
	 * Method used to capture messages from the CM
	 * 
	 * @return The String received
	 */
	public String getMessage() {

		// Get Request
		String request = "";
		String tempRequest = null;

		try {
			do {
				tempRequest = reader.readLine();
				if (tempRequest != null) {
					tempRequest = tempRequest + "\r\n";
					request = request + tempRequest;
				}

			} while ( tempRequest != null && !(tempRequest.trim().equals(endOfMessage)) );

			if (tempRequest == null) {
				// Connection closed by the CM
				stop = true;
			}
			
		} catch (IOException ex) {
			System.err
					.println("CHANNEL READER -> Exception: I/O error while reading request from client");
			stop = true;
		}

		// split treats endOfMessage as a regular expression. Element [0] drops the terminator and
		// everything after it. With nothing read, it is the empty string.
		return ( request.split(endOfMessage) )[0];
	}

	/**
	 * The type is the text before the first colon. For example, "EventMessage:\r\nname: x" gives
	 * type "EventMessage" and content "name: x".
	 */
	private void processReceivedMessage(String receivedMessage) {

		if (receivedMessage.contains(":")) {

			// Get type of the message
			String messageType = (receivedMessage.split(":"))[0];
			// Get content of the message (we remove "messageType:\r\n" from
			// message)
			String message = receivedMessage.substring(messageType.length() + 1).replaceFirst("^\r\n", "");

			
			// Subscription confirmations and publication changes need no handling
			if (messageType.equalsIgnoreCase("YourSubscription")) {
				
				// Do nothing
				
			} else if (messageType.equalsIgnoreCase("PublicationModified")) {
				
				// Do nothing
			
			} else if (messageType.equalsIgnoreCase("EventMessage")) {
				
				processEventMessage(message);
								
			} else {
				
				processWrongMessage(message);
				
			}

		} else { // (!receivedMessage.contains(":"))

			processWrongMessage(receivedMessage);

		}

	}


	private void processEventMessage(String receivedMessage) {

		System.out.println("\nFennoVioClient--> "
				+ "Event Message Received, building event object...");

		// Split the message to take the different information
		String[] tokens = receivedMessage.split("\r\n");

		Map<String, String> attributes = new HashMap<String, String>();

		for (int i = 0; i < tokens.length; i++) {

			// Taking the attribute values from the message
			if (tokens[i].contains(": ")) {
				// Keys are lower-cased, and the value is split only at the first ": ". For
				// example, "Note: a: b" gives key "note" and value "a: b". A repeated key keeps
				// its last value.
				String type = tokens[i].split(": ")[0].toLowerCase();
				String value = tokens[i].split(": ", 2)[1];
				attributes.put(type, value);
			}
		}

		// Taking the source from the remote socket address
		String source = clientSocket.getRemoteSocketAddress().toString();
		
		// Build FennoVio Event
		ManagerEvent event = eventBuilderImpl.buildEvent(source, attributes);

		// Dispatch event
		if (event != null) {
			// Only a non-null event reaches EventDispatcher. A null build result is printed along
			// with the raw message.
			System.out.println("FennoVioClient--> event successfully built");
			System.out
					.println("FennoVioClient--> dispatching event...");
			EventDispatcher.dispatchEvent(event, EventDispatcher.EventType.event_received);
			System.out
					.println("FennoVioClient--> event successfully dispatched");
		} else {
			System.out
					.println("FennoVioClient--> a problem occurred while building event from message:\n"
							+ receivedMessage);
		}

	}


	private void processWrongMessage(String receivedMessage) {
		// Case of incorrect (not manageable) messages received from CM
		System.err
				.println(receivedMessage);

	}
	


}
