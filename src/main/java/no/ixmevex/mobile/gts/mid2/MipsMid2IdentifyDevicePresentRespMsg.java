/*
 * Response message with nine fields: two strings, a long, a string and two booleans in fields 0 to
 * 5, then a string, a long and a string in fields 6 to 8 that form a second set of the same kinds
 * of values. generateMessage() and parseMessage() handle the fields in the same numeric order, and
 * the parse runs only after the superclass parse succeeds.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2IdentifyDevicePresentRespMsg extends MipsMsg
{
	// field numbers
	private static final int COMMON_NAME_FIELD_NO = 0;
	private static final int IXMEVEX_ID_FIELD_NO = 1;
	private static final int BALANCE_FIELD_NO = 2;
	private static final int CURRENCY_FIELD_NO = 3;
	private static final int HAS_BP_ACC_FIELD_NO = 4;
	private static final int HAS_BPAY_ACC_FIELD_NO = 5;
	private static final int BPAY_IXMEVEX_ID_FIELD_NO = 6; 
	private static final int BALANCE_BPAY_FIELD_NO = 7;
	private static final int CURRENCY_BPAY_FIELD_NO = 8;
	
    // fields
	public String m_CommonName = null;
	public String m_IxmevexId = null;
	/**
	 * Both long fields start at 0 and the strings at null, which is what generateMessage() writes
	 * for any value not assigned.
	 */
	public long m_BalanceOre = 0;
	public String m_Currency = null;
	public boolean m_HasBpAccount = false;
	public boolean m_HasBpayAccount = false;
	public String m_IxmevexIdBpay = null;
	public long m_BalanceOreBpay = 0;
	public String m_CurrencyBpay = null;
	
	public MipsMid2IdentifyDevicePresentRespMsg()
	{
		super((byte) 70,
              (byte) 1);
	}

    
	public boolean generateMessage()
	{
		setStringFieldNumber(COMMON_NAME_FIELD_NO, m_CommonName);
		setStringFieldNumber(IXMEVEX_ID_FIELD_NO, m_IxmevexId);
		setLongFieldNumber(BALANCE_FIELD_NO, m_BalanceOre);
		setStringFieldNumber(CURRENCY_FIELD_NO, m_Currency);
		setBoolFieldNumber(HAS_BP_ACC_FIELD_NO, m_HasBpAccount);
		setBoolFieldNumber(HAS_BPAY_ACC_FIELD_NO, m_HasBpayAccount);
		setStringFieldNumber(BPAY_IXMEVEX_ID_FIELD_NO, m_IxmevexIdBpay);
		setLongFieldNumber(BALANCE_BPAY_FIELD_NO, m_BalanceOreBpay);
		setStringFieldNumber(CURRENCY_BPAY_FIELD_NO, m_CurrencyBpay);
		super.generateMessage();
		
		return true;
	}
	
    
	public boolean parseMessage()
	{
		// A false superclass result returns before any field is read, leaving the previous values
		// in place.
		if (!super.parseMessage())
		{
			return false;
		}

		m_CommonName = getStringFieldNumber(COMMON_NAME_FIELD_NO);
		m_IxmevexId = getStringFieldNumber(IXMEVEX_ID_FIELD_NO);
		m_BalanceOre = getLongFieldNumber(BALANCE_FIELD_NO);
		m_Currency = getStringFieldNumber(CURRENCY_FIELD_NO);
		m_HasBpAccount = getBoolFieldNumber(HAS_BP_ACC_FIELD_NO);
		m_HasBpayAccount = getBoolFieldNumber(HAS_BPAY_ACC_FIELD_NO);
		m_IxmevexIdBpay = getStringFieldNumber(BPAY_IXMEVEX_ID_FIELD_NO);
		m_BalanceOreBpay = getLongFieldNumber(BALANCE_BPAY_FIELD_NO);
		m_CurrencyBpay = getStringFieldNumber(CURRENCY_BPAY_FIELD_NO);
		
		return true;
	}

}
