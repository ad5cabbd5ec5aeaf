/*
 * Response message with no fields of its own, built with the byte pair -83 and 1.
 */
package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.MipsMsg;

//Response for the deny authentication request
public class MipsBpCodeDenyAuthenticationRequestRespMsg extends MipsMsg {
    //-------------------------------------------
    public MipsBpCodeDenyAuthenticationRequestRespMsg() {
        super((byte) -83,(byte) 1);
    }
}
