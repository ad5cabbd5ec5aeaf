/*
 * Moves one byte-array key between field slot 0 and a public field. generateMessage stores the key
 * before calling the superclass. parseMessage reads it only after the superclass parse has
 * succeeded.
 */
package no.ixmevex.mobile.gts.bpcode;

import java.util.Arrays;

import no.ixmevex.mobile.gts.MipsMsg;

//Response to the enable push authentication request
public class MipsBpCodeEnablePushAuthenticationRespMsg extends MipsMsg {

    public byte[] pushEncryptionKey = null;

    // -------------------------------------------------
    public boolean generateMessage() {
        setFieldNumber(0, pushEncryptionKey);
        super.generateMessage();  // Call superclass to do some generic handling
        return(true);
    }

    // -------------------------------------------------
    public boolean parseMessage() {
        // If the superclass parse fails, the key keeps its prior value and false is returned.
        if(!super.parseMessage()) return(false); // Call superclass to do some generic handling
        pushEncryptionKey = getFieldNumber(0);
        return(true);
    }

    // -------------------------------------------------
    public MipsBpCodeEnablePushAuthenticationRespMsg() {
        super((byte) -89, (byte) 1);
    }

    // -------------------------------------------------
    public String toString() {
        // Arrays.toString renders the key bytes, or "null" when the key is unset.
        return "MipsBpCodeEnablePushAuthenticationRespMsg{" +
                "pushEncryptionKey=" + Arrays.toString(pushEncryptionKey) +
                '}';
    }
}
