/*
 * Adds no fields; only the constructor bytes 0x2D and 1 identify it.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2ChangePinRespMsg extends MipsMsg {

	public MipsMid2ChangePinRespMsg() {
		super((byte) 0x2D, (byte) 1);
	}
}
