/*
 * Adds no fields; only the constructor bytes 0x72 and 1 identify it.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2Commit2ccRespMsg extends MipsMsg {
	public MipsMid2Commit2ccRespMsg() {
		super((byte) 0x72, (byte) 1);
	}
}
