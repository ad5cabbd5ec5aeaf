/*
 * Carries eight fields, 0 to 7, including a nested MipsMid2PaymentCardMsg at index 3 that goes
 * through setGtsFieldNumber instead of a plain setter. generateMessage sets every field before the
 * superclass build; parseMessage reads them back after a successful superclass parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2Commit2ccReqMsg extends MipsMsg {

	public byte[] m_ClientSignedMsg = null;
	public String m_RequestId2cc = null;
	public String m_MidId = null;
	public MipsMid2PaymentCardMsg m_PaymentCard = null;
	public String m_Cvc2 = null;
	public boolean m_CancelTransaction = false;
	public byte[] encryptedCvc = null;
    public byte[] cvcEncryptionKey = null;

	public MipsMid2Commit2ccReqMsg() {
		super((byte) 0x71, (byte) 1);
	}

	@Override
	public boolean generateMessage() {
		setFieldNumber(0, m_ClientSignedMsg);
		setStringFieldNumber(1, m_RequestId2cc);
		setStringFieldNumber(2, m_MidId);
		setGtsFieldNumber(3, m_PaymentCard);
		setStringFieldNumber(4, m_Cvc2);
		setBoolFieldNumber(5, m_CancelTransaction);
		setFieldNumber(6, encryptedCvc);
		setFieldNumber(7, cvcEncryptionKey);
		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		if (!super.parseMessage())
			return false;
		m_ClientSignedMsg = getFieldNumber(0);
		m_RequestId2cc = getStringFieldNumber(1);
		m_MidId = getStringFieldNumber(2);
		// Passes a fresh MipsMid2PaymentCardMsg to read into and casts the returned value back to
		// that type.
		m_PaymentCard = (MipsMid2PaymentCardMsg) getGtsFieldNumber(3, new MipsMid2PaymentCardMsg());
		m_Cvc2 = getStringFieldNumber(4);
		m_CancelTransaction = getBoolFieldNumber(5);
		encryptedCvc = getFieldNumber(6);
		cvcEncryptionKey = getFieldNumber(7);
		return true;
	}
}
