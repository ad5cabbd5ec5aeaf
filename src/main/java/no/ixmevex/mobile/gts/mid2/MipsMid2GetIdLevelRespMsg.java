/*
 * Reply that carries a single int, the id level, in slot 0, written before the base generate call
 * and read after a successful base parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetIdLevelRespMsg extends MipsMsg {

    /**
     * Stays -1 until set or parsed, and also stays at its old value when the base parse fails.
     */
    public int idLevel = -1;

    public MipsMid2GetIdLevelRespMsg() {
        super((byte) -54, (byte) 1);
    }

    @Override
    public boolean generateMessage() {
        setIntFieldNumber(0, idLevel);

        super.generateMessage();
        return true;
    }

    @Override
    public boolean parseMessage() {
        boolean ret = false;

        ret = super.parseMessage();
        if (ret == false)
            return false;

        idLevel = getIntFieldNumber(0);

        return true;
    }

    public int getIdLevel() {
        return idLevel;
    }
}
