package no.ixmevex.mobile.fw.mid;

/**
 * Generic MID2 exception.
 */
public class MID2Exception extends Exception {

	/**
	 * Message describing transaction error.
	 */
	public String message = null;

	public MID2Exception(final String message) {
		// Throwable's own message stays unset, so getMessage returns this field instead.
		super();
		this.message = message;
	}

	/**
	 * Transaction error message getter
	 *
	 * @return Transaction error message
	 */
	@Override
	public String getMessage() {
		return message;
	}
}
