/*
 * Holds a phone number with surrounding whitespace trimmed; a null input leaves fullNumber null.
 */
package no.ixmevex.mobile.domainobjects;

public class PhoneNumber extends DomainObject {

    public String fullNumber = null;
    public String number = null;

    public PhoneNumber( String fullNumber) {
        if(fullNumber != null){
            this.fullNumber = fullNumber.trim();
        }
    }

}
