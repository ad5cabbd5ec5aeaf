/*
 * Request whose only content is the client-signed payload in slot 0. generateMessage writes it,
 * and parseMessage restores it after the base parse succeeds.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*
[Message ID: 0x8A]
*/

public class MipsMid2VerifyMidReqMsg extends MipsMsg {
	public byte[] clientSignedMsg = null;

	public MipsMid2VerifyMidReqMsg() {
		super((byte)0x8A, (byte)1);
	}

	@Override
	public boolean generateMessage() {
		setFieldNumber(0, clientSignedMsg);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		if(!super.parseMessage())
			return false;

		clientSignedMsg = getFieldNumber(0);
		return true;
	}
}
