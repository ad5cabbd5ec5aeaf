/*
 * Response message whose only content is an array of MipsMid2RecurringPaymentMsg.
 * generateMessage() writes it with setGtsArrayFieldNumber(), and parseMessage() reads it back by
 * hand. The reader expects field 0 to hold a nested GtsMsg whose field 0 is the element count and
 * whose fields 1 to count are the elements.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.GtsMsg;
import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetRecurringPaymentsListRespMsg extends MipsMsg
{
	// field numbers
	private static final int ARRAY_FIELD_NO = 0;

    // fields
	public MipsMid2RecurringPaymentMsg [] recurringPaymentList = null;

	public MipsMid2GetRecurringPaymentsListRespMsg()
	{
		super((byte) -121,
              (byte) 1);
	}

    
	public boolean generateMessage()
	{
		// Stuff the complex message into a GtsFieldArray.
		setGtsArrayFieldNumber(ARRAY_FIELD_NO, recurringPaymentList);
		super.generateMessage();
		return true;
	}
	
    
	public boolean parseMessage()
	{
		if (!super.parseMessage())
		{
			return false;
		}

		//////////////////////////////////////////////////////////////
		// Get complex field as a GtsMsg.
		//////////////////////////////////////////////////////////////
 		GtsMsg lMsg = getGtsFieldNumber(0, new GtsMsg());
		// Stays null, not an empty array, when field 0 is absent or its count is zero or negative.
		MipsMid2RecurringPaymentMsg [] recurringPayments = null;

		if (lMsg != null)
        {
            // Get first field i.e. <number of elements> .
            int rpNum = lMsg.getIntFieldNumber(0);
            
            if (rpNum > 0) 
            {
                recurringPayments = new MipsMid2RecurringPaymentMsg[rpNum];
                
                // i indexes the array while fNum runs one ahead to skip the count slot; for a
                // count of 3, the elements come from nested fields 1, 2 and 3.
                for (int i = 0, fNum = 1; i < rpNum; i++, fNum++) 
                {
                    recurringPayments[i] = (MipsMid2RecurringPaymentMsg) 
                        lMsg.getGtsFieldNumber(fNum, new MipsMid2RecurringPaymentMsg());
                }
            } 
        } 
		
		this.recurringPaymentList = recurringPayments;
		return true;
	}
    
    
	public MipsMid2RecurringPaymentMsg [] getRecurringPaymentList()
	{
		return recurringPaymentList;
	}

}
