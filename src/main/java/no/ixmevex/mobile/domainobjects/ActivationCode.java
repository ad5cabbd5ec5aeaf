package no.ixmevex.mobile.domainobjects;

/**
 * An activation code must be at least codeLength hex digits, in either case. Longer codes are
 * accepted.
 */
public class ActivationCode extends DomainObject {
    public String activationCode = null;

    public int codeLength = 4;


    public ActivationCode( String activationCode) {
        this.activationCode = activationCode;
        // This overwrites the field default, so every instance starts with a minimum length of 4.
        this.codeLength = 4;
    }

    public boolean isValid() {
        boolean res = true;

        //if it is null (i.e. not set yet) return false
        if (this.activationCode == null) return false;

        //if the code entered is not long enough return false
        if (this.activationCode.length() < this.codeLength) return false;

        //if the code is not hex return false
        if (this.activationCode != null) {
            // Lower-casing first lets 'A'..'F' pass the hex test: "A1b2" is valid, "12g4" fails
            // the hex test and "abc" is too short.
            String lc = activationCode.toLowerCase();
            char[] chars = lc.toCharArray();
            for (int i = 0; i < lc.length(); i++) {
                if ((chars[i] != '0') && (chars[i] != '1') && (chars[i] != '2') && (chars[i] != '3') && (chars[i] != '4') && (chars[i] != '5') && (chars[i] != '6') && (chars[i] != '7') && (chars[i] != '8') && (chars[i] != '9') && (chars[i] != 'a') && (chars[i] != 'b') && (chars[i] != 'c') && (chars[i] != 'd') && (chars[i] != 'e') && (chars[i] != 'f')) {
                    //there was a non hex char so its not good
                    res = false;
                    break;
                }
            }
        }

        return res;

    }
}
