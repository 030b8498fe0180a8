package eu.fennovio.utils.policies;

import java.io.Serializable;

/*
 * Describes a connection, with source and destination IP addresses and ports
 * It's used to identify the connection
 * 
 */
public class ConnectionId implements Serializable{

	private static final long serialVersionUID = 1L;
	/**
	 * id takes no part in equals or hashCode, so two connections with the same endpoints but
	 * different ids compare equal.
	 */
	private String id;
    private String stringSourceAddress;
    private String stringDestinationAddress;
    private int srcport;
    private int destport;
   


	/**
	 * Leaves both addresses null; equals and hashCode dereference them and then throw
	 * NullPointerException.
	 */
	public ConnectionId(){}
	
	public ConnectionId(String srcaddr,String destaddr, int srcport, int destport){
		stringSourceAddress=srcaddr;
		stringDestinationAddress=destaddr;
		this.srcport=srcport;
		this.destport=destport;
	}
	
	public int getDestport() {
		return destport;
	}
	public void setDestport(int destport) {
		this.destport = destport;
	}
	public int getSrcport() {
		return srcport;
	}
	public void setSrcport(int srcport) {
		this.srcport = srcport;
	}

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getStringSourceAddress() {
        return stringSourceAddress;
    }

    public void setStringSourceAddress(String stringSourceAddress) {
        this.stringSourceAddress = stringSourceAddress;
    }

    public String getStringDestinationAddress() {
        return stringDestinationAddress;
    }

    public void setStringDestinationAddress(String stringDestinationAddress) {
        this.stringDestinationAddress = stringDestinationAddress;
    }

	   @Override
	   public boolean equals(Object cid){
		   // The argument is cast directly, so compare only against a ConnectionId whose addresses
		   // are set.
		   ConnectionId otherID = (ConnectionId) cid;
		   if(this.stringDestinationAddress.equals(otherID.getStringDestinationAddress()) 
				   && this.stringSourceAddress.equals(otherID.getStringSourceAddress()) 
				   && this.srcport==otherID.getSrcport()
				   && this.destport==otherID.getDestport()){
				return true;
			}else{		
				return false;
			}
				
	   }
	   
	   /** Returns a hash code value for the object. This method is
		  * supported for the benefit of hashtables such as those provided by
		  * java.util.Hashtable.
		  * @return a hash code value for this object.
		  * @see java.lang.Object#equals(java.lang.Object)
		  * @see java.util.Hashtable
		  */
		 @Override
		 public int hashCode(){
		   // Uses the same four fields as equals, so equal ids hash alike. Swapping source and
		   // destination gives the same hash: ports 80 and 5000 sum to 5080 either way.
		   return this.srcport+
			   		this.destport+
		   			this.stringDestinationAddress.hashCode()+
		   			this.stringSourceAddress.hashCode();
		 }
	
}
