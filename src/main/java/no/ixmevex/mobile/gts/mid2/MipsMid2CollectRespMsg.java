/*
 * Carries five values, three longs and two strings, as fields 0 to 4. They are written before the
 * superclass build and read back in the same index order after a successful superclass parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2CollectRespMsg extends MipsMsg {

	/**
	 * Balance and reference start at -1 while the transferred amount starts at 0, so a message
	 * that was never parsed shows those values.
	 */
	public long m_NewBalance = -1;
	public String m_Currency = null;
	public long m_BpRef = -1;
	public long m_TransferedAmount = 0;
	public String m_IxmevexId = null;
	
	public MipsMid2CollectRespMsg() {
		super((byte) 0x52, (byte) 1);
	}
	
	@Override
	public boolean generateMessage() {
		setLongFieldNumber(0, m_NewBalance);
		setStringFieldNumber(1, m_Currency);
		setLongFieldNumber(2, m_BpRef);
		setLongFieldNumber(3, m_TransferedAmount);
		setStringFieldNumber(4, m_IxmevexId);
		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		if (!super.parseMessage())
			return false;
		m_NewBalance = getLongFieldNumber(0);
		m_Currency = getStringFieldNumber(1);
		m_BpRef = getLongFieldNumber(2);
		m_TransferedAmount = getLongFieldNumber(3);
		m_IxmevexId = getStringFieldNumber(4);

		return true;
	}	
}
