/*
 * Message holding a single string in slot 0. generateMessage writes it, parseMessage restores it
 * after a successful base parse, and getWipsResponse reads it.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2WipsResponse extends MipsMsg {
	/**
	 * Starts as null because it has no initializer.
	 */
	public String wipsResponse;

	public MipsMid2WipsResponse() {
		super((byte)0xFE, (byte)1);
	}

	@Override
	public boolean generateMessage()
	{
		setStringFieldNumber(0, wipsResponse);

		super.generateMessage();
		return true;
	}

	@Override
	public boolean parseMessage()
	{
		if(!super.parseMessage()) {
			return false;
		}

		wipsResponse = getStringFieldNumber(0);
		return true;
	}

	public String getWipsResponse() {
		return wipsResponse;
	}

}
