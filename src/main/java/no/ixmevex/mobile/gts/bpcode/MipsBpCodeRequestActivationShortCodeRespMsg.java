/*
 * Carries a status byte, two strings and a boolean in slots 0 to 3. generateMessage writes them
 * with typed setters before calling the superclass. parseMessage reads them with the matching
 * typed getters only after the superclass parse returns true, so each field's slot and type must
 * agree in both methods.
 */
package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.MipsMsg;

//Response when requesting to start activation
public class MipsBpCodeRequestActivationShortCodeRespMsg extends MipsMsg {

     /**
      * m_Status starts at -1 and m_CanSetPin at false until they are set or parsed.
      */
     public  byte    m_Status                                          = -1;    // Status of the response
     public  String  m_SmsTextToSendForPhonenumberAutodetect           = null;
     public  String  m_PhoneNumberWhereToSendSms                       = null;
     public  boolean m_CanSetPin                                       = false;

    // -------------------------------------------
    public MipsBpCodeRequestActivationShortCodeRespMsg()
    {
        super((byte) 94,(byte) 1);
    }


    // -------------------------------------------
    public boolean generateMessage() {
        setByteFieldNumber(0,m_Status);
        setStringFieldNumber(1, m_SmsTextToSendForPhonenumberAutodetect);
        setStringFieldNumber(2, m_PhoneNumberWhereToSendSms);
        setBoolFieldNumber(3,m_CanSetPin);

        super.generateMessage();  // Call superclass to do some generic handling
        return(true);
    }

    // -------------------------------------------
    public boolean parseMessage() {
        // A failed superclass parse returns false and leaves all four fields unchanged.
        if(!super.parseMessage()) return(false); // Call superclass to do some generic handling

        m_Status = getByteFieldNumber(0);
        m_SmsTextToSendForPhonenumberAutodetect = getStringFieldNumber(1);
        m_PhoneNumberWhereToSendSms = getStringFieldNumber(2);
        m_CanSetPin = getBoolFieldNumber(3);

        return(true);
    }
}
