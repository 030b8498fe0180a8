package it.velbenor.comics.events.impl;

import it.velbenor.comics.events.ApplicationLaunchEvent;
import it.velbenor.comics.events.ApplicationStoppedEvent;
import it.velbenor.comics.events.ManagerEvent;
import it.velbenor.comics.events.ManagerEventListener;
import it.velbenor.comics.events.NewPolicyAddedToRepositoryEvent;
import it.velbenor.comics.events.PolicyDeletedFromRepositoryEvent;

/**
 * Sample listener that only prints the events it recognises. Any other ManagerEvent subtype
 * matches no branch and is ignored without output.
 */
public class ManagerEventListenerImpl implements ManagerEventListener {


	/**
	 * Tests the four known event types in order, and only the first matching branch runs. Each
	 * branch is where application handling goes.
	 */
	@Override
	public void handleEvent(ManagerEvent event) {
		
		//Application Specific Handling of FennoVio Events Received
		if (event instanceof NewPolicyAddedToRepositoryEvent){
			NewPolicyAddedToRepositoryEvent newPolicyAdded = (NewPolicyAddedToRepositoryEvent) event;
			//Put here your application specific code to handle the event			
			System.out.println("\nEventListener --> " +
							   "NewPolicyAdded event received:\n" + newPolicyAdded.convertToString());
		} else if (event instanceof PolicyDeletedFromRepositoryEvent){
			PolicyDeletedFromRepositoryEvent policyDeleted = (PolicyDeletedFromRepositoryEvent) event;
			//Put here your application specific code to handle the event
			System.out.println("\nEventListener --> " +
							   "PolicyDeleted event received: " + policyDeleted.convertToString());
		} else if (event instanceof ApplicationLaunchEvent){
			ApplicationLaunchEvent applicationLaunched = (ApplicationLaunchEvent) event;
			//Put here your application specific code to handle the event
			System.out.println("\nEventListener --> " +
					   "ApplicationLaunched event received: " + applicationLaunched.convertToString());
		} else if (event instanceof ApplicationStoppedEvent){
			ApplicationStoppedEvent applicationStopped = (ApplicationStoppedEvent) event;
			//Put here your application specific code to handle the event
			System.out.println("\nEventListener --> " +
					   "ApplicationStopped event received: " + applicationStopped.convertToString());
		}
		
		
	}

		
	

}
