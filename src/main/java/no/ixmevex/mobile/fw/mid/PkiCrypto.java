/*
 * Holds RSA key parameters, an RSA engine and an integer key id as public fields. A static
 * initializer constructs a SecureRandom when the class is initialized.
 */
package no.ixmevex.mobile.fw.mid;

import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;

import java.security.SecureRandom;

public class PkiCrypto implements PkiCryptoInterface {

    static {
        new SecureRandom();
    }

    /**
     * @uml.property  name="rsaKeyMips"
     * @uml.associationEnd  
     */
    public RSAKeyParameters rsaKeyMips;
    /**
     * @uml.property  name="rsaEngineMips"
     * @uml.associationEnd  
     */
    public RSAEngine rsaEngineMips;
    public int pkiKeyIdMips;
}
