/*
 * Callback that receives a response message, its validity flag and message type.
 */
package no.ixmevex.mobile.fw.comm;

import no.ixmevex.mobile.message.ResponseMsg;

public interface IxmevexCallback {
	public void responseHandler(boolean responseValid, ResponseMsg response,
			int messageType);
}
