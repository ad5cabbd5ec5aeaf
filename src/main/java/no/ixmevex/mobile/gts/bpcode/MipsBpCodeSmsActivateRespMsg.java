package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.MipsMsg;

//Response to the SMS activate request
public class MipsBpCodeSmsActivateRespMsg extends MipsMsg {

    //-------------------------------------------
    public MipsBpCodeSmsActivateRespMsg() {
        // Message id 110. There are no body fields, so the inherited parse and generate are used.
        super((byte) 110,(byte) 1);
    }
}
