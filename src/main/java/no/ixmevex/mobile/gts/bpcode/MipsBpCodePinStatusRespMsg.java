package no.ixmevex.mobile.gts.bpcode;

//  Response to the check PIN status request
public class MipsBpCodePinStatusRespMsg extends MipsBpCodeUnblockInfo {

    /**
     * Reuses the MipsBpCodeUnblockInfo body layout under message id 108.
     */
    public MipsBpCodePinStatusRespMsg() {
        super((byte) 108);
    }
}
