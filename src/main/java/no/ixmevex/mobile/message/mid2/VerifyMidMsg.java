/*
 * Holds three booleans for login state, PIN-block state and a terms flag, set by the only
 * constructor, so the field defaults true, false and false are replaced on every construction.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class VerifyMidMsg extends ResponseMsg {
	public boolean loggedIn=true;
	public boolean pinBlocked=false;
	public boolean isTermsAndCondition=false;

	public VerifyMidMsg(boolean loggedIn, boolean pinBlocked, boolean isTermsAndCondition){
		this.loggedIn=loggedIn;
		this.pinBlocked=pinBlocked;
		this.isTermsAndCondition=isTermsAndCondition;
	}

	@Override
	public String toString() {
		return "VerifyMidMsg{" +
				"loggedIn=" + loggedIn +
				", pinBlocked=" + pinBlocked +
				", isTermsAndCondition=" + isTermsAndCondition +
				'}';
	}
}
