package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.MipsMsg;

// Response for the activation code call request
public class MipsBpCodeActivationCodeCallRespMsg extends MipsMsg {
    //-------------------------------------------
    public MipsBpCodeActivationCodeCallRespMsg()
    {
        // Message id -97. This response has no body fields of its own.
        super((byte) -97,(byte) 1);
    }
}
