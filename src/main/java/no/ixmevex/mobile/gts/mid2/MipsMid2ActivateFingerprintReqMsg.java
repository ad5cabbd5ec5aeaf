/*
 * Carries one byte array as field 0, set before the superclass build and read back only once the
 * superclass parse has returned true.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2ActivateFingerprintReqMsg extends MipsMsg {

	public byte[] clientSignedMsg = null;

	public MipsMid2ActivateFingerprintReqMsg() {
		super((byte) 0x94, (byte) 1);
	}

	@Override
	public boolean generateMessage() {
		setFieldNumber(0, clientSignedMsg);
		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		if (!super.parseMessage())
			return false;
		clientSignedMsg = getFieldNumber(0);
		return true;
	}
}
