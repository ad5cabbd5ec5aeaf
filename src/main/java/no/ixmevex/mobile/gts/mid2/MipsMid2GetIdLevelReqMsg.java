/*
 * Request that sends a client-signed byte array, a version number, a client version string and a
 * merchant id in slots 0 to 3. generateMessage writes the slots before the base call, and
 * parseMessage reads them after a successful base parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetIdLevelReqMsg extends MipsMsg {

    public byte[] clientSignedMsg = null;
    /**
     * When versionInfo and merchantId are not set, -1 goes out in slots 1 and 3.
     */
    public int versionInfo = -1;
    public String clientVersion = null;
    public int merchantId = -1;

    public MipsMid2GetIdLevelReqMsg() {
        // The first value is negative when cast to byte; the response class in this package passes
        // -54.
        super((byte) -55, (byte) 1);
    }

    @Override
    public boolean generateMessage() {
        setFieldNumber(0, clientSignedMsg);
        setIntFieldNumber(1, versionInfo);
        setStringFieldNumber(2, clientVersion);
        setIntFieldNumber(3, merchantId);

        super.generateMessage();
        return true;
    }

    @Override
    public boolean parseMessage() {
        boolean ret = false;

        ret = super.parseMessage();
        if (ret == false)
            return false;

        clientSignedMsg = getFieldNumber(0);
        versionInfo = getIntFieldNumber(1);
        clientVersion = getStringFieldNumber(2);
        merchantId = getIntFieldNumber(3);

        return true;
    }
}
