/*
 * Carries an SMS session id, a challenge id and a cryptogram as fields 0 to 2 of a GtsMsg with
 * type 1 and sub-type 54. generateMessage copies the public fields into the field vector before
 * the base class serialises them. parseMessage reads them back after the base parse, and a missing
 * or zero-length field comes back as null.
 */
package no.ixmevex.mobile.gts;

import no.ixmevex.mobile.util.Format;

/**
 * @uml.dependency   supplier="no.ixmevex.mobile.gts.GtsMsg"
 */

public class Mid2EncodedCryptogramMsg extends GtsMsg {
    public byte[] smsSessionId;
    public byte[] midChallengeId;
    public byte[] midCryptogram;

    public Mid2EncodedCryptogramMsg() {
        super((byte)1, (byte)54, null);
    }

    /*
    * Generate message - 0: sms session Id, 1: mid challenge id, 2: mid cryptogram
    */
    public boolean generateMessage(){
        setFieldNumber(0, smsSessionId);
        setFieldNumber(1, midChallengeId);
        setFieldNumber(2, midCryptogram);

        super.generateMessage();
        return true;
    }
    /*
    * Parse message - 0: sms session Id, 1: mid challenge id, 2: mid cryptogram
    */
    public boolean parseMessage(){
        if (!super.parseMessage()) return false;
        smsSessionId = getFieldNumber(0);
        midChallengeId = getFieldNumber(1);
        midCryptogram = getFieldNumber(2);

        return true;
    }

    public String toString(){

        return "MidCryptogram: "+ Format.hexify(midCryptogram) +
                ", SmsSessionId: "+ Format.hexify(smsSessionId) +
                ", MidChallengeId: "+Format.hexify(midChallengeId);
    }

}
