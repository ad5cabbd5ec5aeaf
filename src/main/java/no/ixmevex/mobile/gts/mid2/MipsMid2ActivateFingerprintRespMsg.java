/*
 * Carries one byte array as field 0, set before the superclass build and read after a successful
 * superclass parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2ActivateFingerprintRespMsg extends MipsMsg {

	public byte[] secretfingerprinttoken = null;

	public MipsMid2ActivateFingerprintRespMsg() {
		super((byte) 0x95, (byte) 1);
	}

	@Override
	public boolean generateMessage() {
		setFieldNumber(0, secretfingerprinttoken);
		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		if (!super.parseMessage())
			return false;
		secretfingerprinttoken = getFieldNumber(0);
		return true;
	}
	
	/**
	 * Returns the field's array itself, so changes the caller makes affect this message.
	 */
	public byte[] getSecretFingerprintToken() {
		return secretfingerprinttoken;
	}
}
