/*
 * Checked MID2Exception subtype whose only content is its message string.
 */
package no.ixmevex.mobile.fw.mid;

/**
 * MID2 not personalised exception.
 */
public class MID2NotPersonalisedException extends MID2Exception {

	public MID2NotPersonalisedException(final String message) {
		super(message);
	}
}
