/*
 * Carries an int error code and two message strings as fields 0 to 2. generateMessage writes them
 * before the superclass build, parseMessage fills them after a successful superclass parse, and
 * the getters and toString read the stored values.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2ErrorRespMsg extends MipsMsg {
	/**
	 * -1 and null remain if the superclass parse fails, since parseMessage returns before reading.
	 */
	public int m_ErrorCode = -1;
	public String m_ErrorMessage = null;
	public String m_ErrorMessageUserFriendly = null;

	public MipsMid2ErrorRespMsg() {
		super((byte) 0x7F, (byte) 1);		
	}

	@Override
	public boolean generateMessage() {
		setIntFieldNumber(0, m_ErrorCode);
		setStringFieldNumber(1, m_ErrorMessage);
		setStringFieldNumber(2, m_ErrorMessageUserFriendly);
		super.generateMessage();
		return true;
	}

	public int getErrorCode() {
		return m_ErrorCode;
	}

	public String getErrorMessageUserFriendly() {
		return m_ErrorMessageUserFriendly;
	}

	@Override
	public boolean parseMessage() {
		if (!super.parseMessage())
			return false;
		m_ErrorCode = (int) getIntFieldNumber(0);
		m_ErrorMessage = getStringFieldNumber(1);
		m_ErrorMessageUserFriendly = getStringFieldNumber(2);

		return true;
	}	

	@Override
	public String toString() {
		return MipsMid2ErrorRespMsg.class.getName() + ":{code = " + m_ErrorCode + ", msg = " + m_ErrorMessage + ", userFriendlyMsg = " + m_ErrorMessageUserFriendly;
	}
}
