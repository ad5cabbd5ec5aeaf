/*
 * Response carrying an id string, an activation code and a canSetPin flag in slots 0 to 2.
 * parseMessage leaves the fields untouched and returns false when the base parse fails.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2RequestActivationShortCodeByIpsRespMsg extends MipsMsg {

    public String ixmevexId = null;
    public String activationCode = null;
    public boolean canSetPin = false;


    /**
     * Indices are 0 ixmevexId, 1 activationCode and 2 canSetPin; parseMessage reads them back in
     * that order.
     */
    public boolean generateMessage() {
        setStringFieldNumber(0, ixmevexId);
        setStringFieldNumber(1, activationCode);
        setBoolFieldNumber(2, canSetPin);
        super.generateMessage();
        return true;
    }

    public boolean parseMessage() {
        if (super.parseMessage() == false) {
            return false;
        }

        ixmevexId = getStringFieldNumber(0);
        activationCode = getStringFieldNumber(1);
        canSetPin = getBoolFieldNumber(2);

        return true;
    }

    public MipsMid2RequestActivationShortCodeByIpsRespMsg() {
        // (byte) 153 wraps to -103 because Java bytes are signed.
        super((byte) 153, (byte) 1);
    }

    public String getActivationCode() {
        return activationCode;
    }

    public String getIxmevexId() {
        return ixmevexId;
    }


    /**
     * Returns false until parseMessage or a caller sets canSetPin.
     */
    public boolean isCanSetPin() {
        return canSetPin;
    }

}
