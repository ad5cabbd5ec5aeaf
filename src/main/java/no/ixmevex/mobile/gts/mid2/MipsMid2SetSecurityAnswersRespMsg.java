/*
 * Response with no fields of its own; its code 0x29 follows the 0x28 of the security-answers
 * request.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*[Message ID: 0x29]*/

public class MipsMid2SetSecurityAnswersRespMsg extends MipsMsg {
	public MipsMid2SetSecurityAnswersRespMsg() {
		super((byte) 0x29, (byte) 1);
	}
}
