package no.ixmevex.mobile.gts;

/**
 * @uml.dependency   supplier="no.ixmevex.mobile.gts.GtsMsg"
 */

/**
 * TO SSID a complete message is formatted and encoded and added into the payload, known as the plaintext 
 */
public class Mid2SSIDEncodedPlaintextMsg extends GtsMsg {

    public Mid2SSIDEncodedPlaintextMsg() {
        super((byte)1, (byte)1, null);
    }

    // Fields
    public int    msgVersion = 1;     // Field 0 - integer 4 bytes
    public byte[] plaintext = null;   // Field 1 - byte[]

    /**
     * Generate the message
     * @return true if message was generated
     */
    public boolean generateMessage() {
        /* Write the fields */
        setIntFieldNumber(0, msgVersion);
        setFieldNumber(1, plaintext);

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
        msgVersion = getIntFieldNumber(0);
        plaintext = getFieldNumber(1);

        return true;
    }

}
