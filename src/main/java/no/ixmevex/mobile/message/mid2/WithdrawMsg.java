/*
 * ResponseMsg subtype whose constructor takes an amount and an account number.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class WithdrawMsg extends ResponseMsg {

	public WithdrawMsg(long amount, String accountNumber){
	}
}
