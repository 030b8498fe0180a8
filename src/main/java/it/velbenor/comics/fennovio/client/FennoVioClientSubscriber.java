/*
 * Connects to the manager's subscription port, logs in, and can send a subscription list. It then
 * starts a ChannelReader over the same streams, which turns incoming "EventMessage" messages into
 * events passed to EventDispatcher. A listener given to the constructor is registered with the
 * dispatcher only after login succeeds, while addEventListenerImplementation registers one at
 * once. Subscribe writes to os, which run creates, so it only works once the connection is set up.
 */
package it.velbenor.comics.fennovio.client;

import it.velbenor.comics.events.EventDispatcher;
import it.velbenor.comics.events.ManagerEventListener;
import it.velbenor.comics.events.impl.FennoVioEventBuilderImpl;
import it.velbenor.comics.events.impl.ManagerEventListenerImpl;
import it.velbenor.comics.utils.Log;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.Socket;
import java.util.ArrayList;
import java.util.ResourceBundle;

public class FennoVioClientSubscriber extends Thread {

	ResourceBundle resource = ResourceBundle.getBundle("fennovioClient");
	private String serverAddress = resource.getString("settings.fennovio.manager.IPaddress");
	private int PORTNUM = Integer.parseInt(resource.getString("settings.fennovio.manager.port"));
	private String adminName = resource.getString("settings.fennovio.manager.accessName");
	private String adminPassword = resource.getString("settings.fennovio.manager.accessPassword");
	/**
	 * Closes the subscription list and lets ChannelReader tell where each incoming message ends.
	 */
	private String endOfMessage = resource.getString("settings.fennovio.manager.endOfMessage");
	
	// Log
	private Log log = Log.getInstance();

	// Event Builder
	private FennoVioEventBuilderImpl eventBuilderImpl = new FennoVioEventBuilderImpl();

	// Subscription
	private ArrayList<String> subscriptionList = null;

	// Data Stream
	BufferedReader reader = null;
	PrintStream os = null;
	Socket clientSocket = null;
	
	// EventListener
	public ManagerEventListener listenerImpl=null;

	// Constructor
	public FennoVioClientSubscriber() {
	}
	
	/**
	 * The listener is only stored here; run registers it after login. The subscription list stays
	 * null, so run sends no subscription.
	 */
	public FennoVioClientSubscriber(ManagerEventListener listenerImpl) {
		this.listenerImpl=listenerImpl;
	}

	/**
	 * Leaves listenerImpl null, so run registers no listener.
	 */
	public FennoVioClientSubscriber(ArrayList<String> eventsSub) {
		if (eventsSub != null)
			subscriptionList = eventsSub;
	}

	
	/**
	 * For example, ["A","B"] sends "MySubscription:", "A", "B", then the marker, each also echoed
	 * to standard output.
	 */
	public void Subscribe(ArrayList<String> eventsSub) {
		// Sends subscription request
		os.println("MySubscription:");
		System.out.println("Message sent to CM:\n" + "MySubscription:");

		for (String event : eventsSub) {
			os.println(event);
			System.out.println(event);
		}

		// Sends end of message
		os.println(endOfMessage);
		System.out.println(endOfMessage);

	}
	
	/**
	 * Registers right away, whether or not connected, and also sets the field that run registers
	 * after login.
	 */
	public void addEventListenerImplementation(ManagerEventListener listener){		    
		this.listenerImpl=listener;
		EventDispatcher.addListener(listenerImpl);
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
			// The username reply must start with the expected text, or the thread is stopped.
			if ( !( nameCheck
					.startsWith("Username OK. Go ahead with password...") ) ) {
				// Bad username
				stop();
			} else {

				os.println(adminPassword);
				String checkPassword = null;
				checkPassword = reader.readLine();
				// The full "Password OK. Submit your request..." prefix must match here.
				if (!( checkPassword
						.startsWith("Password OK. Submit your request...") )) {
					// Bad password
					stop();
				} else {
					System.out.println("Successfully logged in");

					System.out.println("Sending subscription request...");
					if (subscriptionList != null)
						Subscribe(subscriptionList);
					log.println("Logged with Context Manager");

					// From here the ChannelReader does all the reading on the shared stream, and
					// run returns.
					ChannelReader channelReader = new ChannelReader(reader, os, clientSocket, endOfMessage);
					channelReader.start();
					
					//Activate the listener implementation: if null no application specific listener is added
					if(this.listenerImpl!=null){
						EventDispatcher.addListener(listenerImpl); 
					}
				}

			}
		} catch (IOException e) {
			System.err
					.println("Exception: I/O error while reading request from client");
			stop();
		}
	}

	

	public static void main(String[] args) {
		
		// The listener goes in through the constructor, so no subscription list is set and the
		// subscription is sent from main instead.
		FennoVioClientSubscriber fennoVioClient = new FennoVioClientSubscriber(new ManagerEventListenerImpl());

		// Starting the thread
		fennoVioClient.start();

		ArrayList<String> test = new ArrayList<String>();
		test.add("NewPolicyAddedToRepository");
		test.add("Ciccio");
		test.add("PolicyDeletedFromRepository");
		
		try {
			// Subscribe needs os, which run sets once it connects; the 500 ms pause gives the
			// thread that time.
			sleep(500);
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Sent from the main thread while the ChannelReader handles the replies.
		fennoVioClient.Subscribe(test);
		

	}


}
