/*
 * Response message with a single string in field 0, written by generateMessage() and read by
 * parseMessage() after a successful superclass parse; getSkinData() returns the same value as the
 * public field.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetSkinDataRespMsg extends MipsMsg
{
	// field numbers
    private static final int SKIN_DATA_FIELD_NO = 0;
    
	// fields
	public String m_SkinData = null;
	
	public MipsMid2GetSkinDataRespMsg()
	{
		super((byte) 52,
			  (byte) 1);
	}
	
    public boolean generateMessage()
    {
		setStringFieldNumber(SKIN_DATA_FIELD_NO, m_SkinData);
		super.generateMessage();
		
		return true;
    }
	
    public boolean parseMessage()
    {
        if (!super.parseMessage()) {
            return false;
        }
        
		m_SkinData = getStringFieldNumber(SKIN_DATA_FIELD_NO);
		
        return true;
    }

	public String getSkinData() 
	{
		return m_SkinData;
	}

}
