/*
 * Connects to the manager's publish port, using settings from the "fennovioClient" resource
 * bundle, and logs in by sending the name and password lines and checking each reply's prefix.
 * After login it can send a publication list and then hands the socket streams to a
 * ChannelReaderPublisher thread, which reads the manager's replies. Events are sent later with
 * sendNotification, which frames an event as "EventMessage:" text closed by the end-of-message
 * marker. The os stream is null until run has connected, so PublishList and sendNotification can
 * only write after login.
 */
package it.velbenor.comics.fennovio.client;

import it.velbenor.comics.events.FennoVioEvent;
import it.velbenor.comics.events.impl.FennoVioEventBuilderImpl;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class FennoVioClientPublisher extends Thread {

	/**
	 * Read when the object is built, so a missing key or a non-numeric port makes construction
	 * fail with the exception from getString or parseInt.
	 */
	ResourceBundle resource = ResourceBundle.getBundle("fennovioClient");
	private String serverAddress = resource
			.getString("settings.fennovio.manager.IPaddress");
	/**
	 * Uses the "portpublish" key, not the "port" key the subscriber connects with.
	 */
	private int PORTNUM = Integer.parseInt(resource
			.getString("settings.fennovio.manager.portpublish"));

	private String adminName = resource.getString("settings.fennovio.manager.accessName");
	private String adminPassword = resource.getString("settings.fennovio.manager.accessPassword");
	/**
	 * The same marker closes the publication list and each event message, and tells
	 * ChannelReaderPublisher where a reply ends.
	 */
	public String endOfMessage = resource.getString("settings.fennovio.manager.endOfMessage");

	// Event Builder
	private FennoVioEventBuilderImpl eventBuilderImpl = new FennoVioEventBuilderImpl();

	// Publication
	private ArrayList<String> publicationList = null;

	// Data Stream
	BufferedReader reader = null;
	PrintStream os = null;
	Socket clientSocket = null;
	
	// Constructor
	public FennoVioClientPublisher() {
	}

	/**
	 * A null argument leaves publicationList null, so run logs in without publishing.
	 */
	public FennoVioClientPublisher(ArrayList<String> eventsPub) {
		if (eventsPub != null)
			publicationList = eventsPub;
	}

	public void run() {
		try {

			// Connects to the server
			clientSocket = new Socket(serverAddress, PORTNUM);

			System.out.println("Connecting to Context Manager...");

			reader = new BufferedReader(new InputStreamReader(
					clientSocket.getInputStream()));

			os = new PrintStream(clientSocket.getOutputStream());

			// Check for the administrator credentials
			os.println(adminName);
			String nameCheck = null;
			nameCheck = reader.readLine();
			// Each reply must start with the expected text, or the thread is stopped before any
			// reader thread is created.
			if ( !(nameCheck
					.startsWith("Username OK. Go ahead with password...")) ) {
				// Bad username
				stop();
			} else {

				os.println(adminPassword);
				String checkPassword = null;
				checkPassword = reader.readLine();
				if (!( checkPassword.startsWith("Password OK.") )) {
					// Bad password
					stop();
				} else {
					System.out.println("Successfully logged in");
					// From here the ChannelReaderPublisher does all the reading on the shared
					// stream, and run returns while the connection stays open.
					if (publicationList != null)
						PublishList(publicationList);
					
					//Start Channel Reader to listen to message from the CM
					ChannelReaderPublisher channelReader = new ChannelReaderPublisher(reader, os, clientSocket, endOfMessage);
					channelReader.start();
				}

			}
		} catch (IOException e) {
			System.err
					.println("Exception: I/O error while reading request from client");
			stop();
		}
	}

	public void PublishList(ArrayList<String> eventsPub) {
		// Sends publication request
		publicationList = eventsPub; 

		// Framing is a header line, one line per event name, then the marker; for example
		// ["A","B"] sends "MyPublication:", "A", "B", marker.
		os.println("MyPublication:");

		for (String event : eventsPub) {
			os.println(event);
		}

		// Sends end of message
		os.println(endOfMessage);

	}

	/**
	 * Synchronized so writes from different threads go through this object one at a time.
	 */
	public synchronized void writeMessage(String message) {
		os.println(message);
	}		

	public void sendNotification(String message) {

		// Send message
		writeMessage(message);
		System.out.println("Event sent!!");
	}

	public void sendNotification(FennoVioEvent event) {
		
		// For example, the header line, then the event's convertToString text, then the marker;
		// println adds the final line break.
		String eventMess = "EventMessage:\r\n";
		eventMess = eventMess+event.convertToString();
		eventMess = eventMess+endOfMessage;
		
		sendNotification(eventMess);
	}

	
	
	/**
	 * Started with no publication list, so it only logs in and starts the reply reader.
	 */
	public static void main(String[] args) {
		
		FennoVioClientPublisher fennoVioPublisher = new FennoVioClientPublisher();

		// Starting the thread
		fennoVioPublisher.start();

	}
	

}
