/*
 * Maps eleven activation fields to numbered slots 0 to 10. Byte arrays go through setFieldNumber
 * and getFieldNumber, and strings through the String variants. generateMessage fills every slot
 * and then calls the superclass. parseMessage calls the superclass first and reads the same slots
 * only if that call succeeds, so both methods must use the same index for each field.
 */
package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsBpCodeActivateShortCodeRespMsg extends MipsMsg {

    public byte[] m_MidSerialNumber          = null;
    public byte[] m_MidKeySetId              = null;
    public byte[] m_MidBasisKey              = null;
    public byte[] m_MidChallengeBindingKey   = null;
    public byte[] m_MidChallengeRequestKey   = null;
    public String m_BpNpsAccount             = null;
    public String m_CustomerId               = null;
    public String m_MidExpiryDate            = null;
    public String m_CommonName               = null;
    public byte[] m_SmsSessionId             = null;
    public byte[] m_SmsSessionData           = null;

    // -------------------------------------------------
    public boolean generateMessage() {
        // Slots 0 to 4 hold byte arrays, so changing an index here needs the same change in
        // parseMessage.
        setFieldNumber(0 ,m_MidSerialNumber);
        setFieldNumber(1 ,m_MidKeySetId);
        setFieldNumber(2 ,m_MidBasisKey);
        setFieldNumber(3 ,m_MidChallengeBindingKey);
        setFieldNumber(4 ,m_MidChallengeRequestKey);
        // Slots 5 to 8 hold strings, so they use the String setter instead of the byte-array one.
        setStringFieldNumber(5,m_BpNpsAccount);
        setStringFieldNumber(6,m_CustomerId);
        setStringFieldNumber(7,m_MidExpiryDate);
        setStringFieldNumber(8,m_CommonName);
        setFieldNumber(9 ,m_SmsSessionId);
        setFieldNumber(10,m_SmsSessionData);

        // The superclass result is not checked, so this method returns true either way.
        super.generateMessage();  // Call superclass to do some generic handling
        return(true);
    }


    // -------------------------------------------------
    public boolean parseMessage() {
        // If the superclass parse fails, none of the eleven fields is read and all keep their
        // prior values.
        if(!super.parseMessage()) return(false); // Call superclass to do some generic handling
        m_MidSerialNumber = getFieldNumber(0);
        m_MidKeySetId = getFieldNumber(1);
        m_MidBasisKey = getFieldNumber(2);
        m_MidChallengeBindingKey = getFieldNumber(3);
        m_MidChallengeRequestKey = getFieldNumber(4);
        m_BpNpsAccount = getStringFieldNumber(5);
        m_CustomerId = getStringFieldNumber(6);
        m_MidExpiryDate = getStringFieldNumber(7);
        m_CommonName = getStringFieldNumber(8);
        m_SmsSessionId = getFieldNumber(9);
        m_SmsSessionData = getFieldNumber(10);
        return(true);
    }

    // -------------------------------------------------
    public MipsBpCodeActivateShortCodeRespMsg()
    {
        super((byte) 96,(byte) 1);
    }

}
