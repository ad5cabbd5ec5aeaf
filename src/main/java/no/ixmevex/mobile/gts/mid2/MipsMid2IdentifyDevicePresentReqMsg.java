/*
 * Request message carrying two byte arrays, an int, a string and a boolean in fields 0 to 4.
 * generateMessage() sets each value under its field number before the superclass call.
 * parseMessage() calls the superclass parse first and fills the public fields only when it returns
 * true.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2IdentifyDevicePresentReqMsg extends MipsMsg
{
	// field numbers
    private static final int CLIENT_SIGNED_MSG_FIELD_NO = 0;
    private static final int MERCHANT_SIGNED_MSG_FIELD_NO = 1;
	private static final int MERCHANT_ID_FIELD_NO = 2;
	private static final int POLICY_FIELD_NO = 3;
	private static final int INCLUDE_BPAY_ACC_FIELD_NO = 4;
	
	// fields
	public byte[] m_ClientSignedMsg = null;
	public byte[] m_MerchantSignedMsg = null;
	/**
	 * m_MerchantId defaults to -1 and m_Policy to null; generateMessage() passes them on as they
	 * are when not assigned.
	 */
	public int m_MerchantId = -1;
	public String m_Policy = null;
	public boolean m_IncludeBpayAccount = false;

	
	public MipsMid2IdentifyDevicePresentReqMsg()
	{
		super((byte) 69,
			  (byte) 1);
	}
	
    /**
     * Returns true unconditionally; the values are not checked before they are set.
     */
    public boolean generateMessage()
    {
        setFieldNumber(CLIENT_SIGNED_MSG_FIELD_NO, m_ClientSignedMsg);
        setFieldNumber(MERCHANT_SIGNED_MSG_FIELD_NO, 
                       m_MerchantSignedMsg);
        setIntFieldNumber(MERCHANT_ID_FIELD_NO, m_MerchantId);
        setStringFieldNumber(POLICY_FIELD_NO, m_Policy);
		setBoolFieldNumber(INCLUDE_BPAY_ACC_FIELD_NO, 
                           m_IncludeBpayAccount);
		
        super.generateMessage();
		
        return true;
    }
	
    public boolean parseMessage()
    {
        if (!super.parseMessage())
        {
            return false;
        }
        
        m_ClientSignedMsg = getFieldNumber(CLIENT_SIGNED_MSG_FIELD_NO);
        m_MerchantSignedMsg = 
            getFieldNumber(MERCHANT_SIGNED_MSG_FIELD_NO);
        m_MerchantId = getIntFieldNumber(MERCHANT_ID_FIELD_NO);
        m_Policy = getStringFieldNumber(POLICY_FIELD_NO);
		m_IncludeBpayAccount = getBoolFieldNumber(INCLUDE_BPAY_ACC_FIELD_NO);
		
        return true;
    }
	
}
