/*
 * Activation short-code request carrying a phone number, user agent, identifier, two int settings
 * and a trace id in slots 0 to 5. generateMessage fills all six slots before the base call, and
 * parseMessage restores them after a successful base parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2RequestActivationShortCodeReqMsg extends MipsMsg {

    public String phoneNumber = null;
    public String userAgent = null;
    public String identifier = null;
    /**
     * clientSmsSupport and appType have no initializer, so 0 is written when they are unset;
     * logTraceId defaults to null.
     */
    public int clientSmsSupport;
    public int appType;
    public String logTraceId;

    public MipsMid2RequestActivationShortCodeReqMsg() {
        super((byte) '5', (byte) 1);
    }

    public boolean generateMessage() {
        setStringFieldNumber(0, phoneNumber);
        setStringFieldNumber(1, userAgent);
        setStringFieldNumber(2, identifier);
        setIntFieldNumber(3, clientSmsSupport);
        setIntFieldNumber(4, appType);
        setStringFieldNumber(5, logTraceId);
        super.generateMessage();
        return true;
    }

    public boolean parseMessage() {
        if (super.parseMessage() == false) {
            return false;
        }

        phoneNumber = getStringFieldNumber(0);
        userAgent = getStringFieldNumber(1);
        identifier = getStringFieldNumber(2);
        clientSmsSupport = getIntFieldNumber(3);
        appType = getIntFieldNumber(4);
        logTraceId = getStringFieldNumber(5);

        return true;
    }

}
