/*
 * Holds twelve activation values and maps each to a fixed index, 0 to 11, in declaration order.
 * generateMessage writes them through the typed setters and then runs the superclass build;
 * parseMessage reverses this with the matching getters once the superclass parse succeeds.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2ActivateShortCodeReqMsg extends MipsMsg {

	public String m_Identifier = null;
	public String m_Pin = null;
	public byte[] m_HwData = null;
	public String m_ShortActivationCode = null;
	public String m_MobileNumber = null;
	public String m_PlatformId = null;
	/**
	 * -1 remains when no value is assigned or parsed, while m_AppType starts at Java's default of
	 * 0.
	 */
	public int m_ProductId = -1;
	public int m_ClientSmsSupport = -1;
	public String m_ClientDeviceToken = null;
	public boolean m_Compability2cc = false;
	public int m_AppType;
	
	public String m_IxmevexIdInsteadOfPhoneAndIdentifier = null;

	public MipsMid2ActivateShortCodeReqMsg() {
		super((byte) 0x37, (byte) 1);
	}

	@Override
	public boolean generateMessage() {
		// Each index here must match the one used in parseMessage, or a round trip puts values
		// into the wrong fields.
		setStringFieldNumber(0, m_Identifier);
		setStringFieldNumber(1, m_Pin);
		setFieldNumber(2, m_HwData);
		setStringFieldNumber(3, m_ShortActivationCode);
		setStringFieldNumber(4, m_MobileNumber);
		setStringFieldNumber(5, m_PlatformId);
		setIntFieldNumber(6, m_ProductId);
		setIntFieldNumber(7, m_ClientSmsSupport);
		setStringFieldNumber(8, m_ClientDeviceToken);
		setBoolFieldNumber(9, m_Compability2cc);
		setIntFieldNumber(10, m_AppType);		
		setStringFieldNumber(11, m_IxmevexIdInsteadOfPhoneAndIdentifier);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		// On a failed superclass parse it returns false before reading anything, so all fields
		// keep their prior values.
		if (!super.parseMessage())
			return false;
		m_Identifier = getStringFieldNumber(0);
		m_Pin = getStringFieldNumber(1);
		m_HwData = getFieldNumber(2);
		m_ShortActivationCode = getStringFieldNumber(3);
		m_MobileNumber = getStringFieldNumber(4);
		m_PlatformId = getStringFieldNumber(5);
		m_ProductId = getIntFieldNumber(6);
		m_ClientSmsSupport = getIntFieldNumber(7);
		m_ClientDeviceToken = getStringFieldNumber(8);
		m_Compability2cc = getBoolFieldNumber(9);
		m_AppType = (int) getIntFieldNumber(10);
		m_IxmevexIdInsteadOfPhoneAndIdentifier = getStringFieldNumber(11);
		
		return true;
	}

}
