package no.ixmevex.mobile.fw.mid;

/**
 * MID2 transaction encoding exception.
 */
public class MID2EncodingException extends MID2Exception {
	/**
	 * Protected, so only this package or subclasses create it; getMessage returns null.
	 */
	protected MID2EncodingException() {
		super(null);
	}
}
