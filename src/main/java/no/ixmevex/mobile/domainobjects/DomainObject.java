/*
 * Base class for the domain value classes. It provides digit-only string helpers and a cyclic
 * weighted digit sum, which subclasses use when computing check digits.
 */
package no.ixmevex.mobile.domainobjects;

public abstract class DomainObject {

    public final int[] mod11 = {7, 6, 5, 4, 3, 2};

    /**
     * Walks number from index len-1 down to 0 and pairs it with weights taken from the end of
     * weightvector, wrapping to the last weight after index 0. Example: number {1,2,3}, len 3,
     * mod11 gives 3*2 + 2*3 + 1*4 = 16. len must not exceed number.length.
     */
    public static int weightedSum(final int[] number, final int len, final int[] weightvector) {
        int index = weightvector.length - 1;
        int sum = 0;

        for (int i = len; i > 0; i--) {
            sum += number[i - 1] * weightvector[index];
            index = (index == 0) ? weightvector.length - 1 : index - 1;
        }
        return sum;
    }

    /**
     * Passing null throws a NullPointerException. An empty string returns false. Long.parseLong
     * accepts a leading sign and rejects values outside the long range.
     */
    public boolean isNumeric(String str) {
        // if the string contains a space: return false

        if (str.indexOf(" ") > -1) {
            return false;
        }

        try {
            Long.parseLong(str);
        } catch (NumberFormatException nfe) {
            return false;
        }

        return true;
    }

    /**
     * Keeps only the ASCII digits 0-9: "12 34-5" becomes "12345". Input with no digits gives "",
     * and null gives null.
     */
    public String stripNonNumericCharacters(String ip) {
        String res = null;
        if (ip != null) {
            StringBuffer buff = new StringBuffer();

            char[] chars = ip.toCharArray();

            for (int i = 0; i < ip.length(); i++) {
                if ((chars[i] == '0') || (chars[i] == '1') || (chars[i] == '2') || (chars[i] == '3') || (chars[i] == '4') || (chars[i] == '5') || (chars[i] == '6') || (chars[i] == '7') || (chars[i] == '8') || (chars[i] == '9')) {
                    buff.append(chars[i]);
                }

            }

            res = buff.toString();
        }

        return res;
    }

}
