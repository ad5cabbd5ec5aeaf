package no.ixmevex.mobile.fw.mid;

import a0.a.a.e.b;
import a0.a.a.f.c;

import java.security.SecureRandom;

public class PkiCrypto implements PkiCryptoInterface {

    static {
        new SecureRandom();
    }

    /**
     * @uml.property  name="rsaKeyMips"
     * @uml.associationEnd  
     */
    public c rsaKeyMips;
    /**
     * @uml.property  name="rsaEngineMips"
     * @uml.associationEnd  
     */
    public b rsaEngineMips;
    public int pkiKeyIdMips;
}
