/*
 * Wraps one response string; toString returns that string unchanged, or null if it was null.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class WipsResponseMsg extends ResponseMsg {
	public String wipsResponse;


	public WipsResponseMsg(String wipsResponse){
		this.wipsResponse=wipsResponse;
	}

	@Override
	public String toString() {
	    return wipsResponse;
	}
}
