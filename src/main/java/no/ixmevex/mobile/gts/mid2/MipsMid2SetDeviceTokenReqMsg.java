/*
 * Request that writes a client-signed payload, merchant id, policy string and device token into
 * slots 0 to 3. parseMessage reads the slots back in the same index order, so changing an index on
 * one side needs the same change on the other.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*[Message ID: 0x73]*/

public class MipsMid2SetDeviceTokenReqMsg extends MipsMsg {
	public byte[] m_ClientSignedMsg = null;
	public int m_MerchantId = -1;
	public String m_Policy = null;
	public String m_ClientDeviceToken = null;

	public MipsMid2SetDeviceTokenReqMsg()
	{
		super((byte)0x73, (byte)1);
	}

	@Override
	public boolean generateMessage()
	{
		setFieldNumber(0, m_ClientSignedMsg);
		setIntFieldNumber(1, m_MerchantId);
		setStringFieldNumber(2, m_Policy);
		setStringFieldNumber(3, m_ClientDeviceToken);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage()
	{
		if(!super.parseMessage())
			return false;

		m_ClientSignedMsg = getFieldNumber(0);
		m_MerchantId = getIntFieldNumber(1);
		m_Policy = getStringFieldNumber(2);
		m_ClientDeviceToken = getStringFieldNumber(3);
		return true;
	}
}
