package no.ixmevex.mobile.gts;

/**
 * @uml.dependency   supplier="no.ixmevex.mobile.gts.IdMsg"
 */

public class IdentitySourceMsg  extends IdMsg {

    /**
     * Constructor. create empty IdentitySourceMsg
     */
    public IdentitySourceMsg() {
        super((byte)2, (byte)0);
    }

    /**
     * Constructor with given type and sub-type
     * @param type The message type
     * @param subType The message sub-type
     */
    public IdentitySourceMsg(byte type, byte subType) {
        super(type, subType);
    }

    /**
     * Get the signature type
     * @return The signature type. -1 if unset
     */
    public byte getSignatureType() {
        return getByteFieldNumber(0);
    }


    /**
     * Get the reference number (field 3) from an IdentitySourceMsg
     * @return ref as a string (Null if no reference number is given)
     */
    public String getReference() {
        return getStringFieldNumber(3);
    }

    /**
     * Produce a string representation of the contained message
     * @return String with message representation
     */
    public String toString() {
        StringBuffer sb = new StringBuffer();

        sb.append("SourceMsg: ");

        sb.append("{Id= ");
        sb.append(getFieldNumber(1));

        sb.append(""+getSignatureType());

        sb.append(", IdType= "+getByteFieldNumber(2)+
                  ", ref= "+getReference());

        sb.append("}");

        return sb.toString();
    }


}
