/*
 * Response message with no fields of its own, built with the byte pair -85 and 1.
 */
package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.MipsMsg;

//Response for the approve authentication request
public class MipsBpCodeApproveAuthenticationRequestRespMsg extends MipsMsg {
    //-------------------------------------------
    public MipsBpCodeApproveAuthenticationRequestRespMsg() {
        super((byte) -85,(byte) 1);
    }
}
