/*
 * Fieldless ResponseMsg subtype built from one String and one boolean.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class RequestActivationCodeByIpsMsg extends ResponseMsg {

	public RequestActivationCodeByIpsMsg(String value, boolean flag){
	}
}
