/*
 * Response with no fields of its own; it only passes its two code bytes to the base class.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*[Message ID: 0x74]*/

public class MipsMid2SetDeviceTokenRespMsg extends MipsMsg {
	public MipsMid2SetDeviceTokenRespMsg()
	{
		super((byte)0x74, (byte)1);
	}
}
