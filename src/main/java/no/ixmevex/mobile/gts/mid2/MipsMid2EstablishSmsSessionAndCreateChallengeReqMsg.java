/*
 * Builds and reads a request with eleven fields: three byte arrays and a policy string at indexes
 * 0 to 3, the two m_-prefixed byte arrays at 4 and 5, an int context at 6 and four booleans at 7
 * to 10. generateMessage writes them before the superclass build, and parseMessage reads them back
 * by the same indexes after a successful superclass parse.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2EstablishSmsSessionAndCreateChallengeReqMsg extends MipsMsg {
    /**
     * These two are declared first but are written and read at indexes 4 and 5, after policyId.
     */
    public byte[] m_MidRequestCounter = null;
    public byte[] m_MidSequenceNumber = null;

    public byte[] midSerialNumber = null;
    public byte[] hashedClientElements = null;
    public byte[] existingSmsSessionId = null;
    public String policyId = null;
    /**
     * -1 stays as the context unless a value is set or parsed.
     */
    public int clientContext = -1;
    public boolean compability2cc = false;
    public boolean returnPaymentCardInfo = false;
    public boolean returnAccountInfo = false;
	public boolean returnTermsAndCondition = false;

    public MipsMid2EstablishSmsSessionAndCreateChallengeReqMsg() {
        super((byte) 0x39, (byte) 1);
    }

    @Override
    public boolean generateMessage() {
        setFieldNumber(0, midSerialNumber);
        setFieldNumber(1, hashedClientElements);
        setFieldNumber(2, existingSmsSessionId);
        setStringFieldNumber(3, policyId);
        setFieldNumber(4, m_MidRequestCounter);
        setFieldNumber(5, m_MidSequenceNumber);
        setIntFieldNumber(6, clientContext);
        setBoolFieldNumber(7, compability2cc);
        setBoolFieldNumber(8, returnPaymentCardInfo);
        setBoolFieldNumber(9, returnAccountInfo);
        setBoolFieldNumber(10, returnTermsAndCondition);
        super.generateMessage();
        return true;
    }

    @Override
    public boolean parseMessage() {
        if (!super.parseMessage())
            return false;

        midSerialNumber = getFieldNumber(0);
        hashedClientElements = getFieldNumber(1);
        existingSmsSessionId = getFieldNumber(2);
        policyId = getStringFieldNumber(3);
        m_MidRequestCounter = getFieldNumber(4);
        m_MidSequenceNumber = getFieldNumber(5);
        clientContext = (int) getIntFieldNumber(6);
        compability2cc = getBoolFieldNumber(7);
        returnPaymentCardInfo = getBoolFieldNumber(8);
        returnAccountInfo = getBoolFieldNumber(9);
        returnTermsAndCondition = getBoolFieldNumber(10);        
        return true;
    }

    @Override
    public String toString() {
		// Prints only clientContext, policyId and compability2cc; the byte arrays and the other
		// three flags are left out.
		return "{" + MipsMid2EstablishSmsSessionAndCreateChallengeReqMsg.class.getSimpleName() + ": clientContext = " + clientContext + ", policyId = " + policyId
				+ ", compability2cc = " + compability2cc + "}";
    }

}
