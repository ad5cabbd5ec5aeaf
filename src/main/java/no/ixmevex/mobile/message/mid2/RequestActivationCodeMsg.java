/*
 * Carries three boolean flags named for a PIN code, a mobile number and an activation code, plus
 * an activation code and mobile number string, all public fields copied from the constructor.
 * toString renders them, with strings in single quotes.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class RequestActivationCodeMsg extends ResponseMsg {
	public boolean isPinCodeNeeded;
	public boolean isMobileNumberNeeded;
	public boolean isActivationCodeNeeded;
	public String activationCode;
	public String mobileNumber;

	@Override
	public String toString() {
		return "RequestActivationCodeMsg{" +
				"isPinCodeNeeded=" + isPinCodeNeeded +
				", isMobileNumberNeeded=" + isMobileNumberNeeded +
				", isActivationCodeNeeded=" + isActivationCodeNeeded +
				", activationCode='" + activationCode + '\'' +
				", mobileNumber='" + mobileNumber + '\'' +
				'}';
	}

	/**
	 * Arguments follow field order: the three booleans, then activationCode, then mobileNumber, so
	 * swapping the two Strings compiles without error.
	 */
	public RequestActivationCodeMsg(
			boolean isPinCodeNeeded,
			boolean isMobileNumberNeeded,
			boolean isActivationCodeNeeded,
			String activationCode,
			String mobileNumber){
		this.isPinCodeNeeded = isPinCodeNeeded;
		this.isMobileNumberNeeded = isMobileNumberNeeded;
		this.isActivationCodeNeeded = isActivationCodeNeeded;
		this.activationCode = activationCode;
		this.mobileNumber = mobileNumber;
	}
}
