/*
 * Response whose only payload is a token string in slot 0. parseMessage sets it after a successful
 * base parse, and getQaToken exposes it.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*[Message ID: 0x27]*/

public class MipsMid2UnblockPinByUbcRespMsg extends MipsMsg {
	public String m_QaToken = null;

	public MipsMid2UnblockPinByUbcRespMsg() {
		super((byte)0x27, (byte)1);
	}

	@Override
	public boolean generateMessage()
	{
		setStringFieldNumber(0, m_QaToken);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage()
	{
		if(!super.parseMessage()) {
			return false;
		}

		m_QaToken = getStringFieldNumber(0);
		return true;
	}

	/**
	 * Returns null until the field is set directly or by a successful parse.
	 */
	public String getQaToken() {
		return m_QaToken;
	}
}
