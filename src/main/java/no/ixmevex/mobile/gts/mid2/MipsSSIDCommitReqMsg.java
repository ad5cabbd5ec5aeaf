/*
 * Commit request with a client-signed payload, a request id string, an id string and a cancel flag
 * in slots 0 to 3. generateMessage writes them, and parseMessage reads them back in that order.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsSSIDCommitReqMsg extends MipsMsg {
	public byte[] clientSignedMsg = null;
	public String requestId2cc = null;
	public String midId = null;
	/**
	 * Defaults to false, so it is sent as false unless a caller sets it.
	 */
	public boolean cancelTransaction = false;


	public MipsSSIDCommitReqMsg() {
		super((byte)0x9A, (byte)1);
	}

	@Override
	public boolean generateMessage() {
		setFieldNumber(0, clientSignedMsg);
		setStringFieldNumber(1, requestId2cc);
		setStringFieldNumber(2, midId);
		setBoolFieldNumber(3, cancelTransaction);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		if(!super.parseMessage())
			return false;

		clientSignedMsg = getFieldNumber(0);
		requestId2cc = getStringFieldNumber(1);
		midId = getStringFieldNumber(2);
		cancelTransaction = getBoolFieldNumber(3);

		return true;
	}
}
