package no.ixmevex.mobile.message;

/**
 * A failed request as handed to the caller: the error code and the text to show.
 */
public class ErrorMsg extends ResponseMsg {
	/** A sequence error: the mobile ID's counter out of step, at the server or here (MID2CounterException). */
	public static final int ERROR_SEQUENCE = 10;

	public int errorCode;
	public String errorMessage;

	public ErrorMsg(int errorCode, String errorMessage) {
		this.errorCode = errorCode;
		this.errorMessage = errorMessage;
	}

	@Override
	public String toString() {
		return "ErrorMsg{errorCode=" + errorCode + ", errorMessage='" + errorMessage + "'}";
	}
}
