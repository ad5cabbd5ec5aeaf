/*
 * Request message carrying a byte array, two longs and an int, each stored under its own field
 * number. generateMessage() copies the public fields into numbered fields before it hands off to
 * MipsMsg.generateMessage(). parseMessage() runs the superclass parse first and fills the fields
 * only when that returns true.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetRecurringPaymentsListReqMsg extends MipsMsg
{
	// field numbers
    private static final int CLIENT_SIGNED_MSG_FIELD_NO = 0;
	private static final int MERCHANT_ID_FIELD_NO = 1;
	private static final int CONTRACT_ID_FIELD_NO = 2;
	private static final int STATUS_FIELD_NO = 3;
	
	// fields
	public byte[] clientSignedMsg = null;
	/**
	 * The numeric fields start at -1, so generateMessage() writes -1 for any of them left
	 * unassigned.
	 */
	public long merchantId = -1;
	public long contractId = -1;
	public int status = -1;
	
	
	public MipsMid2GetRecurringPaymentsListReqMsg()
	{
		super((byte) -122,
			  (byte) 1);
	}
	
    public boolean generateMessage()
    {
        setFieldNumber(CLIENT_SIGNED_MSG_FIELD_NO, clientSignedMsg);
        setLongFieldNumber(MERCHANT_ID_FIELD_NO, merchantId);
        setLongFieldNumber(CONTRACT_ID_FIELD_NO, contractId);
        setIntFieldNumber(STATUS_FIELD_NO, status);
		
        super.generateMessage();
		
        return true;
    }
	
    public boolean parseMessage()
    {
        if (!super.parseMessage())
        {
            return false;
        }
        
        clientSignedMsg = getFieldNumber(CLIENT_SIGNED_MSG_FIELD_NO);
        merchantId = getLongFieldNumber(MERCHANT_ID_FIELD_NO);
        contractId = getLongFieldNumber(CONTRACT_ID_FIELD_NO);
        status = getIntFieldNumber(STATUS_FIELD_NO);
		
        return true;
    }
	
}
