/*
 * Holds a PIN reduced to its digits. Two PinCode objects are equal when those digit strings match.
 */
package no.ixmevex.mobile.domainobjects;

public class PinCode extends DomainObject {

    public String pinCode = null;

    @Override
    public boolean equals( Object obj){
        boolean res = false;

        if (obj instanceof PinCode){
            PinCode test = (PinCode)obj;

            if(pinCode.equals(test.pinCode)){
                res = true;
            }
        }
        return res;
    }

    /**
     * For example, "12-34" is stored as "1234".
     */
    public PinCode(String pin){
       pinCode = stripNonNumericCharacters(pin);
    }


}
