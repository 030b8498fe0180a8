package it.velbenor.comics.fennovio.client;

import it.velbenor.comics.events.impl.FennoVioEventBuilderImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.PrintStream;
import java.net.Socket;

/**
 * Reads the Context Manager's replies on the publisher connection, using the same framing as
 * ChannelReader. It builds no events.
 */
public class ChannelReaderPublisher extends Thread{

	private FennoVioEventBuilderImpl eventBuilderImpl = new FennoVioEventBuilderImpl();
	private boolean stop = false;

	// Data Stream
	BufferedReader reader = null;
	PrintStream os = null;
	Socket clientSocket = null;
	String endOfMessage = null;


	public ChannelReaderPublisher(BufferedReader reader, PrintStream os,
			Socket clientSocket, String endOfMessage) {
		this.reader = reader;
		this.os = os;
		this.clientSocket = clientSocket;
		this.endOfMessage = endOfMessage;
	}


	public void run() {
		try {

			// Ends only when getMessage sets stop after end of stream or a read error.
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
					.println("ChannelReaderPublisher-> Exception: I/O error while reading message from CM");
			stop = true;
		}

		// endOfMessage is used as a regular expression. Element [0] drops the terminator line and
		// anything after it.
		return ( request.split(endOfMessage) )[0];
	}

	
	private void processReceivedMessage(String receivedMessage) {

		// "PublicationAccepted" and "PublicationModified" are accepted silently. Any other type,
		// or text without a colon, goes to standard error.
		if (receivedMessage.contains(":")) {

			// Get type of the message
			String messageType = (receivedMessage.split(":"))[0];
			// Get content of the message (we remove "messageType:\r\n" from
			// message)
			String message = receivedMessage.substring(messageType.length() + 1).replaceFirst("^\r\n", "");

			// Publication acknowledgements need no handling, anything else is
			// reported as a wrong message
			if (messageType.equalsIgnoreCase("PublicationAccepted")) {

				// Do nothing

			} else if (messageType.equalsIgnoreCase("PublicationModified")) {

				// Do nothing

			} else {

				processWrongMessage(message);

			}

		} else { // (!receivedMessage.contains(":"))

			processWrongMessage(receivedMessage);

		}

	}

	

	private void processWrongMessage(String receivedMessage) {
		// Case of incorrect (not manageable) messages received from CM
		System.err
				.println(receivedMessage);

	}



}
