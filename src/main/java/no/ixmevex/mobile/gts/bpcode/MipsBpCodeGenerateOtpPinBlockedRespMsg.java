package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.GtsMsg;
import no.ixmevex.mobile.gts.MipsMsg;

//Response to the generate OTP request when the PIN is blocked
public class MipsBpCodeGenerateOtpPinBlockedRespMsg extends MipsMsg {

    public MipsBpCodeUnblockInfo m_unblockInfo = null; // Unblock information for the blocked PIN

    // -------------------------------------------
    public MipsBpCodeGenerateOtpPinBlockedRespMsg() {
        super((byte) 121,(byte) 1);
    }

    //-------------------------------------------------------------
    public boolean generateMessage() {
        // The nested message is generated before it is embedded in field 0. A null block is passed
        // through as null.
        if(m_unblockInfo != null) m_unblockInfo.generateMessage();
        setGtsFieldNumber(0,m_unblockInfo);
        super.generateMessage();  // Call superclass to do some generic handling
        return(true);
    }

    //-------------------------------------------------------------
    public boolean parseMessage() {
        if(!super.parseMessage()) return(false); // Call superclass to do some generic handling

        // A fresh MipsBpCodeUnblockInfo is given for field 0 and is parsed only when a message
        // comes back.
        GtsMsg tmpMsg = getGtsFieldNumber(0, new MipsBpCodeUnblockInfo() );
        if(tmpMsg != null) {
            // A failing nested parse fails the whole message and leaves m_unblockInfo unchanged.
            if(!tmpMsg.parseMessage()) return(false);
        }
        m_unblockInfo = (MipsBpCodeUnblockInfo) tmpMsg;
        return(true);
    }
}
