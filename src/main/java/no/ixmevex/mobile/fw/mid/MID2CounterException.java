/*
 * Checked MID2Exception subtype whose only content is its message string.
 */
package no.ixmevex.mobile.fw.mid;

/**
 * MID2 counter exception.
 */
public class MID2CounterException extends MID2Exception {

	public MID2CounterException(final String message) {
		super(message);
	}
}
