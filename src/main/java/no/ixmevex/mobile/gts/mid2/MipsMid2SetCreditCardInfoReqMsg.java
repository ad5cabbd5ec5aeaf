/*
 * Request message that carries a client-signed payload, card number, expiry date, merchant id and
 * an account id string. generateMessage copies these public fields into numbered slots 0 to 4 and
 * then calls the base class, and parseMessage reads the same slots back after the base parse
 * succeeds.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2SetCreditCardInfoReqMsg extends MipsMsg {
	public byte[] m_ClientSignedMsg = null;
	public String m_CreditCardNumber = null;
	public String m_ExpiryDate = null;
	public int m_MerchantId = -1;
	public String m_NpsAccountId = null;

	public MipsMid2SetCreditCardInfoReqMsg()
	{
		super((byte)0x3D, (byte)1);
	}

	@Override
	public boolean generateMessage()
	{
		setFieldNumber(0, m_ClientSignedMsg);
		setStringFieldNumber(1, m_CreditCardNumber);
		setStringFieldNumber(2, m_ExpiryDate);
		setIntFieldNumber(3, m_MerchantId);
		setStringFieldNumber(4, m_NpsAccountId);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage()
	{
		// If the base parse fails, this returns false and every field keeps its previous value.
		if(!super.parseMessage())
			return false;

		m_ClientSignedMsg = getFieldNumber(0);
		m_CreditCardNumber = getStringFieldNumber(1);
		m_ExpiryDate = getStringFieldNumber(2);
		m_MerchantId = getIntFieldNumber(3);
		m_NpsAccountId = getStringFieldNumber(4);
		return true;
	}
}
