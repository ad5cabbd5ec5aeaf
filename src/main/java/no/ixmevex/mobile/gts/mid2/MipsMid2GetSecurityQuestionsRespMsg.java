/*
 * Response message carrying an array of MipsMid2SecurityQuestionMsg. The array is written with
 * setGtsArrayFieldNumber() and decoded in parseMessage() from a nested GtsMsg that holds a count
 * in field 0, followed by one element per field.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.GtsMsg;
import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetSecurityQuestionsRespMsg extends MipsMsg
{
	// field numbers
	private static final int ARRAY_FIELD_NO = 0;

    // fields
	public MipsMid2SecurityQuestionMsg [] m_SecurityQuestions = null;
	
	public MipsMid2GetSecurityQuestionsRespMsg()
	{
		super((byte) -127,
              (byte) 1);
	}

    
	public boolean generateMessage()
	{
		// Stuff the complex message into a GtsFieldArray.
		setGtsArrayFieldNumber(ARRAY_FIELD_NO, m_SecurityQuestions);
		super.generateMessage();
		return true;
	}
	
    
	public boolean parseMessage()
	{
		// fNum is the cursor into the nested message: reading the count post-increments it to 1,
		// so the loop starts at the first element.
		int fNum = 0;
		int sNum = 0;
		
		if (!super.parseMessage())
		{
			return false;
		}

		//////////////////////////////////////////////////////////////
		// Get complex field as a GtsMsg.
		//////////////////////////////////////////////////////////////
 		GtsMsg lMsg = getGtsFieldNumber(0, new GtsMsg());
		MipsMid2SecurityQuestionMsg [] securityQuestions = null;
		
		if (lMsg != null)
        {
            // Get first field i.e. <number of elements> .
            sNum = lMsg.getIntFieldNumber(fNum++);
        } 
		
		// If the nested message is missing, sNum is still 0, so this test also keeps lMsg from
		// being dereferenced while null; the result is then null rather than an empty array.
		if (sNum > 0) 
        {
            securityQuestions = new MipsMid2SecurityQuestionMsg[sNum];
			
            for (int i = 0; i < sNum; i++, fNum++) 
            {
                securityQuestions[i] = (MipsMid2SecurityQuestionMsg) 
                    lMsg.getGtsFieldNumber(fNum, new MipsMid2SecurityQuestionMsg());
            }
        } 
		
		this.m_SecurityQuestions = securityQuestions;
		
		return true;
	}
    
    
	public MipsMid2SecurityQuestionMsg [] getSecurityQuestions()
	{
		return m_SecurityQuestions;
	}

}
