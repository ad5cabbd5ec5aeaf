/*
 * Reverse response with the same five slots and types as the payment response: new balance,
 * currency, reference, transferred amount and an id string in slots 0 to 4.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2ReverseRespMsg extends MipsMsg {

    public long m_NewBalance = -1;
    public String m_Currency = null;
    /**
     * Unset values are written as -1 for the balance and reference, 0 for the amount and null for
     * the strings.
     */
    public long m_BpRef = -1;
    public long m_TransferedAmount = 0;

    public String m_IxmevexId = null;

    public boolean generateMessage() {
        setLongFieldNumber(0, m_NewBalance);
        setStringFieldNumber(1, m_Currency);
        setLongFieldNumber(2, m_BpRef);
        setLongFieldNumber(3, m_TransferedAmount);
        setStringFieldNumber(4, m_IxmevexId);
        super.generateMessage();
        return true;
    }

    public boolean parseMessage() {
        if (super.parseMessage() == false) {
            return false;
        }
        m_NewBalance = getLongFieldNumber(0);
        m_Currency = getStringFieldNumber(1);
        m_BpRef = getLongFieldNumber(2);
        m_TransferedAmount = getLongFieldNumber(3);
        m_IxmevexId = getStringFieldNumber(4);
        return true;
    }

    public MipsMid2ReverseRespMsg() {
        super((byte) 'T', (byte) 1);
    }
}
