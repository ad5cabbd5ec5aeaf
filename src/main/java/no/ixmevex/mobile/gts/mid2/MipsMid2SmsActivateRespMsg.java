/*
 * Response with no fields of its own; it only passes its two code bytes to the base class.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2SmsActivateRespMsg extends MipsMsg {
	public MipsMid2SmsActivateRespMsg() {
		super((byte)0x76, (byte)1);
	}
}
