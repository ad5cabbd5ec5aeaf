/*
 * Builds the signed request buffers that a personalised mobile ID sends for identification,
 * payment and SSID/PKI flows. Identification and payment build a source message twice: first with
 * a challenge that hashes device and binding data, which is MACed under a 3DES session key, then
 * with a challenge carrying only the challenge ID, which is sent together with the 34-byte MAC
 * block inside a SignedMsg. The SSID path XORs a SHA-256 hash source with a session value,
 * encrypts it into a BidCryptogram and wraps it with an EncryptSourceMsg. Every flow reads the
 * shared record store and the static MipsSession challenge fields. Each flow advances the stored
 * client sequence number before building its message.
 */
package no.ixmevex.mobile.fw.mid;

import org.bouncycastle.crypto.digests.SHA1Digest;
import org.bouncycastle.crypto.digests.SHA256Digest;

import no.ixmevex.mobile.fw.comm.MipsSession;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;

import no.ixmevex.mobile.IxmevexCommon;
import no.ixmevex.mobile.gts.ChallengeMsg;
import no.ixmevex.mobile.gts.EncryptSourceMsg;
import no.ixmevex.mobile.gts.IdentitySourceMsg;
import no.ixmevex.mobile.gts.Mid2EncodedCryptogramMsg;
import no.ixmevex.mobile.gts.Mid2SSIDEncodedPlaintextMsg;
import no.ixmevex.mobile.gts.PaymentSourceMsg;
import no.ixmevex.mobile.gts.SignedMsg;
import no.ixmevex.mobile.util.BidCryptogram;
import no.ixmevex.mobile.util.DeviceInfo;
import no.ixmevex.mobile.util.DeviceInfoInterface;
import no.ixmevex.mobile.util.Format;

public class Mid2MobileId implements MobileIdInterface {

    /**
     * Supplies every key, serial number, session field and the client sequence number; the
     * sequence number is incremented in place by each prepare method.
     */
    public Mid2RecordStore recordStore = null;
    /**
     * Typed as the interface, but both hash-source methods cast it to DeviceInfo, so any other
     * implementation makes them throw ClassCastException.
     */
    public DeviceInfoInterface deviceInfo = null;

    /**
     * Both collaborators are required up front, so no later method has to check them for null.
     */
    public Mid2MobileId(Mid2RecordStore recordStore, DeviceInfoInterface deviceInfo) {
        if (recordStore == null) {
            throw new IllegalArgumentException("Mid2RecordStore is null");
        }
        if (deviceInfo == null) {
            throw new IllegalArgumentException("DeviceInfo is null");
        }
        this.recordStore = recordStore;
        this.deviceInfo = deviceInfo;
    }

    // Encrypts the plaintext message with a 3DES key taken from the SHA-256 hash of
    // the credential ID, the basis key and the client sequence number.
    public final byte[] createSsidCrytogram(Mid2SSIDEncodedPlaintextMsg ptmsg, byte[] credentialID) {

        try {
            // ByteArrayOutputStream does not actually fail on write, so the IOException catch only
            // satisfies the checked signature inherited from OutputStream.write(byte[]).
            ByteArrayOutputStream baos = new ByteArrayOutputStream();

            baos.write(credentialID);
            baos.write('|');
            baos.write(recordStore.midBasisKey);
            baos.write('|');
            // The key depends on the current sequence number, so a cryptogram made before and
            // after an increment uses different keys.
            baos.write(Format.convertLongTo8Bytes(recordStore.midClientSeqNo));

            byte[] data = baos.toByteArray();
            SHA256Digest hashAgent = new SHA256Digest();
            hashAgent.update(data, 0, data.length);
            byte[] digest = new byte[32];
            hashAgent.doFinal(digest, 0);
            // A 3DES key needs 24 bytes, so the first 24 of the 32 SHA-256 bytes are kept and the
            // last 8 are dropped.
            byte[] midkey = new byte[24];
            System.arraycopy(digest, 0, midkey, 0, 24);
            // The trailing 8 is passed to padAndEncrypt together with the key and the plaintext
            // message buffer.
            return DesCrypto.getInstance().padAndEncrypt(ptmsg.getMessageBuffer(), midkey, 8);

        } catch (IOException ioe) {
            return null;
        }

    }

