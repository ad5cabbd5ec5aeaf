/*
 * Request message with two byte arrays, an int and a boolean in fields 0 to 3, written by
 * generateMessage() before the superclass call and read by parseMessage() after a successful
 * superclass parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2IdentifyIdentifierPresentReqMsg extends MipsMsg
{
	// field numbers
    private static final int CLIENT_SIGNED_MSG_FIELD_NO = 0;
    private static final int MERCHANT_SIGNED_MSG_FIELD_NO = 1;
	private static final int MERCHANT_ID_FIELD_NO = 2;
	private static final int INCLUDE_BPAY_ACC_FIELD_NO = 3;
	
	// fields
	public byte[] m_ClientSignedMsg = null;
	public byte[] m_MerchantSignedMsg = null;
	/**
	 * Sent as -1 when never assigned; m_IncludeBpayAccount likewise goes out as false.
	 */
	public int m_MerchantId = -1;
	public boolean m_IncludeBpayAccount = false;

	
	public MipsMid2IdentifyIdentifierPresentReqMsg()
	{
		super((byte) 85,
			  (byte) 1);
	}
	
    public boolean generateMessage()
    {
        setFieldNumber(CLIENT_SIGNED_MSG_FIELD_NO, m_ClientSignedMsg);
        setFieldNumber(MERCHANT_SIGNED_MSG_FIELD_NO, 
                       m_MerchantSignedMsg);
        // These field numbers must match the reads in parseMessage(); changing a constant changes
        // the layout on both sides.
        setIntFieldNumber(MERCHANT_ID_FIELD_NO, m_MerchantId);
		setBoolFieldNumber(INCLUDE_BPAY_ACC_FIELD_NO, 
                           m_IncludeBpayAccount);
		
        super.generateMessage();
		
        return true;
    }
	
    public boolean parseMessage()
    {
        // Returns false before reading any field, so a failed parse leaves the previous values in
        // place.
        if (!super.parseMessage())
        {
            return false;
        }
        
        m_ClientSignedMsg = getFieldNumber(CLIENT_SIGNED_MSG_FIELD_NO);
        m_MerchantSignedMsg = 
            getFieldNumber(MERCHANT_SIGNED_MSG_FIELD_NO);
        m_MerchantId = getIntFieldNumber(MERCHANT_ID_FIELD_NO);
		m_IncludeBpayAccount = getBoolFieldNumber(INCLUDE_BPAY_ACC_FIELD_NO);
		
        return true;
    }
	
}
