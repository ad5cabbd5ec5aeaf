package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/**
 * Class representing a ixmevex transaction element.
 */
public class MipsMid2TransactionMsg extends MipsMsg {
	public String m_TransactionDate = null;
	public String m_TransactionText = null;
	/**
	 * Type and ID have no initializer, so they read 0 until parsed, unlike the -1 defaults
	 * elsewhere.
	 */
	public int m_TransactionType;
	public String m_Currency = null;
	/**
	 * The amount is carried as a string, so no number parsing or rounding happens here.
	 */
	public String m_Amount = null;
	public long m_TransactionId;
	public String m_TransTag;

	@Override
	public boolean generateMessage()
	{
		setStringFieldNumber(0, m_TransactionDate);
		setStringFieldNumber(1, m_TransactionText);
		setIntFieldNumber(2, m_TransactionType);
		setStringFieldNumber(3, m_Currency);
		setStringFieldNumber(4, m_Amount);
		// The ID is written as a long at 5, and the tag follows at 6. parseMessage reads them from
		// the same indices.
		setLongFieldNumber(5, m_TransactionId);
		setStringFieldNumber(6, m_TransTag);
		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage()
	{
		// A failed base parse returns false and leaves every field unchanged.
		if(!super.parseMessage()) {
			return false;
		}

		m_TransactionDate = getStringFieldNumber(0);
		m_TransactionText = getStringFieldNumber(1);
		m_TransactionType = getIntFieldNumber(2);
		m_Currency = getStringFieldNumber(3);
		m_Amount = getStringFieldNumber(4);
		m_TransactionId = getLongFieldNumber(5);
		m_TransTag = getStringFieldNumber(6);

		return true;
	}

	/**
	 * Message 0x7D, declared after the methods but built like the others.
	 */
	public  MipsMid2TransactionMsg() {
		super((byte)0x7D, (byte)1);
	}

	/**
	 * Get transaction date
	 *
	 * @return Date
	 */
	public String getTransactionDate()
	{
		return m_TransactionDate;
	}

	/**
	 * Get transaction text or message
	 *
	 * @return String presentation of the transaction
	 */
	public String getTransactionText()
	{
		return m_TransactionText;
	}

	/**
	 * Get value of transaction
	 *
	 * @return String with value
	 */
	public String getAmount()
	{
		return m_Amount;
	}

	/**
	 * Get currency of transaction
	 *
	 * @return String with currency type
	 */
	public String getCurrency()
	{
		return m_Currency;
	}

	/**
	 * Get type of transaction
	 *
	 * @return Integer representing the transaction type
	 */
	public int getTransactionType()
	{
		return m_TransactionType;
	}

	/**
	 * Get transaction ID
	 *
	 * @return Transaction ID
	 */
	public long getTransactionId()
	{
		return m_TransactionId;
	}

	/**
	 * Get transaction tag
	 *
	 * @return Transaction tag
	 */
	public String getTransTag()
	{
		return m_TransTag;
	}
}
