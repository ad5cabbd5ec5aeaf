/*
 * Request message with one byte array in field 0: generateMessage() sets it and then calls the
 * superclass, while parseMessage() reads it back only after the superclass parse returns true.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2InitActivationByIpsReqMsg extends MipsMsg
{
	// Field numbers
    private static final int CLIENT_SIGNED_MSG_FIELD_NO = 0;
		
	// fields
	public byte[] clientSignedMsg = null;
	
	
	public MipsMid2InitActivationByIpsReqMsg()
	{
		super((byte) -106,
			  (byte) 1);
	}
	
    public boolean generateMessage()
    {
        setFieldNumber(CLIENT_SIGNED_MSG_FIELD_NO, clientSignedMsg);
		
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
		
        return true;
    }	
}
