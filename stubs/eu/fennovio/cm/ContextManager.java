/*
 * Stand-in for the FennoVio Context Manager (CM), which cannot be had here: a small
 * program written from what the clients send and expect, nothing more. It takes its
 * ports, access name, password and end-of-message marker from the clients' own
 * fennovioClient.properties, logs in each connection, confirms subscriptions and
 * publications and forwards each event message to the subscribers of its event.
 *
 * Start it with: java -cp src/main/resources stubs/eu/fennovio/cm/ContextManager.java
 */
package eu.fennovio.cm;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.ResourceBundle;
import java.util.concurrent.ConcurrentHashMap;

public class ContextManager implements Closeable {

	ResourceBundle resource = ResourceBundle.getBundle("fennovioClient");
	private String accessName = resource.getString("settings.fennovio.manager.accessName");
	private String accessPassword = resource.getString("settings.fennovio.manager.accessPassword");
	private String endOfMessage = resource.getString("settings.fennovio.manager.endOfMessage");

	private ServerSocket subscriberServer = listen("settings.fennovio.manager.port", true);
	private ServerSocket publisherServer = listen("settings.fennovio.manager.portpublish", false);

	// Subscriptions: the event names (lower case) of each subscriber connection
	private Map<PrintStream, List<String>> subscriptions = new ConcurrentHashMap<PrintStream, List<String>>();

	public ContextManager() throws IOException {
		System.out.println("CM --> listening on " + subscriberServer.getLocalSocketAddress() + " (subscribers) and "
				+ publisherServer.getLocalSocketAddress() + " (publishers)");
	}

	private ServerSocket listen(String portSetting, boolean subscriberPort) throws IOException {
		ServerSocket server = new ServerSocket(Integer.parseInt(resource.getString(portSetting)), 50,
				InetAddress.getLoopbackAddress());
		new Thread(() -> {
			try {
				while (true) {
					Socket socket = server.accept();
					new Thread(() -> serve(socket, subscriberPort)).start();
				}
			} catch (IOException e) {
				// Server closed
			}
		}).start();
		return server;
	}

	private void serve(Socket socket, boolean subscriberPort) {
		PrintStream os = null;
		try (socket) {
			BufferedReader reader = new BufferedReader(new InputStreamReader(socket.getInputStream()));
			os = new PrintStream(socket.getOutputStream(), true);

			// Log-in: the name, then the password
			if (!accessName.equals(reader.readLine())) {
				os.println("Unknown username. Bye.");
				return;
			}
			os.println("Username OK. Go ahead with password...");
			if (!accessPassword.equals(reader.readLine())) {
				os.println("Wrong password. Bye.");
				return;
			}
			os.println("Password OK. Submit your request...");

			// Messages: "Type:", body lines, end-of-message marker
			String type;
			while ((type = reader.readLine()) != null) {
				List<String> body = new ArrayList<String>();
				String line;
				while ((line = reader.readLine()) != null && !line.trim().equals(endOfMessage)) {
					body.add(line);
				}
				type = type.trim();
				if (subscriberPort && type.equals("MySubscription:")) {
					List<String> names = new ArrayList<String>();
					for (String name : body) {
						names.add(name.trim().toLowerCase());
					}
					subscriptions.put(os, names);
					System.out.println("CM --> " + socket.getRemoteSocketAddress() + " subscribed to " + body);
					send(os, "YourSubscription:", body);
				} else if (!subscriberPort && type.equals("MyPublication:")) {
					System.out.println("CM --> " + socket.getRemoteSocketAddress() + " publishes " + body);
					send(os, "PublicationAccepted:", body);
				} else if (!subscriberPort && type.equals("EventMessage:")) {
					forward(body);
				} else {
					send(os, "Error:", List.of("Unknown request: " + type));
				}
			}
		} catch (IOException e) {
			// Connection closed by the client
		} finally {
			if (os != null)
				subscriptions.remove(os);
		}
	}

	private void forward(List<String> body) {
		String eventName = "";
		for (String line : body) {
			if (line.startsWith("event: "))
				eventName = line.substring("event: ".length()).trim().toLowerCase();
		}
		int subscribers = 0;
		for (Map.Entry<PrintStream, List<String>> subscription : subscriptions.entrySet()) {
			if (subscription.getValue().contains(eventName)) {
				send(subscription.getKey(), "EventMessage:", body);
				subscribers++;
			}
		}
		System.out.println("CM --> event " + eventName + " forwarded to " + subscribers + " subscriber(s)");
	}

	private void send(PrintStream os, String type, List<String> body) {
		// One print per message, so that messages to one subscriber never mix
		os.println(type + "\r\n" + String.join("\r\n", body) + "\r\n" + endOfMessage);
	}

	public void close() throws IOException {
		subscriberServer.close();
		publisherServer.close();
	}

	public static void main(String[] args) throws IOException {
		new ContextManager();
	}
}
