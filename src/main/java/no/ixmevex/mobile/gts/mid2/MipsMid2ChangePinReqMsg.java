/*
 * Carries a byte array as field 0 and a new PIN string as field 1. Both are set before the
 * superclass build and read back after a successful superclass parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2ChangePinReqMsg extends MipsMsg {

	public byte[] m_ClientSignedMsg = null;
	public String m_NewPin;

	public MipsMid2ChangePinReqMsg() {
		super((byte) 0x2C, (byte) 1);
	}

	@Override
	public boolean generateMessage() {
		setFieldNumber(0, m_ClientSignedMsg);
		setStringFieldNumber(1, m_NewPin);
		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		if (!super.parseMessage())
			return false;
		m_ClientSignedMsg = getFieldNumber(0);
		m_NewPin = getStringFieldNumber(1);
		return true;
	}
}
