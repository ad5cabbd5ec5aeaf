/*
 * Request with a signed client message as raw bytes in slot 0 and two ints, merchantId and
 * clientSmsSupport, in slots 1 and 2, plus a toString that lists all three values.
 */
package no.ixmevex.mobile.gts.mid2;

import java.util.Arrays;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2SetClientSmsSupportReqMsg extends MipsMsg {

    public byte[] clientSignedMsg = null;
    public int merchantId = -1;
    public int clientSmsSupport = -1;

    public boolean generateMessage() {
        setFieldNumber(0, clientSignedMsg);
        setIntFieldNumber(1, merchantId);
        setIntFieldNumber(2, clientSmsSupport);
        super.generateMessage();
        return true;
    }

    public boolean parseMessage() {
        if (super.parseMessage() == false) {
            return false;
        }
        clientSignedMsg = getFieldNumber(0);
        merchantId = getIntFieldNumber(1);
        clientSmsSupport = getIntFieldNumber(2);

        return true;
    }

    public MipsMid2SetClientSmsSupportReqMsg() {
        // (byte) 164 wraps to -92.
        super((byte) 164, (byte) 1);
    }

    @Override
    public String toString() {
        // Arrays.toString prints every byte of clientSignedMsg, or null when the array is null.
        return "MipsMid2SetClientSmsSupportReqMsg{" +
                "clientSignedMsg=" + Arrays.toString(clientSignedMsg) +
                ", merchantId=" + merchantId +
                ", clientSmsSupport=" + clientSmsSupport +
                '}';
    }
}
