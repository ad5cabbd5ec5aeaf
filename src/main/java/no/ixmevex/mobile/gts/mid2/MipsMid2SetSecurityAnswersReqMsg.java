/*
 * Request that carries a client-signed payload, a token string, two question ids with their
 * answers and an SSP flag. generateMessage writes them to slots 0 to 6, and parseMessage reads
 * them back slot for slot in the same order.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*[Message ID: 0x28]
This message is used to set the answers for the security questions.
*/


public class MipsMid2SetSecurityAnswersReqMsg extends MipsMsg {
	public byte[] m_ClientSignedMsg = null;
	public String m_QaToken = null;
	/**
	 * -1 marks an id that was never assigned; generateMessage writes whatever value is present,
	 * including -1.
	 */
	public long m_QuestionId1 = -1;
	public long m_QuestionId2 = -1;
	public String m_Answer1 = null;
	public String m_Answer2 = null;
	public boolean m_IsSspPrepared = false; /* Whether SSP is prepared */

	public MipsMid2SetSecurityAnswersReqMsg() {
		super((byte) 0x28, (byte) 1);
	}

	@Override
	public boolean generateMessage() {
		setFieldNumber(0, m_ClientSignedMsg);
		setStringFieldNumber(1, m_QaToken);
		setLongFieldNumber(2, m_QuestionId1);
		setLongFieldNumber(3, m_QuestionId2);
		setStringFieldNumber(4, m_Answer1);
		setStringFieldNumber(5, m_Answer2);
		setBoolFieldNumber(6, m_IsSspPrepared);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage(){
		// A failed base parse returns false before any slot is read, so the fields keep their
		// earlier values.
		if(!super.parseMessage())
			return false;

		m_ClientSignedMsg = getFieldNumber(0);
		m_QaToken = getStringFieldNumber(1);
		m_QuestionId1 = getLongFieldNumber(2);
		m_QuestionId2 = getLongFieldNumber(3);
		m_Answer1 = getStringFieldNumber(4);
		m_Answer2 = getStringFieldNumber(5);
		m_IsSspPrepared = getBoolFieldNumber(6);
		return true;
	}
}
