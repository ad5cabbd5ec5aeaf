package no.ixmevex.mobile.message.selfservice;

import no.ixmevex.mobile.gts.MipsMsg;

/**
 * Base message used to fetch urls for redirection within the mobile application.
 * 
 */
public class BaseSelfServiceUrlReqMsg extends MipsMsg {

	public String completeUrl;

	@Override
	public boolean generateMessage() {
		// Field 0 carries the url, and parseMessage reads it back from index 0, so both must
		// change together.
		setStringFieldNumber(0, completeUrl);
		super.generateMessage();

		return true;
	}

	@Override
	public boolean parseMessage() {
		if (!super.parseMessage()) {
			return false;
		}
		
		completeUrl = getStringFieldNumber(0);

		return true;
	}

	public String getCompleteUrl() {
		return completeUrl;
	}
}
