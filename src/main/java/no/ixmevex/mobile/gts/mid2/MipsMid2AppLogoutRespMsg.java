/*
 * Adds no fields; its constructor bytes 0x8D and 1 alone identify it.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2AppLogoutRespMsg extends MipsMsg {

	public MipsMid2AppLogoutRespMsg() {
		super((byte) 0x8D, (byte) 1);
	}
}
