package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*[Message ID: 0x40]*/

public class MipsMid2WithdrawRespMsg extends MipsMsg {
	/**
	 * The balance is -1 until set or parsed.
	 */
	public long m_NewBalance = -1;
	public String m_Currency = null;

	public MipsMid2WithdrawRespMsg() {
		super((byte)0x40, (byte)1);
	}

	@Override
	public boolean generateMessage() {
		// Balance at 0 and currency at 1, read back from the same indices.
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

	/**
	 * Get the account's currency
	 * @return currency code
	 */
	public String getCurrency() {
		return m_Currency;
	}

	/**
	 * Get the new balance after the withdrawal
	 * @return long number
	 */
	public long getNewBalance() {
		return m_NewBalance;
	}
}
