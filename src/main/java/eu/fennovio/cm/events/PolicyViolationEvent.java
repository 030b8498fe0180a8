/*
 * Holds one policy violation as a pair: which measured parameters went out of bounds and the
 * connection they were measured on, both set through setters after the no-argument construction.
 */
package eu.fennovio.cm.events;

import eu.fennovio.utils.policies.ConnectionId;

/*
 * Contains parameters violated and the connection they are related to
 * 
 */
public class PolicyViolationEvent {

	private static final long serialVersionUID = 1L;
	private ViolatedParameter vparam;
	private ConnectionId cid;

	public ViolatedParameter getViolatedParameter() {
		return vparam;
	}

	public void setViolatedParameter(ViolatedParameter vparam) {
		this.vparam = vparam;
	}

	public ConnectionId getConnectionID() {
		return cid;
	}

	public void setConnectionID(ConnectionId cid) {
		this.cid = cid;
	}
}
