package it.velbenor.comics.events;

/**
 * Superclass for all FennoVio events
 *
 */
public abstract class FennoVioEvent extends ManagerEvent {

	private static final long serialVersionUID = 1L;

	/** Creates a new event.
	 * @param source The object which originated the event
	 */
	public FennoVioEvent( Object source ){
		// Subclasses need a public (Object) constructor: the event builder creates events through
		// it.
		super( source );
	}
}
