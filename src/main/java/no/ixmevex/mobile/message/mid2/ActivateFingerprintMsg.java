/*
 * ResponseMsg holding one byte array, stored by reference exactly as passed to its constructor.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class ActivateFingerprintMsg extends ResponseMsg {
	public byte[] fingerprintToken;

	public ActivateFingerprintMsg(byte[] fingerprintToken){
		this.fingerprintToken=fingerprintToken;
	}
}
