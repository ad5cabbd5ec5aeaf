/*
 * Response with no fields of its own; code 0x89 is one above the stop-recurring-payment request's
 * 0x88.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2StopRecurringPaymentRespMsg extends MipsMsg {
	public MipsMid2StopRecurringPaymentRespMsg() {
		super((byte)0x89, (byte)1);
	}
}
