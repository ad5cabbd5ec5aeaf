/*
 * Declares an interface constant whose initializer calls Format.unhexify once.
 */
package no.ixmevex.mobile.fw.mid;

import no.ixmevex.mobile.util.Format;

public interface MobileIdInterface{
    static boolean begin$ = begin$();

    static boolean begin$(){
        Format.unhexify("");
        return true;
    }
}
