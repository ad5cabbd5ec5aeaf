/*
 * Fills a commit-2cc request message from the arguments, field by field, and calls generateMessage
 * before returning it. The caller therefore gets a message already encoded and ready to send.
 */
package no.ixmevex.mobile.gts;

import no.ixmevex.mobile.gts.mid2.MipsMid2Commit2ccReqMsg;
import no.ixmevex.mobile.gts.mid2.MipsMid2PaymentCardMsg;

/**
 * Builds the generated request messages IxmevexSecure sends.
 */
public class Mid2RequestCreator {

	public MipsMsg commit2cc(byte[] clientSignedMsg, String requestId2cc, String midId,
			MipsMid2PaymentCardMsg paymentCard, String cvc2, boolean cancelTransaction,
			byte[] encryptedCvc, byte[] cvcEncryptionKey) {
		MipsMid2Commit2ccReqMsg msg = new MipsMid2Commit2ccReqMsg();
		msg.m_ClientSignedMsg = clientSignedMsg;
		msg.m_RequestId2cc = requestId2cc;
		msg.m_MidId = midId;
		msg.m_PaymentCard = paymentCard;
		msg.m_Cvc2 = cvc2;
		msg.m_CancelTransaction = cancelTransaction;
		msg.encryptedCvc = encryptedCvc;
		msg.cvcEncryptionKey = cvcEncryptionKey;
		// This must come after every field is set, since it encodes what the fields hold at that
		// moment.
		msg.generateMessage();
		return msg;
	}
}
