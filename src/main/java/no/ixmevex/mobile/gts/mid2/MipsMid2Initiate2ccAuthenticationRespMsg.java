/*
 * Moves two strings through MipsMsg field slots: generateMessage writes slots 0 and 1 and then
 * runs the base generateMessage, and parseMessage reads them back only after the base parse
 * succeeds.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2Initiate2ccAuthenticationRespMsg extends MipsMsg
{
	public String m_MidId = null;
	public String m_ControlCode3D = null;
	
	public boolean generateMessage(){
		setStringFieldNumber(0, m_MidId);
		setStringFieldNumber(1, m_ControlCode3D);
		super.generateMessage();
		return true;
	}
	public boolean parseMessage(){
		if(super.parseMessage()==false)
			return false;
		m_MidId = getStringFieldNumber(0);
		m_ControlCode3D = getStringFieldNumber(1);
		return true;
	}
	public MipsMid2Initiate2ccAuthenticationRespMsg(){
		super((byte)'p',(byte)1);
	}
}
