/*
 * Carries one byte array as field 0: generateMessage sets it before the superclass build, and
 * parseMessage reads it only after the superclass parse succeeds.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2AcceptTermsAndConditionReqMsg extends MipsMsg {

	public byte[] clientSignedMsg = null;

	public MipsMid2AcceptTermsAndConditionReqMsg() {
		super((byte) 0xCD, (byte) 1);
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
