/*
 * Response with no fields of its own; code 0x4A follows the 0x49 of the coupon-preference request.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*[Message ID: 0x4A]
*/

public class MipsMid2UpdateCouponNotifyPrefsRespMsg extends MipsMsg {
	public MipsMid2UpdateCouponNotifyPrefsRespMsg() {
		super((byte)0x4A, (byte)1);
	}
}
