/*
 * Wraps a single identifier string in a public field set by the constructor.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class GetIxmevexIdMsg extends ResponseMsg {
	public String ixmevexId;
	
	public GetIxmevexIdMsg(String ixmevexId){
		this.ixmevexId=ixmevexId;
	}
}
