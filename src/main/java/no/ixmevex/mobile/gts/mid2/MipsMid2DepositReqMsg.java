/*
 * Carries a byte array, a merchant id and an account number string as fields 0 to 2. They are set
 * before the superclass build and read back after a successful superclass parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2DepositReqMsg extends MipsMsg {

	public byte[] clientSignedMsg = null;
	/**
	 * -1 remains when no merchant id is set or parsed.
	 */
	public int merchantId = -1;
	public String depositAccountNumber = null;

	public MipsMid2DepositReqMsg() {
		super((byte) 0x41, (byte) 1);
	}

	@Override
	public boolean generateMessage() {
		setFieldNumber(0, clientSignedMsg);
		setIntFieldNumber(1, merchantId);
		setStringFieldNumber(2, depositAccountNumber);
		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		if (!super.parseMessage())
			return false;
		clientSignedMsg = getFieldNumber(0);
		merchantId = (int) getIntFieldNumber(1);
		depositAccountNumber = getStringFieldNumber(2);
		return true;
	}
}
