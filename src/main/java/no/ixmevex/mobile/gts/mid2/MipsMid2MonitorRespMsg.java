/*
 * Monitor response with four values in slots 0 to 3: two strings, a long balance and a currency
 * string. Fields are set before the base generateMessage call and read only after the base parse
 * returns true.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2MonitorRespMsg extends MipsMsg {

    public String m_CommonName = null;
    public String m_IxmevexId = null;
    /**
     * There is no initializer, so an unset balance is written as 0 rather than a -1 marker.
     */
    public long m_BalanceOre;
    public String m_Currency = null;

    public boolean generateMessage() {
        setStringFieldNumber(0, m_CommonName);
        setStringFieldNumber(1, m_IxmevexId);
        setLongFieldNumber(2, m_BalanceOre);
        setStringFieldNumber(3, m_Currency);
        super.generateMessage();
        return true;
    }

    public boolean parseMessage() {
        if (super.parseMessage() == false) {
            return false;
        }
        m_CommonName = getStringFieldNumber(0);
        m_IxmevexId = getStringFieldNumber(1);
        m_BalanceOre = getLongFieldNumber(2);
        m_Currency = getStringFieldNumber(3);
        return true;
    }

    public MipsMid2MonitorRespMsg() {
        super((byte) 'Z', (byte) 1);
    }
}
