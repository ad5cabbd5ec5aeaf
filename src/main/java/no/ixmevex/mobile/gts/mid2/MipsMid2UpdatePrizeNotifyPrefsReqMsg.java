/*
 * Request that carries two signed payloads, one from the client in slot 0 and one from the
 * merchant in slot 1. Merchant id, policy and an int prize-notification value fill slots 2 to 4.
 * parseMessage restores all of them in the same order.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*
[Message ID: 0x4B]
*/

public class MipsMid2UpdatePrizeNotifyPrefsReqMsg extends MipsMsg {
	public byte[] m_ClientSignedMsg = null;
	public byte[] m_MerchantSignedMsg = null;
	public int m_MerchantId = -1;
	public String m_Policy = null;
	public int m_PrizeNotifyPrefs = -1;

	public MipsMid2UpdatePrizeNotifyPrefsReqMsg()
	{
		super((byte)0x4B, (byte)1);
	}

	@Override
	public boolean generateMessage()
	{
		setFieldNumber(0, m_ClientSignedMsg);
		setFieldNumber(1, m_MerchantSignedMsg);
		setIntFieldNumber(2, m_MerchantId);
		setStringFieldNumber(3, m_Policy);
		setIntFieldNumber(4, m_PrizeNotifyPrefs);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage()
	{
		// A failed base parse returns false before any field is overwritten.
		if(!super.parseMessage()) {
			return false;
		}

		m_ClientSignedMsg = getFieldNumber(0);
		m_MerchantSignedMsg = getFieldNumber(1);
		m_MerchantId = getIntFieldNumber(2);
		m_Policy = getStringFieldNumber(3);
		m_PrizeNotifyPrefs = getIntFieldNumber(4);
		return true;
	}
}
