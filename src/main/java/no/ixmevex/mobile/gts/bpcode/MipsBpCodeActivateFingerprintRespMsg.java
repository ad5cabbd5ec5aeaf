/*
 * Carries one byte-array token in field slot 0. generateMessage stores the token before calling
 * the superclass. parseMessage reads slot 0 back only after the superclass parse succeeds.
 */
package no.ixmevex.mobile.gts.bpcode;

import java.util.Arrays;

import no.ixmevex.mobile.gts.MipsMsg;

//  Response to the activate fingerprint request

public class MipsBpCodeActivateFingerprintRespMsg  extends MipsMsg {

    public byte[] secretfingerprinttoken = null;

    // -------------------------------------------------
    public boolean generateMessage() {
        setFieldNumber(0,secretfingerprinttoken);
        super.generateMessage();  // Call superclass to do some generic handling
        return(true);
    }

    // -------------------------------------------------
    public boolean parseMessage() {
        // If the superclass parse fails, this returns false early and the token keeps its previous
        // value.
        if(!super.parseMessage()) return(false); // Call superclass to do some generic handling
        secretfingerprinttoken = getFieldNumber(0);
        return(true);
    }

    // -------------------------------------------------
    public MipsBpCodeActivateFingerprintRespMsg() {
        super((byte) -99, (byte) 1);
    }

    // -------------------------------------------------
    public String toString() {
        // Arrays.toString prints the token bytes, or "null" when the token is unset.
        return "MipsBpCodeActivateFingerprintRespMsg{" +
                "secretfingerprinttoken=" + Arrays.toString(secretfingerprinttoken) +
                '}';
    }
}
