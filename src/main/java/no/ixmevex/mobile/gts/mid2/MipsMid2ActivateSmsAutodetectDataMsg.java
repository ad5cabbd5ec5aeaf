/*
 * Holds six values as fields 0 to 5: a session string, an int, an identifier string, a byte array,
 * a user-agent string and the app type. generateMessage sets them before the superclass build, and
 * parseMessage reads them back in the same index order after a successful superclass parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2ActivateSmsAutodetectDataMsg extends MipsMsg {
    
    public String activateSessionUid = null;
    /**
     * Starts at 0 here, unlike the -1 default for client SMS support in
     * MipsMid2ActivateShortCodeReqMsg.
     */
    public int clientSmsSupport = 0;
    public String identifier = null;
    public byte[] sessionKey = null;
    public String userAgent = null;
    public int appType;
    
    public MipsMid2ActivateSmsAutodetectDataMsg() {
        super((byte) 0x7E, (byte) 0x1);
    }
    
    @Override
    public boolean generateMessage() {
        setStringFieldNumber(0, activateSessionUid);
        setIntFieldNumber(1, clientSmsSupport);
        setStringFieldNumber(2, identifier);
        setFieldNumber(3, sessionKey);
        setStringFieldNumber(4, userAgent);
        setIntFieldNumber(5, appType);
        
        super.generateMessage();
        return true;
    }
    
    @Override
    public boolean parseMessage() {
        if (!super.parseMessage())
            return false;
        activateSessionUid = getStringFieldNumber(0);
        clientSmsSupport = getIntFieldNumber(1);
        identifier = getStringFieldNumber(2);
        sessionKey = getFieldNumber(3);
        userAgent = getStringFieldNumber(4);
        appType = (int) getIntFieldNumber(5);
        return true;
    }
    
}
