/*
 * Carries one byte array as field 0; generateMessage sets it, then runs the superclass build and
 * returns true.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2AppLoginReqMsg extends MipsMsg {

    public byte[] clientSignedMsg = null;

    public MipsMid2AppLoginReqMsg() {
        super((byte) 0x8E, (byte) 1);
    }

    @Override
    public boolean generateMessage() {
        setFieldNumber(0, clientSignedMsg);
        super.generateMessage();
        return true;
    }

    @Override
    public boolean parseMessage() {
        // A false superclass parse stops here and leaves the field unchanged.
        if (!super.parseMessage())
            return false;
        clientSignedMsg = getFieldNumber(0);
        return true;
    }
}
