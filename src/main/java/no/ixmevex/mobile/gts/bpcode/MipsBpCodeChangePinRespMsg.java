package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.MipsMsg;

//Response for the change PIN request
public class MipsBpCodeChangePinRespMsg extends MipsMsg {
    //-------------------------------------------
    public MipsBpCodeChangePinRespMsg() {
        // Message id 106. This response has no body fields of its own.
        super((byte) 106,(byte) 1);
    }
}
