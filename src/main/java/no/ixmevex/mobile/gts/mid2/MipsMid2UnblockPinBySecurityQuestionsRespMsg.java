/*
 * Response with no fields of its own; code 0x84 follows the 0x83 of the PIN-unblock-by-questions
 * request.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2UnblockPinBySecurityQuestionsRespMsg extends MipsMsg {
	public MipsMid2UnblockPinBySecurityQuestionsRespMsg()
	{
		super((byte)0x84, (byte)1);
	}
}
