/*
 * Session message with two raw byte arrays, the id in slot 0 and the data in slot 1, passed
 * through the untyped setFieldNumber and getFieldNumber calls.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2SessionDataMsg extends MipsMsg {

    /**
     * Both arrays start null and are passed to the base setter as is when unset.
     */
    public byte[] m_SmsSessionId = null;
    public byte[] m_SmsSessionData = null;

    public boolean generateMessage() {
        setFieldNumber(0, m_SmsSessionId);
        setFieldNumber(1, m_SmsSessionData);
        super.generateMessage();
        return true;
    }

    public boolean parseMessage() {
        if (super.parseMessage() == false) {
            return false;
        }
        m_SmsSessionId = getFieldNumber(0);
        m_SmsSessionData = getFieldNumber(1);
        return true;
    }

    public MipsMid2SessionDataMsg() {
        super((byte) '2', (byte) 1);
    }
}
