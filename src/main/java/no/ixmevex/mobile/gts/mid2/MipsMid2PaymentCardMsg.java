/*
 * Payment card message with seven fields in slots 0 to 6: three strings, a flag, a long limit, a
 * second flag and a string. Booleans use the bool slot calls and the limit uses the long slot
 * call, so each parse getter must match the type its setter used.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2PaymentCardMsg extends MipsMsg {

    /**
     * None of these fields has an initializer, so unset values are written as Java defaults: null
     * strings, false flags and 0 for remainingLimit.
     */
    public String m_Cardnumber;
    public String m_Cardexpiry;
    public String m_CardReference;
    public boolean m_IsBpay;
    public long remainingLimit;
    public boolean isCvcStored;
    public String verified;

    public boolean generateMessage() {
        setStringFieldNumber(0, m_Cardnumber);
        setStringFieldNumber(1, m_Cardexpiry);
        setStringFieldNumber(2, m_CardReference);
        setBoolFieldNumber(3, m_IsBpay);
        setLongFieldNumber(4, remainingLimit);
        setBoolFieldNumber(5, isCvcStored);
        setStringFieldNumber(6, verified);
        super.generateMessage();
        return true;
    }

    public boolean parseMessage() {

        if (super.parseMessage() == false) {
            return false;
        }
        m_Cardnumber = getStringFieldNumber(0);
        m_Cardexpiry = getStringFieldNumber(1);
        m_CardReference = getStringFieldNumber(2);
        m_IsBpay = getBoolFieldNumber(3);
        remainingLimit = getLongFieldNumber(4);
        isCvcStored = getBoolFieldNumber(5);
        verified = getStringFieldNumber(6);
        return true;
    }

    public MipsMid2PaymentCardMsg() {
        super((byte) 'w', (byte) 1);
    }
}
