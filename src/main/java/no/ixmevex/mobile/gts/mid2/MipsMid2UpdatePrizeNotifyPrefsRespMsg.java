/*
 * Response with no fields of its own; code 0x4C follows the 0x4B of the prize-preference request.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*[Message ID: 0x4C]
*/

public class MipsMid2UpdatePrizeNotifyPrefsRespMsg extends MipsMsg {
	public MipsMid2UpdatePrizeNotifyPrefsRespMsg() {
		super((byte)0x4C, (byte)1);
	}
}
