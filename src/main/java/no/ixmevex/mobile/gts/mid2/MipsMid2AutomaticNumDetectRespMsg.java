/*
 * Adds no fields; the constructor bytes 0x2F and 0x1 alone identify it.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2AutomaticNumDetectRespMsg extends MipsMsg {
    public MipsMid2AutomaticNumDetectRespMsg() {
        super((byte) 0x2F, (byte) 0x1);
    }
}
