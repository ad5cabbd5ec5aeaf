package no.ixmevex.mobile.gts;

/**
 * @uml.dependency   supplier="no.ixmevex.mobile.gts.GtsMsg"
 */

public class IdMsg extends GtsMsg {

    /**
     * Constructor
     * @param type The message type
     * @param subType The message sub-type
     */
    public IdMsg(byte type, byte subType) {
        super(type, subType, null);
    }
}
