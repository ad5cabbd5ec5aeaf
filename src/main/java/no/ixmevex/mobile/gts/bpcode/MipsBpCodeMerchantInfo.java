package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.MipsMsg;

/**
 * One merchant entry, read as an element of the unblockInfo array in MipsBpCodeUnblockInfo.
 */
public class MipsBpCodeMerchantInfo extends MipsMsg {

    public byte   m_Status  = 0; // Unblock status
    public String m_Name = null; // Name of Merchant
    public String m_Details = null; // Merchant details
    public int    m_id = 0; // Id of merchant

    //-------------------------------------------------------------
    public boolean generateMessage() {
        // The layout is byte, string, string, int at fields 0-3. parseMessage reads the same order
        // and types.
        setByteFieldNumber(0,m_Status);
        setStringFieldNumber(1,m_Name);
        setStringFieldNumber(2,m_Details);
        setIntFieldNumber(3,m_id);
        super.generateMessage();  // Call superclass to do some generic handling
        return(true);
    }

    //-------------------------------------------------------------
    public boolean parseMessage() {
        // No field is assigned if the superclass parse fails.
        if(!super.parseMessage()) return(false); // Call superclass to do some generic handling

        m_Status  = getByteFieldNumber(0);
        m_Name    = getStringFieldNumber(1);
        m_Details = getStringFieldNumber(2);
        m_id      = getIntFieldNumber(3);
        return(true);
    }

    //-------------------------------------------------------------
    public MipsBpCodeMerchantInfo() {
        super((byte) 122,(byte) 1);
    }

}
