/*
 * Carries one byte array as field 0, set before the superclass build and read only after the
 * superclass parse returns true.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2AppLogoutReqMsg extends MipsMsg {

	public byte[] clientSignedMsg = null;

	public MipsMid2AppLogoutReqMsg() {
		super((byte) 0x8C, (byte) 1);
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
