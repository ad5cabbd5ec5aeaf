/*
 * Request carrying a client-signed payload, a CVC2 string, a merchant id, and an encrypted CVC and
 * a key as byte arrays, in slots 0 to 4. The plain and encrypted CVC use separate slots, and
 * parseMessage fills each field from its own slot.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

/*
[Message ID: 0x3F]

Withdraws using the card verification code (CVC2).
*/

public class MipsMid2WithdrawReqMsg extends MipsMsg {
	public byte[] clientSignedMsg = null;
	public String cvc2 = null;
	public int merchantId = -1;
	public byte[] encryptedCvc = null;
	public byte[] cvcEncryptionKey = null;

	public MipsMid2WithdrawReqMsg() {
		super((byte)0x3F, (byte)1);
	}

	@Override
	public boolean generateMessage() {
		setFieldNumber(0, clientSignedMsg);
		setStringFieldNumber(1, cvc2);
		setIntFieldNumber(2, merchantId);
		setFieldNumber(3, encryptedCvc);
		setFieldNumber(4, cvcEncryptionKey);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage() {
		// Returns false with every field unchanged if the base parse fails.
		if (!super.parseMessage())
			return false;

		clientSignedMsg = getFieldNumber(0);
		cvc2 = getStringFieldNumber(1);
		merchantId = getIntFieldNumber(2);
		encryptedCvc = getFieldNumber(3);
		cvcEncryptionKey = getFieldNumber(4);
		return true;
	}

}