    /**
     * Produces a 32-byte SHA-256 over hardware data, SMS session data, the challenge binding key,
     * the session challenge and the 8-byte sequence number, joined by '|' bytes; null is returned
     * only from the catch.
     */
    public final byte[] createHashSourceSsid() {

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(((DeviceInfo) deviceInfo).getHwData());
            baos.write('|');

            baos.write(recordStore.smsSessionData);
            baos.write('|');

            baos.write(recordStore.midChallengeBindingKey);
            baos.write('|');
            // MipsSession.challenge is static, so a challenge must already be stored in the
            // session before this hash is taken.
            baos.write(MipsSession.challenge);
            baos.write('|');
            baos.write(Format.convertLongTo8Bytes(recordStore.midClientSeqNo));


            byte[] data = baos.toByteArray();

            SHA256Digest hashAgent = new SHA256Digest();
            hashAgent.update(data, 0, data.length);
            byte[] digest = new byte[32];
            hashAgent.doFinal(digest, 0);
            return digest;
        } catch (IOException ioe) {
        }
        return null;
    }

    /**
     * Same construction as the SSID hash source, but without the SMS session data and with the
     * challenge ID added, and it is hashed with SHA-1 to give 20 bytes.
     */
    public final byte[] createHashSourceIdAndPay() {

        try {
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            baos.write(((DeviceInfo) deviceInfo).getHwData());
            baos.write('|');
            baos.write(recordStore.midChallengeBindingKey);
            baos.write('|');
            baos.write(MipsSession.challengeId);
            baos.write('|');
            baos.write(MipsSession.challenge);
            baos.write('|');
            baos.write(Format.convertLongTo8Bytes(recordStore.midClientSeqNo));

            byte[] data = baos.toByteArray();


            SHA1Digest hashAgent = new SHA1Digest();
            hashAgent.update(data, 0, data.length);
            byte[] digest = new byte[20];
            hashAgent.doFinal(digest, 0);
            return digest;
        } catch (IOException ioe) {
        }
        return null;
    }

    /**
     * Computes a MAC over msgBody and lays out a 34-byte block: bytes 0-1 key set ID, 2-9 and
     * 10-17 the serial number twice, 18-25 the counter big-endian, 26-33 the first 8 MAC bytes. A
     * null key set ID or serial number leaves its bytes zero.
     */
    public final byte[] createEncodedSignature(byte[] msgBody, byte[] midBasisKey, int counterValue, String skipFields) {
        DesCrypto dc = DesCrypto.getInstance();
        // skip fields padded with 0xFF to a full 8-byte block
        byte[] paddedSkipFields = {-1, -1, -1, -1, -1, -1, -1, -1};
        // skipFields is encoded with the platform default charset; more than eight encoded bytes
        // make arraycopy throw, and fewer leave the remaining 0xFF bytes in place.
        System.arraycopy(skipFields.getBytes(), 0, paddedSkipFields, 0, skipFields.getBytes().length);
        // The session key changes with every counter value, so two calls with the same body and
        // basis key but different counters give different MACs.
        byte[] sessionKey = dc.deriveSessionKey(midBasisKey,
                Format.convertLongTo8Bytes(counterValue), paddedSkipFields);
        dc.generateOMACParameters(sessionKey);
        byte[] omacData = dc.getDataPart1(msgBody);
        byte[] omacLastBlock = dc.getLastBlockPadded(msgBody);
        // The body is split by getDataPart1 and getLastBlockPadded; the first part is encrypted
        // and its last 8 ciphertext bytes are kept as the chaining value.
        byte[] omacCiphertext = dc.DESEDEncrypt(omacData, sessionKey);


        byte[] trailskip = new byte[8];
        System.arraycopy(omacCiphertext, omacCiphertext.length - 8, trailskip, 0, 8);

        // The chaining value and the padded last block are combined by prepareOMACSource and
        // encrypted again; only the first 8 bytes of that result end up in the MAC block.
        byte[] finalOmacData = dc.prepareOMACSource(trailskip, omacLastBlock);
        byte[] macValue = dc.DESEDEncrypt(finalOmacData, sessionKey);

        byte[] macmsg = new byte[34];
        if (recordStore.midKeySetId != null) {
            System.arraycopy(recordStore.midKeySetId, 0, macmsg, 0, 2);
        }
        if (recordStore.midSerialNumber != null) {
            System.arraycopy(recordStore.midSerialNumber, 0, macmsg, 2, 8);
            System.arraycopy(recordStore.midSerialNumber, 0, macmsg, 10, 8);
        }
        // For counter 5 this gives 00 00 00 00 00 00 00 05 at bytes 18-25.
        byte[] counterValueBytes = value2bytes(counterValue, 8);
        System.arraycopy(counterValueBytes, 0, macmsg, 18, 8);
        System.arraycopy(macValue, 0, macmsg, 26, 8);
        return macmsg;
    }

    /**
     * Variant of the challenge that is covered by the MAC: its challenge data is the SHA-1 hash
     * source and its session field is the SMS session data. The sign text is SHA-1 hashed to 20
     * bytes, and a null merchant challenge leaves that field unset.
     */
    public final ChallengeMsg createChallengeSign(String signText, String merchantChallenge) {
        ChallengeMsg m = new ChallengeMsg();

        try {
            byte[] textBytes = signText.getBytes("ISO-8859-1");

            SHA1Digest hashAgent = new SHA1Digest();
            hashAgent.update(textBytes, 0, textBytes.length);
            byte[] digest = new byte[20];
            hashAgent.doFinal(digest, 0);
            // Reads hardware data, the binding key and both session challenge values, which
            // therefore enter the request only through the MAC.
            m.m_ChallengeData = createHashSourceIdAndPay();
            m.m_HashedText = digest;

            if (merchantChallenge != null) {
                m.m_MerchantChallenge = merchantChallenge.getBytes("ISO-8859-1");
            }
            m.m_SessionField = recordStore.smsSessionData;
            m.generateMessage();

        } catch (UnsupportedEncodingException ex) {
            m = null;
        }
        return m;
    }

    /**
     * Variant that is placed in the returned message: it carries the plain challenge ID and the
     * SMS session ID instead of the hash source and the session data, with the same 20-byte SHA-1
     * text hash.
     */
    public final ChallengeMsg createChallengeSend(String signText, String merchantChallenge) {
        ChallengeMsg m = new ChallengeMsg();

        try {
            // Set before text encoding, but it is lost anyway if the catch replaces the message
            // with null.
            m.m_ChallengeData = MipsSession.challengeId;
            byte[] textBytes = signText.getBytes("ISO-8859-1");

            SHA1Digest hashAgent = new SHA1Digest();
            hashAgent.update(textBytes, 0, textBytes.length);
            byte[] digest = new byte[20];
            hashAgent.doFinal(digest, 0);
            m.m_HashedText = digest;

            if (merchantChallenge != null) {
                m.m_MerchantChallenge = merchantChallenge.getBytes("ISO-8859-1");
            }
            m.m_SessionField = recordStore.smsSessionId;

            m.generateMessage();
        } catch (UnsupportedEncodingException ex) {
            m = null;
        }
        return m;
    }

    /**
     * Requires a personalised store. It MACs a message built with the sign challenge, using
     * applicationId as the skip fields, then returns a SignedMsg of type 0 holding the same fields
     * with the send challenge and that MAC.
     */
    public final byte[] prepareIdentification(int serviceCode, String identText, String merchantChallenge,
            String applicationId, String reference, IdentitySourceMsg ssidMsg) throws MID2NotPersonalisedException, MID2CounterException {

        if (!recordStore.isPersonalised()) {
            throw new MID2NotPersonalisedException("Identification failed. MobileId not personalised.");
        }

        // The increment happens before any message is built, so each call consumes one sequence
        // value even if a later step throws.
        int counterValue = increaseCounterAndReturnValue();

        // The long sequence number is cast to int; for example 2147483648 becomes -2147483648 and
        // ends up here.
        if (counterValue < 0) {
            throw new MID2CounterException("Identification failed. Internal counter error");
        }

        IdentitySourceMsg ism = new IdentitySourceMsg();
        ism.setByteFieldNumber(0, (byte) serviceCode);
        ism.setStringFieldNumber(3, reference);
        try {
            // ISO-8859-1 is a charset every Java platform must support, so the fallback to the
            // default charset is not expected to run.
            ism.setFieldNumber(1,
                    Format.hexify(recordStore.midSerialNumber).getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException ex) {
            ism.setFieldNumber(1,
                    Format.hexify(recordStore.midSerialNumber).getBytes());
        }
        ism.setByteFieldNumber(2, (byte) 1);
        // Field 4 of the MACed message is the sign variant, which differs from what is sent at
        // field 4 below.
        ism.setFieldNumber(4, createChallengeSign(identText, merchantChallenge).getMessageBuffer());
        ism.generateMessage();

        byte[] macmsg = createEncodedSignature(ism.getMessageBuffer(), recordStore.midBasisKey, counterValue, applicationId);



        // Rebuilt from scratch with the same fields 0 to 3, so only field 4 differs from the
        // message that was MACed.
        ism = new IdentitySourceMsg();
        ism.setByteFieldNumber(0, (byte) serviceCode);
        ism.setStringFieldNumber(3, reference);
        try {
            ism.setFieldNumber(1,
                    Format.hexify(recordStore.midSerialNumber).getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException ex) {
            ism.setFieldNumber(1,
                    Format.hexify(recordStore.midSerialNumber).getBytes());
        }
        ism.setByteFieldNumber(2, (byte) 1);
        ism.setFieldNumber(4, createChallengeSend(identText, merchantChallenge).getMessageBuffer());
        ism.generateMessage();


        // Field 0 holds the transmitted source message and field 1 the 34-byte MAC block.
        SignedMsg smg = new SignedMsg((byte) 0);
        smg.setFieldNumber(0, ism.getMessageBuffer());
        smg.setFieldNumber(1, macmsg);
        smg.generateMessage();

        return smg.getMessageBuffer();
    }

    /**
     * Follows prepareIdentification, but the fingerprint bytes replace the padded skip fields in
     * key derivation and the MAC steps are written out inline.
     */
    public final byte[] prepareIdentificationWithFingerprint(int serviceCode, String identText, String merchantChallenge,
            byte[] fingerprint, String reference, IdentitySourceMsg ssidMsg) throws MID2NotPersonalisedException, MID2CounterException {

        if (!recordStore.isPersonalised()) {
            throw new MID2NotPersonalisedException("Identification failed. MobileId not personalised.");
        }

        int counterValue = increaseCounterAndReturnValue();

        if (counterValue < 0) {
            throw new MID2CounterException("Identification failed. Internal counter error");
        }

        IdentitySourceMsg ism = new IdentitySourceMsg();
        ism.setByteFieldNumber(0, (byte) serviceCode);
        ism.setStringFieldNumber(3, reference);
        try {
            ism.setFieldNumber(1,
                    Format.hexify(recordStore.midSerialNumber).getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException ex) {
            ism.setFieldNumber(1,
                    Format.hexify(recordStore.midSerialNumber).getBytes());
        }
        ism.setByteFieldNumber(2, (byte) 1);
        ism.setFieldNumber(4, createChallengeSign(identText, merchantChallenge).getMessageBuffer());
        ism.generateMessage();

        byte[] data = ism.getMessageBuffer();
        byte[] midBasisKey = recordStore.midBasisKey;

        DesCrypto dc = DesCrypto.getInstance();
        // The fingerprint goes straight into key derivation without being padded to 8 bytes.
        byte[] sessionKey = dc.deriveSessionKey(midBasisKey,
                Format.convertLongTo8Bytes(counterValue), fingerprint);
        dc.generateOMACParameters(sessionKey);
        byte[] omacData = dc.getDataPart1(data);
        byte[] omacLastBlock = dc.getLastBlockPadded(data);
        byte[] omacCiphertext = dc.DESEDEncrypt(omacData, sessionKey);


        byte[] trailskip = new byte[8];
        System.arraycopy(omacCiphertext, omacCiphertext.length - 8, trailskip, 0, 8);

        byte[] finalOmacData = dc.prepareOMACSource(trailskip, omacLastBlock);
        byte[] macValue = dc.DESEDEncrypt(finalOmacData, sessionKey);

        byte[] macmsg = new byte[34];
        if (recordStore.midKeySetId != null) {
            System.arraycopy(recordStore.midKeySetId, 0, macmsg, 0, 2);
        }
        if (recordStore.midSerialNumber != null) {
            System.arraycopy(recordStore.midSerialNumber, 0, macmsg, 2, 8);
            System.arraycopy(recordStore.midSerialNumber, 0, macmsg, 10, 8);
        }
        byte[] counterValueBytes = value2bytes(counterValue, 8);
        // Overwrites the second counter byte; for counter 5 the field becomes 00 02 00 00 00 00 00
        // 05, which marks the MAC block as fingerprint-based while small counters stay readable in
        // the low bytes.
        counterValueBytes[1] = 0x02;
        System.arraycopy(counterValueBytes, 0, macmsg, 18, 8);
        System.arraycopy(macValue, 0, macmsg, 26, 8);




        // Same send-variant rebuild as in prepareIdentification.
        ism = new IdentitySourceMsg();
        ism.setByteFieldNumber(0, (byte) serviceCode);
        ism.setStringFieldNumber(3, reference);
        try {
            ism.setFieldNumber(1,
                    Format.hexify(recordStore.midSerialNumber).getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException ex) {
            ism.setFieldNumber(1,
                    Format.hexify(recordStore.midSerialNumber).getBytes());
        }
        ism.setByteFieldNumber(2, (byte) 1);
        ism.setFieldNumber(4, createChallengeSend(identText, merchantChallenge).getMessageBuffer());
        ism.generateMessage();


        SignedMsg smg = new SignedMsg((byte) 0);
        smg.setFieldNumber(0, ism.getMessageBuffer());
        smg.setFieldNumber(1, macmsg);
        smg.generateMessage();


        return smg.getMessageBuffer();
    }

    /**
     * Same two-pass scheme as identification, with a PaymentSourceMsg that adds the
     * currency/reference string at field 5 and the amount in cents at field 6.
     */
    public byte[] preparePayment(int serviceCode, String identText, String merchantChallenge,
            String paymentCurrencyAndReference, int centAmount, String applicationId,
            String reference, IdentitySourceMsg ssidMsg) throws MID2NotPersonalisedException, MID2CounterException {

        if (!recordStore.isPersonalised()) {
            throw new MID2NotPersonalisedException("Payment failed. MobileId not personalised.");
        }

        // A negative amount is detected only after this, so a rejected payment still leaves the
        // sequence number advanced.
        int counterValue = increaseCounterAndReturnValue();
        if (counterValue < 0) {
            throw new MID2CounterException("Payment failed. Internal counter error");
        }

        PaymentSourceMsg psm = new PaymentSourceMsg();

        psm.setByteFieldNumber(0, (byte) serviceCode);
        psm.setStringFieldNumber(3, reference);
        try {
            psm.setFieldNumber(1,
                    Format.hexify(recordStore.midSerialNumber).getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException ex) {
            psm.setFieldNumber(1,
                    Format.hexify(recordStore.midSerialNumber).getBytes());
        }
        psm.setByteFieldNumber(2, (byte) 1);
        psm.setFieldNumber(4, createChallengeSign(identText, merchantChallenge).getMessageBuffer());
        psm.setStringFieldNumber(5, paymentCurrencyAndReference);
        psm.setIntFieldNumber(6, centAmount);
        // Only negative values are rejected; the int range already caps the largest amount.
        if (centAmount < 0) {
            throw new IllegalArgumentException("amount is negative or too big");
        }
        psm.generateMessage();

        byte[] macmsg = createEncodedSignature(psm.getMessageBuffer(), recordStore.midBasisKey, counterValue, applicationId);




        // Rebuild for sending with the send challenge; fields 0 to 6 match the MACed message apart
        // from field 4.
        psm = new PaymentSourceMsg();

        psm.setByteFieldNumber(0, (byte) serviceCode);
        try {
            psm.setFieldNumber(1,
                    Format.hexify(recordStore.midSerialNumber).getBytes("ISO-8859-1"));
        } catch (UnsupportedEncodingException ex) {
            psm.setFieldNumber(1,
                    Format.hexify(recordStore.midSerialNumber).getBytes());
        }
        psm.setByteFieldNumber(2, (byte) 1);
        psm.setStringFieldNumber(3, reference);
        psm.setFieldNumber(4, createChallengeSend(identText, merchantChallenge).getMessageBuffer());
        psm.setStringFieldNumber(5, paymentCurrencyAndReference);
        psm.setIntFieldNumber(6, centAmount);
        if (centAmount < 0) {
            throw new IllegalArgumentException("amount is negative or too big");
        }
        psm.generateMessage();



        // Prepare for return

        SignedMsg smg = new SignedMsg((byte) 0);
        smg.setFieldNumber(0, psm.getMessageBuffer());
        smg.setFieldNumber(1, macmsg);
        smg.generateMessage();

        return smg.getMessageBuffer();
    }

    /**
     * Combines the SHA-256 SSID hash source with the hex-decoded sessionEncodePlain, encrypts the
     * result under the credential key and passes it as a cryptogram with token type 1. The
     * credential ID string is encoded with the platform default charset.
     */
    public byte[] prepareSsidPki(int serviceCode, String identText, String merchantChallenge, String credentialId,
            String reference, IdentitySourceMsg ssidMsg, String sessionEncodePlain, String encryptSrcMsg) throws MID2CounterException, MID2NotPersonalisedException {

        Mid2SSIDEncodedPlaintextMsg m2sepMsg = new Mid2SSIDEncodedPlaintextMsg();


        // Format.xor combines the 32-byte hash with the decoded session value; both must come from
        // the current session challenge and sequence number.
        m2sepMsg.plaintext = Format.xor(createHashSourceSsid(), Format.unhexify(sessionEncodePlain));


        m2sepMsg.generateMessage();


        IxmevexCommon.log("ptmsg.getMessageBuffer = " + Format.hexify(m2sepMsg.getMessageBuffer()));
        // The cryptogram and the sequence field use the sequence number before the increment that
        // happens in the overload called below.
        BidCryptogram bidCg = BidCryptogram.createBidCryptogram(recordStore.midKeySetId,
                recordStore.midSerialNumber,
                recordStore.midClientSeqNo,
                createSsidCrytogram(m2sepMsg, credentialId.getBytes()),
                1);
        IxmevexCommon.log(" " + bidCg);

        return prepareSsidPki(serviceCode, identText, merchantChallenge, ssidMsg, encryptSrcMsg, bidCg);
    }

    /**
     * Same as the String overload, but the raw credential bytes are used as given and the
     * cryptogram is tagged with token type 2.
     */
    public byte[] prepareSsidPki(int serviceCode, String identText, String merchantChallenge, byte[] credentialId,
            String reference, IdentitySourceMsg ssidMsg, String sessionEncodePlain, String encryptSrcMsg) throws MID2CounterException, MID2NotPersonalisedException {

        Mid2SSIDEncodedPlaintextMsg m2sepMsg = new Mid2SSIDEncodedPlaintextMsg();


        m2sepMsg.plaintext = Format.xor(createHashSourceSsid(), Format.unhexify(sessionEncodePlain));


        m2sepMsg.generateMessage();


        IxmevexCommon.log("ptmsg.getMessageBuffer = " + Format.hexify(m2sepMsg.getMessageBuffer()));
        BidCryptogram bidCg = BidCryptogram.createBidCryptogram(recordStore.midKeySetId,
                recordStore.midSerialNumber,
                recordStore.midClientSeqNo,
                createSsidCrytogram(m2sepMsg, credentialId),
                2);
        IxmevexCommon.log(" " + bidCg);

        return prepareSsidPki(serviceCode, identText, merchantChallenge, ssidMsg, encryptSrcMsg, bidCg);
    }

    /**
     * Wraps a prepared BidCryptogram into an encoded cryptogram message and builds an
     * EncryptSourceMsg with a challenge and the hex-decoded encrypted message. It returns both in
     * a SignedMsg of type 0x34.
     */
    public byte[] prepareSsidPki(int serviceCode, String identText, String merchantChallenge,
            IdentitySourceMsg ssidMsg, String encryptSrcMsg, BidCryptogram bidCg) throws MID2CounterException, MID2NotPersonalisedException {

        IxmevexCommon.log("recordStore.getSmsSessionId() = " + Format.hexify(recordStore.smsSessionId));
        if (!recordStore.isPersonalised()) {
            throw new MID2NotPersonalisedException("Identification failed. MobileId not personalised.");
        }

        // The returned value is only checked for range; the call matters because it advances the
        // stored sequence number.
        int counterValue = increaseCounterAndReturnValue();
        if (counterValue < 0) {
            throw new MID2CounterException("Identification failed. Internal counter error");
        }

        IdentitySourceMsg ism = new IdentitySourceMsg();

        // A supplied ssidMsg gives both signature type and reference; otherwise serviceCode is
        // used and the reference is null.
        if (ssidMsg != null) {
            ism.setByteFieldNumber(0, ssidMsg.getSignatureType());
            ism.setStringFieldNumber(3, ssidMsg.getReference());
        } else {
            ism.setByteFieldNumber(0, (byte) serviceCode);
            ism.setStringFieldNumber(3, null);
        }

        Mid2EncodedCryptogramMsg m2ecm = new Mid2EncodedCryptogramMsg();
        m2ecm.smsSessionId = recordStore.smsSessionId;
        m2ecm.midChallengeId = MipsSession.challengeId;

        // The 24 extra bytes are the fixed header: key set ID 2, UID 8, token type 2, sequence
        // number 8 and cryptogram length 4. addFieldToBuffer returns the offset after each field.
        byte[] cgramBytes = new byte[ bidCg.cryptogramLength + 24];
        int offset = bidCg.addFieldToBuffer(bidCg.keySetID, cgramBytes, 0, 2);
        offset = bidCg.addFieldToBuffer(bidCg.uid, cgramBytes, offset, 8);
        offset = bidCg.addFieldToBuffer(bidCg.tokenType, cgramBytes, offset, 2);
        offset = bidCg.addFieldToBuffer(bidCg.transactionSequenceNumber, cgramBytes, offset, 8);
        offset = bidCg.addFieldToBuffer(bidCg.cryptogramLengthBytes, cgramBytes, offset, 4);
        bidCg.addFieldToBuffer(bidCg.cryptogram, cgramBytes, offset, bidCg.cryptogramLength);

        m2ecm.midCryptogram = cgramBytes;
        m2ecm.generateMessage();
        IxmevexCommon.log("Mid2EncodedCryptogramMsg = " + Format.hexify(m2ecm.getMessageBuffer()));

        String midSn = null;
        if (recordStore.midSerialNumber != null) {
            midSn = Format.hexify(recordStore.midSerialNumber);
        }

        // Unlike the other flows, this path reads merchantChallenge without a null check, so it
        // must be non-null here.
        byte[] refBytes = merchantChallenge.getBytes();

        byte[] eMsg = Format.unhexify(encryptSrcMsg); // encrypted msg
        byte[] cId = MipsSession.challengeId; //cid
        byte[] sId = recordStore.smsSessionId;
        byte[] texttbs = identText.getBytes();

        IxmevexCommon.log("EncryptSourceMsg.createEncryptSourceMsgByReference: smg = " + ism + ", signText = " + identText);
        EncryptSourceMsg ret = new EncryptSourceMsg();
        // Signature type and reference are copied from ism, which was filled from ssidMsg or from
        // serviceCode above.
        ret.setByteFieldNumber(0, ism.getSignatureType());
        ret.setStringFieldNumber(3, ism.getReference());
        ret.setFieldNumber(1, midSn.getBytes());
        ret.setByteFieldNumber(2, (byte) 1);
        // Built by hand like the send variant: challenge ID, a SHA-1 of the identification text in
        // the default charset, the merchant challenge and the SMS session ID.
        ChallengeMsg cmsg = new ChallengeMsg();
        cmsg.m_ChallengeData = cId;

        SHA1Digest hashAgent = new SHA1Digest();
        hashAgent.update(texttbs, 0, texttbs.length);
        byte[] dgst = new byte[20];
        hashAgent.doFinal(dgst, 0);

        cmsg.m_HashedText = dgst;
        cmsg.m_MerchantChallenge = refBytes;
        cmsg.m_SessionField = sId;
        cmsg.generateMessage();

        ret.setFieldNumber(4, cmsg.getMessageBuffer());
        ret.setFieldNumber(5, eMsg);
        ret.generateMessage();

        // Type 0x34 distinguishes this wrapper from the type 0 SignedMsg used for MACed
        // identification and payment.
        SignedMsg smg = new SignedMsg((byte) 0x34);
        smg.setFieldNumber(0, ret.getMessageBuffer());
        smg.setFieldNumber(1, m2ecm.getMessageBuffer());
        smg.generateMessage();

        return smg.getMessageBuffer();
    }

    /**
     * Increments the stored sequence number and returns it truncated to int, so values above
     * Integer.MAX_VALUE come back negative.
     */
    public final int increaseCounterAndReturnValue() {
        recordStore.incrementMidClientSeqNo();
        return (int) recordStore.midClientSeqNo;
    }

    /**
     * Writes value big-endian into size bytes, least significant byte last; for value 258 and size
     * 4 the result is 00 00 01 02.
     */
    public final byte[] value2bytes(long value, int size) {
        byte[] buff = new byte[size];
        int shiftRight = 0;
        for (int i = buff.length - 1; i >= 0; i--) {
            // Each step moves 8 bits further right, so bytes above the width of the value come out
            // as 00, or as FF when the value is negative.
            buff[i] = (byte) ((value >> shiftRight) & 0xff);
            shiftRight += 8;
        }
        return buff;
    }
}
