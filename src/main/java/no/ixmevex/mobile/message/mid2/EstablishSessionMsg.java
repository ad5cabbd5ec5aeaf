/*
 * Value holder for session setup results: a control code string, an integer policy, a JSON string
 * and login and PIN-block flags, all public fields assigned by the constructor and rendered by
 * toString.
 */
package no.ixmevex.mobile.message.mid2;

import no.ixmevex.mobile.message.ResponseMsg;

public class EstablishSessionMsg extends ResponseMsg {
	public String controlCode3d;
	public int policy3d;
	public String assignmentJson;
	public boolean isLoggedIn;
	public boolean isPinBlocked;

	public EstablishSessionMsg(
			String controlCode3d,
			int policy3d,
			String assignmentJson,
			boolean isLoggedIn,
			boolean isPinBlocked) {

		this.controlCode3d=controlCode3d;
		this.policy3d=policy3d;
		this.assignmentJson=assignmentJson;
		this.isLoggedIn=isLoggedIn;
		this.isPinBlocked=isPinBlocked;
	}

	@Override
	public String toString() {
		// String fields are wrapped in single quotes, so a null controlCode3d prints as
		// controlCode3d='null'.
		return "EstablishSessionMsg{" +
				"controlCode3d='" + controlCode3d + '\'' +
				", policy3d=" + policy3d +
				", assignmentJson='" + assignmentJson + '\'' +
				", isLoggedIn=" + isLoggedIn +
				", isPinBlocked=" + isPinBlocked +
				'}';
	}
}
