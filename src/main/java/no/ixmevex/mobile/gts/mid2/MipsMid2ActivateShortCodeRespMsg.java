/*
 * Holds a reply of byte arrays and strings as fields 0 to 10. generateMessage writes them with
 * byte-array and string setters before the superclass build; parseMessage reads them back in the
 * same index order after a successful superclass parse, and the getters then expose the results.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2ActivateShortCodeRespMsg extends MipsMsg {

	public byte[] m_MidSerialNumber = null;

	// Base key data
	public byte[] m_MidKeySetId = null;
	public byte[] m_MidBasisKey = null;

	// Other key data
	public byte[] m_MidChallengeBindingKey = null;
	public byte[] m_MidChallengeRequestKey = null;

	public String m_BpNpsAccount = null;
	public String m_CustomerId = null;
	public String m_MidExpiryDate = null;
	public String m_CommonName = null;

	public byte[] m_SmsSessionId = null;
	public byte[] m_SmsSessionData = null;

	public MipsMid2ActivateShortCodeRespMsg() {
		super((byte) 0x38, (byte) 1);
	}

	@Override
	public boolean generateMessage() {
		// Indexes 0 to 4 and 9 to 10 hold byte arrays and 5 to 8 hold strings; parseMessage must
		// use the same index and type for each field.
		setFieldNumber(0, m_MidSerialNumber);
		setFieldNumber(1, m_MidKeySetId);
		setFieldNumber(2, m_MidBasisKey);
		setFieldNumber(3, m_MidChallengeBindingKey);
		setFieldNumber(4, m_MidChallengeRequestKey);
		setStringFieldNumber(5, m_BpNpsAccount);
		setStringFieldNumber(6, m_CustomerId);
		setStringFieldNumber(7, m_MidExpiryDate);
		setStringFieldNumber(8, m_CommonName);
		setFieldNumber(9, m_SmsSessionId);
		setFieldNumber(10, m_SmsSessionData);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		// Fails without touching any field, so they stay null when the superclass parse returns
		// false.
		if (!super.parseMessage())
			return false;

		m_MidSerialNumber = getFieldNumber(0);
		m_MidKeySetId = getFieldNumber(1);
		m_MidBasisKey = getFieldNumber(2);
		m_MidChallengeBindingKey = getFieldNumber(3);
		m_MidChallengeRequestKey = getFieldNumber(4);
		m_BpNpsAccount = getStringFieldNumber(5);
		m_CustomerId = getStringFieldNumber(6);
		m_MidExpiryDate = getStringFieldNumber(7);
		m_CommonName = getStringFieldNumber(8);
		m_SmsSessionId = getFieldNumber(9);
		m_SmsSessionData = getFieldNumber(10);

		return true;
	}

	public String getBpNpsAccount() {
		return m_BpNpsAccount;
	}

	public String getCommonName() {
		return m_CommonName;
	}

	public String getCustomerId() {
		return m_CustomerId;
	}

	/**
	 * Like every getter here, returns the stored reference, so a byte array handed out is the same
	 * one this message holds.
	 */
	public byte[] getMidBasisKey() {
		return m_MidBasisKey;
	}

	public byte[] getMidChallengeBindingKey() {
		return m_MidChallengeBindingKey;
	}

	public byte[] getMidChallengeRequestKey() {
		return m_MidChallengeRequestKey;
	}

	public String getMidExpiryDate() {
		return m_MidExpiryDate;
	}

	public byte[] getMidKeySetId() {
		return m_MidKeySetId;
	}

	public byte[] getMidSerialNumber() {
		return m_MidSerialNumber;
	}

	public byte[] getSmsSessionData() {
		return m_SmsSessionData;
	}

	public byte[] getSmsSessionId() {
		return m_SmsSessionId;
	}
}
