/*
 * Request message holding one byte array in field 0; generateMessage() sets it before calling the
 * superclass, and parseMessage() reads it back only after the superclass parse returns true.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetSecurityQuestionsReqMsg extends MipsMsg
{
	// field numbers
    private static final int CLIENT_SIGNED_MSG_FIELD_NO = 0;
	
	// fields
	public byte[] m_ClientSignedMsg = null;
	
	
	public MipsMid2GetSecurityQuestionsReqMsg()
	{
		super((byte) -128,
			  (byte) 1);
	}
	
    public boolean generateMessage()
    {
        setFieldNumber(CLIENT_SIGNED_MSG_FIELD_NO, m_ClientSignedMsg);
		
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
		
        return true;
    }
	
}
