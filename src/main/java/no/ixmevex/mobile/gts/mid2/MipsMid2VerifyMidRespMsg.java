/*
 * Response with no fields of its own; code 0x8B is one above the verify request's 0x8A.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2VerifyMidRespMsg extends MipsMsg {
	public MipsMid2VerifyMidRespMsg() {
		super((byte)0x8B, (byte)1);
	}
}
