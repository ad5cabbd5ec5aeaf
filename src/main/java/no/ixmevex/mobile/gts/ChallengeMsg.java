package no.ixmevex.mobile.gts;

/**
 * @uml.dependency   supplier="no.ixmevex.mobile.gts.IdMsg"
 */

public class ChallengeMsg extends IdMsg {

    public byte[] m_ChallengeData = null;
    public byte[] m_HashedText = null;
    public byte[] m_MerchantChallenge = null;
    public byte[] m_SessionField = null;

    /**
     * Create a ChallengeMsg
     */
    public ChallengeMsg() {
        super((byte)0, (byte)0);
    }

    /**
     * Generate the message
     * @return true if message was generated
     */
    public boolean generateMessage() {
        /* Write the fields */
        setFieldNumber(0, m_ChallengeData);
        setFieldNumber(1, m_HashedText);
        setFieldNumber(2, m_MerchantChallenge);
        setFieldNumber(3, m_SessionField);

        /* Generate as usual (set up header) */
        super.generateMessage();

        return true;
    }

    /**
     * Parse message
     * @return true if message was parsed
     */
    public boolean parseMessage() {
        if (false==super.parseMessage()) {
            return false;
        }

        /* Read the fields */
        m_ChallengeData = getFieldNumber(0);
        m_HashedText = getFieldNumber(1);
        m_MerchantChallenge = getFieldNumber(2);
        m_SessionField = getFieldNumber(3);

        return true;
    }

}
