package no.ixmevex.mobile.gts.bpcode;

import no.ixmevex.mobile.gts.GtsMsg;
import no.ixmevex.mobile.gts.MipsMsg;

/**
 * Holds the PIN state and the merchants that can unblock it. Subclasses reuse this layout through
 * the msgId constructor.
 */
public class MipsBpCodeUnblockInfo extends MipsMsg {

    public byte pinStatus                 = -1; // State of Pin
    public MipsBpCodeMerchantInfo[] unblockInfo = null;  // List of Merchants that can unblock if PIN is blocked

    // -------------------------------------------
    public MipsBpCodeUnblockInfo() {
        super((byte) 123, (byte) 1);
    }

    //-------------------------------------------------------------
    public boolean generateMessage() {
        setByteFieldNumber(0,pinStatus);
        // parseMessage reads field 1 back as a nested message, with the count in its field 0 and
        // the merchants in fields 1..count.
        setGtsArrayFieldNumber(1,unblockInfo);
        super.generateMessage();  // Call superclass to do some generic handling
        return(true);
    }

    //-------------------------------------------------------------
    public boolean parseMessage() {
        if(!super.parseMessage()) return(false); // Call superclass to do some generic handling

        pinStatus = getByteFieldNumber(0);

        // Must use an empty GtsMsg as the parser is based on indexed message
        GtsMsg tmpArrayCountMsg = getGtsFieldNumber(1, new GtsMsg());
        MipsBpCodeMerchantInfo[] tmpMerchants = null;
        if(tmpArrayCountMsg != null) {
            int arrayCount               = tmpArrayCountMsg.getIntFieldNumber(0);
            // A count of 0 or less leaves unblockInfo null rather than an empty array.
            if(arrayCount>0) {
                tmpMerchants    = new MipsBpCodeMerchantInfo[arrayCount];
                // Example: a count of 2 puts the merchants at nested fields 1 and 2.
                int idx = 1; // First element holds the element count
                for(int i=0; i<arrayCount; i++) {
                    tmpMerchants[i] = (MipsBpCodeMerchantInfo) tmpArrayCountMsg.getGtsFieldNumber(idx++,new MipsBpCodeMerchantInfo());
                }
            }
        }
        // This is assigned even when no array was found, which clears any earlier list.
        unblockInfo = tmpMerchants;

        return(true);
    }

    // -------------------------------------------
    public MipsBpCodeUnblockInfo(byte msgId) {
        super(msgId, (byte) 1);
    }
}
