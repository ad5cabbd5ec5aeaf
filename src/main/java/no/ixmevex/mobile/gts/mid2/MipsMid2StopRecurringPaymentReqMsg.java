/*
 * Request holding a client-signed payload in slot 0 and a long contract id in slot 1. parseMessage
 * restores both only after the base parse succeeds.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*
[Message ID: 0x88]
*/

public class MipsMid2StopRecurringPaymentReqMsg extends MipsMsg {
	public byte[] clientSignedMsg = null;
	/**
	 * -1 marks a contract id that was never set.
	 */
	public long contractId = -1;

	public MipsMid2StopRecurringPaymentReqMsg() {
		super((byte)0x88, (byte)1);
	}

	@Override
	public boolean generateMessage() {
		setFieldNumber(0, clientSignedMsg);
		setLongFieldNumber(1, contractId);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		if(!super.parseMessage())
			return false;

		clientSignedMsg = getFieldNumber(0);
		contractId = getLongFieldNumber(1);

		return true;
	}
}
