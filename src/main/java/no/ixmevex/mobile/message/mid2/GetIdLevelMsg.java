/*
 * ResponseMsg subtype with no fields, built from a single int argument.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class GetIdLevelMsg extends ResponseMsg {

	public GetIdLevelMsg(int idLevel){
	}
}
