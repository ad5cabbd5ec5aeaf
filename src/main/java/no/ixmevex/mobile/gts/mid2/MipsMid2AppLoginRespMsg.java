/*
 * Adds no fields; only its constructor bytes, 0x8F and 1, identify it.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2AppLoginRespMsg extends MipsMsg {
	public MipsMid2AppLoginRespMsg() {
		super((byte) 0x8F, (byte) 1);
	}
}
