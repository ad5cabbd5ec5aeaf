package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.MipsMsg;

//Response to the disable push authentication request
public class MipsBpCodeDisablePushAuthenticationRespMsg extends MipsMsg {

    // -------------------------------------------------
    public MipsBpCodeDisablePushAuthenticationRespMsg() {
        // Message id -87. It differs from enable push (-89), and there are no body fields.
        super((byte) -87, (byte) 1);
    }
}
