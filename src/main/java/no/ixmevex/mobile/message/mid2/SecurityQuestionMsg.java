/*
 * Fieldless ResponseMsg subtype constructed from a long id and a question string.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class SecurityQuestionMsg extends ResponseMsg {

	public SecurityQuestionMsg(long id, String question){
	}
	
}
