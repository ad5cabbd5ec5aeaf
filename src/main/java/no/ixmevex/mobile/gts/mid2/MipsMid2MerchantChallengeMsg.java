/*
 * Challenge message holding a date and two strings in slots 0, 1 and 2. A failed base parse
 * returns false and leaves all three fields as they were.
 */
package no.ixmevex.mobile.gts.mid2;

import java.util.Date;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2MerchantChallengeMsg extends MipsMsg
{
	public Date m_MerchantSignedDate = null;
	public String m_CustomerIxmevexId = null;
	public String m_ExtRefToReverse = null;

	public boolean generateMessage(){
		// The date goes through the date slot setter, so the parse side must read it with
		// getDateFieldNumber.
		setDateFieldNumber(0, m_MerchantSignedDate);
		setStringFieldNumber(1, m_CustomerIxmevexId);
		setStringFieldNumber(2, m_ExtRefToReverse);
		super.generateMessage();
		return true;
	}
	public boolean parseMessage(){
		if(super.parseMessage()==false)
			return false;
        m_MerchantSignedDate = getDateFieldNumber(0);
        m_CustomerIxmevexId = getStringFieldNumber(1);
        m_ExtRefToReverse = getStringFieldNumber(2);
		return true;
	}
	public MipsMid2MerchantChallengeMsg(){
		super((byte)'|',(byte)1);
	}
}
