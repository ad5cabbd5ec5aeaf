/*
 * Response with no fields of its own; code 0x9B is one above the commit request's 0x9A.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsSSIDCommitRespMsg extends MipsMsg {

    public MipsSSIDCommitRespMsg() {
        super((byte)0x9B, (byte)1);
    }

}
