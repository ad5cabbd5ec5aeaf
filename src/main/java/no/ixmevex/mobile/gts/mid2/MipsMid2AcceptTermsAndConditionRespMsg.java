/*
 * Adds no fields; only the constructor bytes, 0xCE and 1, distinguish it.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2AcceptTermsAndConditionRespMsg extends MipsMsg {
	public MipsMid2AcceptTermsAndConditionRespMsg() {
		super((byte) 0xCE, (byte) 1);
	}
}
