/*
 * Carries the new balance as a long in field 0 and the currency string in field 1, with getters
 * for both once parseMessage has filled them.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2DepositRespMsg extends MipsMsg {

	/**
	 * -1 stays as the balance when parsing fails or never runs.
	 */
	public long m_NewBalance = -1;
	public String m_Currency = null;

	public MipsMid2DepositRespMsg() {
		super((byte) 0x42, (byte) 1);
	}

	@Override
	public boolean generateMessage() {
		setLongFieldNumber(0, m_NewBalance);
		setStringFieldNumber(1, m_Currency);
		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		if (!super.parseMessage())
			return false;
		m_NewBalance = getLongFieldNumber(0);
		m_Currency = getStringFieldNumber(1);

		return true;
	}

	public String getCurrency() {
		return m_Currency;
	}

	public long getNewBalance() {
		return m_NewBalance;
	}
}
