package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.GtsMsg;
import no.ixmevex.mobile.gts.MipsMsg;

//Response to the generate OTP request
public class MipsBpCodeGenerateOtpRespMsg extends MipsMsg {

    public String             m_OtpCode = null;
    public MipsBpCodeUnblockInfo m_unblockInfo = null; // Unblock information with merchant info

    // -------------------------------------------
    public MipsBpCodeGenerateOtpRespMsg() {
        super((byte) 100,(byte) 1);
    }

    //-------------------------------------------------------------
    public boolean generateMessage() {
        setStringFieldNumber(0,m_OtpCode);
        // The nested block is generated before it is embedded in field 1. A null block is embedded
        // as null.
        if(m_unblockInfo!=null) m_unblockInfo.generateMessage();
        setGtsFieldNumber(1,m_unblockInfo);
        super.generateMessage();  // Call superclass to do some generic handling
        return(true);
    }

    //-------------------------------------------------------------
    public boolean parseMessage() {
        if(!super.parseMessage()) return(false); // Call superclass to do some generic handling
        
        m_OtpCode = getStringFieldNumber(0);

        // When getGtsFieldNumber returns null, m_unblockInfo is cleared to null below.
        GtsMsg tmpMsg = getGtsFieldNumber(1, new MipsBpCodeUnblockInfo() );
        if(tmpMsg != null) {
            // A nested parse failure returns before m_unblockInfo is assigned.
            if(!tmpMsg.parseMessage()) return(false);
        }
        m_unblockInfo = (MipsBpCodeUnblockInfo) tmpMsg;

        return(true);
    }
}
