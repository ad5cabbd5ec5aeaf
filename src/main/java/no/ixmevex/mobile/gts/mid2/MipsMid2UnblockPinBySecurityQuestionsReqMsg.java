/*
 * Request that sends a client-signed payload, two question ids, their answers, a new PIN and an
 * SSP flag in slots 0 to 6. parseMessage mirrors generateMessage slot for slot, so both methods
 * must keep the same index order.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*[Message ID: 0x83]
Sets a new PIN by specifying the answers to two
security questions, including a new PIN.
*/

public class MipsMid2UnblockPinBySecurityQuestionsReqMsg extends MipsMsg {
	public byte[] m_ClientSignedMsg = null;
	/**
	 * -1 is the default for an id that was not assigned, and it is written as-is.
	 */
	public long m_QuestionId1 = -1;
	public long m_QuestionId2 = -1;
	public String m_Answer1 = null;
	public String m_Answer2 = null;
	public String m_NewPin = null;
	public boolean m_IsSspPrepared = false; /* Whether SSP is prepared */

	public MipsMid2UnblockPinBySecurityQuestionsReqMsg()
	{
		super((byte)0x83, (byte)1);
	}

	@Override
	public boolean generateMessage()
	{
		setFieldNumber(0, m_ClientSignedMsg);
		setLongFieldNumber(1, m_QuestionId1);
		setLongFieldNumber(2, m_QuestionId2);
		setStringFieldNumber(3, m_Answer1);
		setStringFieldNumber(4, m_Answer2);
		setStringFieldNumber(5, m_NewPin);
		setBoolFieldNumber(6, m_IsSspPrepared);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage()
	{
		// Returns false without touching any field when the base parse fails.
		if(!super.parseMessage())
			return false;

		m_ClientSignedMsg = getFieldNumber(0);
		m_QuestionId1 = getLongFieldNumber(1);
		m_QuestionId2 = getLongFieldNumber(2);
		m_Answer1 = getStringFieldNumber(3);
		m_Answer2 = getStringFieldNumber(4);
		m_NewPin = getStringFieldNumber(5);
		m_IsSspPrepared = getBoolFieldNumber(6);
		return true;
	}
}
