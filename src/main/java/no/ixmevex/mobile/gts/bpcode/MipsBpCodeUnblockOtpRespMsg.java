package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.MipsMsg;

//Response to the unblock OTP request
public class MipsBpCodeUnblockOtpRespMsg extends MipsMsg {
    /**
     * Sent in field 0, the same index parseMessage reads.
     */
    public String m_UserMessage = null;
    //-------------------------------------------
    public MipsBpCodeUnblockOtpRespMsg() {
        super((byte) 102,(byte) 1);
    }

    //-------------------------------------------
    public boolean generateMessage() {
        setStringFieldNumber(0,m_UserMessage);

        super.generateMessage();  // Call superclass to do some generic handling
        return(true);
    }


    // -------------------------------------------------
    public boolean parseMessage() {
        // m_UserMessage is left unchanged when the superclass parse fails.
        if(!super.parseMessage()) return(false); // Call superclass to do some generic handling

        m_UserMessage = getStringFieldNumber(0);

        return(true);
    }

}
