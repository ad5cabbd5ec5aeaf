/*
 * Request with a client-signed payload in slot 0 and an int preference value in slot 1, which
 * parseMessage reads back from the same slots.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*[Message ID: 0x49]
*/

public class MipsMid2UpdateCouponNotifyPrefsReqMsg extends MipsMsg {
	public byte[] m_ClientSignedMsg = null;
	/**
	 * -1 is the unset default, and it is sent unchanged if no caller replaces it.
	 */
	public int m_CouponNotifyPrefs = -1;

	public MipsMid2UpdateCouponNotifyPrefsReqMsg()
	{
		super((byte)0x49, (byte)1);
	}

	@Override
	public boolean generateMessage()
	{
		setFieldNumber(0, m_ClientSignedMsg);
		setIntFieldNumber(1, m_CouponNotifyPrefs);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage()
	{
		if(!super.parseMessage()) {
			return false;
		}

		m_ClientSignedMsg = getFieldNumber(0);
		m_CouponNotifyPrefs = getIntFieldNumber(1);
		return true;
	}
}
