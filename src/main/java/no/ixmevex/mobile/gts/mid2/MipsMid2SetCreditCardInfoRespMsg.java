/*
 * Response with no fields of its own; decimal 62 is 0x3E, one above the credit-card request's
 * 0x3D.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2SetCreditCardInfoRespMsg extends MipsMsg {
	public MipsMid2SetCreditCardInfoRespMsg()
	{
		super((byte) 62, (byte) 1);
	}
}
