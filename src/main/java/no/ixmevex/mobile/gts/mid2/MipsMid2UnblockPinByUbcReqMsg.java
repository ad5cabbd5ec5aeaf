/*
 * Request carrying a client-signed payload, the Ubc string and a new PIN in slots 0 to 2.
 * parseMessage rebuilds them in that order once the base parse succeeds.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*[Message ID: 0x26]*/

public class MipsMid2UnblockPinByUbcReqMsg extends MipsMsg {
	public byte[] m_ClientSignedMsg = null;
	public String m_Ubc = null;
	public String m_NewPin = null;

	public MipsMid2UnblockPinByUbcReqMsg() {
		super((byte)0x26, (byte)1);
	}

	@Override
	public boolean generateMessage()
	{
		setFieldNumber(0, m_ClientSignedMsg);
		setStringFieldNumber(1, m_Ubc);
		setStringFieldNumber(2, m_NewPin);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage()
	{
		// Any base parse failure stops here and leaves the fields unchanged.
		if(!super.parseMessage()) {
			return false;
		}

		m_ClientSignedMsg = getFieldNumber(0);
		m_Ubc = getStringFieldNumber(1);
		m_NewPin = getStringFieldNumber(2);
		return true;
	}
}
