package no.ixmevex.mobile.message;

/**
 * A failed request as handed to the caller: the error code and the text to show.
 */
public class ErrorMsg extends ResponseMsg {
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
