package no.ixmevex.mobile.domainobjects;

import java.util.Calendar;

/**
 * Eleven digits: a DDMMYY date, a three-digit individual number, then two check digits.
 */
public class SocialSecurityNumber extends DomainObject {

    public final int[] ssn11 = {3, 7, 6, 1, 8, 9, 4, 5, 2};

    //Note, this might be a DNR
    public String ssn = null;

    public boolean isValid() {

        boolean res = true;

        //Check that string is not null
        if (this.ssn == null) {
            return false;
        }

        //check first that the ssn is only 11 characters long
        if (this.ssn.length() != 11) {
            return false;
        }

        //Check that the ssn is valid number
        if (!isNumeric(this.ssn)) {
            return false;
        }

        int[] t = null;
        int day = 0;
        int month = 0;
        int year = 0;
        int individ = 0;
        int k1 = 0;
        int k2 = 0;

        String s = this.ssn;

        //Do we have a non-null string perhaps?
        if (s == null || s.length() == 0) {
            return false;
        }

        //First, let's create an array with all the digits:
        t = new int[s.length()];
        for (int i = 0; i < s.length(); i++) {
            t[i] = Character.digit(s.charAt(i), 10);
        }

        //split the given digits into a date part and an individual part

        day = t[0] * 10 + t[1];
        month = t[2] * 10 + t[3];
        year = t[4] * 10 + t[5];
        individ = t[6] * 100 + t[7] * 10 + t[8];

        //calculate year from the individual number
        if (individ >= 500) {
            if (individ < 750 && year > 54) {
                year += 1800;
            } else if (individ < 900 || individ > 999 || year <= 39) {
                year += 2000;
            } else {
                year += 1900;
            }
        } else {
            year += 1900;
        }


        //D-number: the day is offset by 40
        if (day > 31) {
            day = day - 40;
        }

        // Calendar is lenient, so an impossible date such as 31 April rolls into May and fails the
        // comparison below. Month 00 rolls back to the previous December the same way.
        Calendar calendar = Calendar.getInstance();
        int yearBefore = year, monthBefore = (month - 1), dayBefore = day;
        calendar.set(calendar.YEAR, year);
        calendar.set(calendar.MONTH, monthBefore);
        calendar.set(calendar.DAY_OF_MONTH, dayBefore);

        //Is it an existing date ? The date object will jumpe forward/backward to nearest date
        if (!(calendar.get(Calendar.YEAR) == yearBefore && calendar.get(Calendar.MONTH) == monthBefore
                && calendar.get(Calendar.DAY_OF_MONTH) == dayBefore)) {
            return false;
        }

        //calculate checkdigits
        k1 = 10 - (weightedSum(t, 9, ssn11) + 10) % 11;
        if (k1 != t[9]) {
            return false;
        }

        // The second check also covers the first check digit, with weights 5,4,3,2,7,6,5,4,3,2
        // over ten digits.
        k2 = 10 - (weightedSum(t, 10, mod11) + 10) % 11;
        if (k2 != t[10]) {
            return false;
        }

        return res;

    }

    /**
     * Non-digits are stripped first, so "010190 12345" is checked as eleven digits; null stays
     * null, and isValid then returns false.
     */
    public SocialSecurityNumber(String ssn) {
        this.ssn = stripNonNumericCharacters(ssn);
    }

}
