/*
 * An IdentitySourceMsg whose header carries message type 6 and sub-type 0.
 */
package no.ixmevex.mobile.gts;

public class EncryptSourceMsg extends IdentitySourceMsg {

    /**
     * Constructor. create empty EncryptSourceMsg
     */
    public EncryptSourceMsg() {
        super((byte)6, (byte)0);
    }

}
