/*
 * Request message with a byte array, an int and a boolean under field numbers 0 to 2.
 * generateMessage() sets them before the superclass call, and parseMessage() reads them after a
 * successful superclass parse, returning false without touching them otherwise.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetTransactionListReqMsg extends MipsMsg
{
	// field numbers
    private static final int CLIENT_SIGNED_MSG_FIELD_NO = 0;
	private static final int MERCHANT_ID_FIELD_NO = 1;
	private static final int INCLUDE_BPAY_ACC_FIELD_NO = 2;
	
	// fields
	public byte[] m_ClientSignedMsg = null;
	/**
	 * Defaults to -1 and is sent as -1 when never assigned; the boolean likewise goes out as
	 * false.
	 */
	public int m_MerchantId = -1;
	public boolean m_IncludeBpayAccount = false;

	
	public MipsMid2GetTransactionListReqMsg()
	{
		super((byte) 59,
			  (byte) 1);
	}
	
    public boolean generateMessage()
    {
        setFieldNumber(CLIENT_SIGNED_MSG_FIELD_NO, m_ClientSignedMsg);
        setIntFieldNumber(MERCHANT_ID_FIELD_NO, m_MerchantId);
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
        m_MerchantId = getIntFieldNumber(MERCHANT_ID_FIELD_NO);
		m_IncludeBpayAccount = getBoolFieldNumber(INCLUDE_BPAY_ACC_FIELD_NO);
		
        return true;
    }
	
}
