/*
 * Response to the activation short-code request with a byte status, two strings and a canSetPin
 * flag in slots 0 to 3; two getters expose the status and the flag.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2RequestActivationShortCodeRespMsg extends MipsMsg {

    /**
     * If nothing assigns m_Status, -1 is sent as the status. It uses the byte slot calls, not the
     * int ones, so both sides must stay on getByteFieldNumber and setByteFieldNumber.
     */
    public byte m_Status = -1;
    public String m_SmsTextToSendForPhonenumberAutodetect = null;
    public String m_PhoneNumberWhereToSendSms = null;
    public boolean m_CanSetPin = false;


    /**
     * Returns false before a parse or an assignment sets the flag.
     */
    public boolean canSetPin() {
        return m_CanSetPin;
    }

    public boolean generateMessage() {
        setByteFieldNumber(0, m_Status);
        setStringFieldNumber(1, m_SmsTextToSendForPhonenumberAutodetect);
        setStringFieldNumber(2, m_PhoneNumberWhereToSendSms);
        setBoolFieldNumber(3, m_CanSetPin);
        super.generateMessage();
        return true;
    }

    public byte getStatus() {
        return m_Status;
    }

    public boolean parseMessage() {
        if (super.parseMessage() == false) {
            return false;
        }
        m_Status = getByteFieldNumber(0);
        m_SmsTextToSendForPhonenumberAutodetect = getStringFieldNumber(1);
        m_PhoneNumberWhereToSendSms = getStringFieldNumber(2);
        m_CanSetPin = getBoolFieldNumber(3);
        return true;
    }

    public MipsMid2RequestActivationShortCodeRespMsg() {
        super((byte) '6', (byte) 1);
    }
}
