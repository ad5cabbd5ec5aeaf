/*
 * Response with no fields of its own; it only passes fixed bytes to the MipsMsg constructor and
 * inherits encoding and parsing.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2SetClientSmsSupportRespMsg extends MipsMsg {


    public MipsMid2SetClientSmsSupportRespMsg() {
        super((byte) 165, (byte) 1);
    }


}
