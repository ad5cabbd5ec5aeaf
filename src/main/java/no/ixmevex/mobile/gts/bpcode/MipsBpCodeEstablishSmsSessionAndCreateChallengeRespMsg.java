/*
 * Holds the result of an SMS session setup in slots 0 to 5: a status byte, a challenge id,
 * challenge bytes, encrypted session data, an int update status and an update message.
 * generateMessage writes each value with the typed setter for its kind before calling the
 * superclass. parseMessage reads them back with the matching getters after a successful superclass
 * parse.
 */
package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.MipsMsg;

//  Response to the establish SMS session and create challenge request

public class MipsBpCodeEstablishSmsSessionAndCreateChallengeRespMsg  extends MipsMsg {

    /**
     * Both status fields start at -1 until they are set or parsed.
     */
    public byte m_SessionStatus = -1;
    public byte[] m_ChallengeId = null;
    public byte[] m_Challenge   = null;
    public byte[] m_SessionDataEncrypted = null;
    public int    m_UpdateStatus  = -1;
    public String m_UpdateMessage = null;

    // -------------------------------------------------
    public boolean generateMessage() {
        setByteFieldNumber(0,m_SessionStatus);
        setFieldNumber(1,m_ChallengeId);
        setFieldNumber(2,m_Challenge);
        setFieldNumber(3,m_SessionDataEncrypted);
        setIntFieldNumber(4,m_UpdateStatus);
        setStringFieldNumber(5,m_UpdateMessage);
        super.generateMessage();  // Call superclass to do some generic handling
        return(true);
    }

    // -------------------------------------------------
    public boolean parseMessage() {
        // If the superclass parse fails, no field is read and all keep their prior values.
        if(!super.parseMessage()) return(false); // Call superclass to do some generic handling

        m_SessionStatus = getByteFieldNumber(0);
        m_ChallengeId   = getFieldNumber(1);
        m_Challenge     = getFieldNumber(2);
        m_SessionDataEncrypted = getFieldNumber(3);
        m_UpdateStatus  = getIntFieldNumber(4);
        m_UpdateMessage = getStringFieldNumber(5);

        return(true);
    }

    // -------------------------------------------------
    public MipsBpCodeEstablishSmsSessionAndCreateChallengeRespMsg() {
        super((byte) 98,(byte) 1);
    }
}
