/*
 * Base class for MIPS messages that can wrap their own serialized bytes in an encrypted envelope.
 * generateEncrypted serializes this message and creates a random 24-byte DES session key. It
 * encrypts that key with an RSA public key chosen by the current environment, using PKCS#1
 * padding, and DES-encrypts the serialized bytes with the same key. The session key is also left
 * in MipsSession.sessionKey, and the RSA key, engine and key id on the PkiCrypto object, so later
 * code in the session can reuse them.
 */
package no.ixmevex.mobile.gts;

import java.math.BigInteger;

import org.bouncycastle.crypto.InvalidCipherTextException;
import org.bouncycastle.crypto.encodings.PKCS1Encoding;
import org.bouncycastle.crypto.engines.RSAEngine;
import org.bouncycastle.crypto.params.RSAKeyParameters;

import no.ixmevex.mobile.IxmevexCommon;
import no.ixmevex.mobile.fw.abs.BPApplication;
import no.ixmevex.mobile.fw.comm.MipsSession;
import no.ixmevex.mobile.fw.mid.DesCrypto;
import no.ixmevex.mobile.fw.mid.PkiCrypto;
import no.ixmevex.mobile.fw.mid.PkiCryptoInterface;
import no.ixmevex.mobile.util.Environment;

public class MipsMsg extends GtsMsg
{
  public MipsMsg()
  {
    super((byte)0, (byte)0, null);
  }
  public MipsMsg(byte gtsMsgCode, byte gtsMsgSubCode)
  {
    super(gtsMsgCode, gtsMsgSubCode, null);
  }

  /**
   * Returns null if this message fails to serialize; otherwise returns an already generated
   * request built with this message's getType() value.
   */
  public MipsMid2MessageEncryptReqMsg generateEncrypted(PkiCryptoInterface pki, String clientInfo)
  {
    byte[] encryptedSessionKey = null;
    if (!generateMessage()) {
      return null;
    }
    DesCrypto desCrypto = DesCrypto.getInstance();
    // One random array serves both steps below: it is RSA-encrypted for the receiver and used as
    // the DES key for the payload.
    byte[] sessionKey = desCrypto.generateRandomData(24);
    // The DES step further down reads the key from this shared field rather than from the local
    // variable, so this assignment must come first.
    MipsSession.sessionKey = sessionKey;
    PkiCrypto pkiCrypto = (PkiCrypto)pki;
    Environment environment = IxmevexCommon.environment;
    BigInteger modulus = null;
    BigInteger exponent = null;
    String keyId = null;
    // Select the MIPS public RSA key for the current environment
    if (environment.env.equals("PROD")) {
      modulus = new BigInteger("0091112FBAEA7F376DB2C6F644ED23BBFD0613D3E7CC7A48145BEB52E3E475C39A7B3EF921117B7B36AD07A13F443645C97D2857BD717784DCC44C557D4D0CDBAE1CD6BBDF42F73AB23D86A09C6FA372AC32582738484643EA14BC6139BC04C23538F82131456D721DB464CA0C45A24DCDDEFB53CFA661961A4ACDE90520853B1F", 16);
      exponent = new BigInteger("010001", 16);
      keyId = "1301";
    } else if (environment.env.equals("TEST1") || environment.env.equals("TEST11")
        || environment.env.equals("TEST12") || environment.env.equals("TEST13")
        || environment.env.equals("TEST2") || environment.env.equals("TEST22")
        || environment.env.equals("TEST23") || environment.env.equals("TEST3")
        || environment.env.equals("TEST4")) {
      modulus = new BigInteger("00D2AF1273AE9133854D75566CA1E024D95AF64F8324CAFD0160E9CC547056D17ED8233CC389C91E9A2AE955FBDFBB5783604E5945B4511C70CD6EFE626B453332037F036FF7877C9BF912F94668435E6C2440334AE9A97C8238DB438E17A64B98452C12B5F7C8193225255C5D12C218848405D6996F7F96AA1EB5891F9600C09850166D508F53319133E6BCD90B9B2E8954B35432982AD340A10E3B0E4D5A3FEA70369EDBE8D71E556BE1467D041C71174EB45C3586B69CD587F5ED10581FA5874B76EF463DAA8187CA79F2AE67555F949A69829D97CFCDFFFBC8F0703E1C3F907DBEA6F516EC516153FC0EE8942A20B9EC01A92E91E9557E161DCC92B2F5D487", 16);
      exponent = new BigInteger("010001", 16);
      keyId = "2101";
    } else if (environment.env.equals("LOCAL")) {
      modulus = new BigInteger(System.getProperty(Environment.LOCAL_KEY_PROPERTY), 16);
      exponent = new BigInteger("010001", 16);
      keyId = "7F01";
    }
    if (keyId != null) {
      // The id is hexadecimal text, so "1301" becomes 4865; when no environment matches, pkiCrypto
      // keeps whatever id it held before.
      pkiCrypto.pkiKeyIdMips = Integer.parseInt(keyId, 16);
    }
    // false marks a public key; the key and the engine stay on pkiCrypto so the same objects are
    // reused.
    RSAKeyParameters rsaKey = pkiCrypto.rsaKeyMips = new RSAKeyParameters(false, modulus, exponent);
    RSAEngine rsaEngine = new RSAEngine();
    pkiCrypto.rsaEngineMips = rsaEngine;
    rsaEngine.init(true, rsaKey);
    try {
      // PKCS1Encoding wraps the raw RSA engine so the 24-byte key is padded before it is
      // encrypted.
      PKCS1Encoding encoding = new PKCS1Encoding(pkiCrypto.rsaEngineMips);
      encoding.init(true, pkiCrypto.rsaKeyMips);
      encryptedSessionKey = encoding.processBlock(sessionKey, 0, sessionKey.length);
    } catch (InvalidCipherTextException e) {
      // The error is only logged and the envelope is still built, with the encrypted key left
      // null.
      BPApplication.logError("PkiCrypto", "Exception in encrypt: " + e);
    }
    // getMessageBuffer returns a copy of the bytes serialized at the start; 8 is passed as the
    // block length for DES.
    byte[] encryptedData = desCrypto.padAndEncrypt(getMessageBuffer(), MipsSession.sessionKey, 8);
    MipsMid2MessageEncryptReqMsg mipsMsg = new MipsMid2MessageEncryptReqMsg(getType());
    mipsMsg.m_PkiKeyId = pkiCrypto.pkiKeyIdMips;
    mipsMsg.m_DesEncryptedData = encryptedData;
    mipsMsg.m_PkiEncryptedDesSessionKey = encryptedSessionKey;
    mipsMsg.clientInfo = clientInfo;
    // Generating the envelope here gives callers a message whose buffer is already encoded.
    mipsMsg.generateMessage();
    return mipsMsg;
  }
}
