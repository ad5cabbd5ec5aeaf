/*
 * Card reply that maps sixteen fields to slots 0 to 15 for two accounts. Numbers, expiry dates and
 * account ids are in slots 0 to 5, and the two presence flags are in slots 6 and 7. Limits and
 * stored-key flags alternate in slots 8 to 11, followed by two Date values and two verification
 * strings. generateMessage fills all the slots before the base call. parseMessage reads them only
 * after the base parse succeeds.
 */
package no.ixmevex.mobile.gts.mid2;

import java.util.Date;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2GetCreditCardInfoRespMsg extends MipsMsg {

    public String m_CreditCardNumber = null;
    public String m_ExpiryDate = null;
    public String m_NpsAccountId = null;
    public String m_CreditCardNumberBpay = null;
    public String m_ExpiryDateBpay = null;
    public String m_NpsAccountIdBpay = null;
    public boolean m_HasBpAccount = false;
    public boolean m_HasBpayAccount = false;
    /**
     * Both limits default to 0L, so an unset limit is sent as zero rather than as a -1 marker.
     */
    public long remainingLimit = 0L;
    public boolean cvcKeyStored = false;
    public long remainingLimitBpay = 0L;
    public boolean cvcKeyStoredBpay = false;
    /**
     * Written and read with the Date slot helpers in slots 12 and 13, and null until set or
     * parsed.
     */
    public Date paymentCardOpensDate;
    public Date paymentCardBpayOpensDate;
    /**
     * Held as a String, not a boolean, in slots 14 and 15.
     */
    public String paymentCardVerified;
    public String paymentCardBpayVerified;

    public MipsMid2GetCreditCardInfoRespMsg() {
        super((byte) 88, (byte) 1);
    }

    public boolean generateMessage() {
        setStringFieldNumber(0, m_CreditCardNumber);
        setStringFieldNumber(1, m_ExpiryDate);
        setStringFieldNumber(2, m_NpsAccountId);
        setStringFieldNumber(3, m_CreditCardNumberBpay);
        setStringFieldNumber(4, m_ExpiryDateBpay);
        setStringFieldNumber(5, m_NpsAccountIdBpay);
        setBoolFieldNumber(6, m_HasBpAccount);
        setBoolFieldNumber(7, m_HasBpayAccount);
        setLongFieldNumber(8, this.remainingLimit);
        setBoolFieldNumber(9, this.cvcKeyStored);
        setLongFieldNumber(10, this.remainingLimitBpay);
        setBoolFieldNumber(11, this.cvcKeyStoredBpay);
        setDateFieldNumber(12, paymentCardOpensDate);
        setDateFieldNumber(13, paymentCardBpayOpensDate);
        setStringFieldNumber(14, paymentCardVerified);
        setStringFieldNumber(15, paymentCardBpayVerified);

        super.generateMessage();
        return true;
    }

    public boolean parseMessage() {
        boolean ret = false;

        ret = super.parseMessage();
        if (ret == false)
            return false;

        m_CreditCardNumber = getStringFieldNumber(0);
        m_ExpiryDate = getStringFieldNumber(1);
        m_NpsAccountId = getStringFieldNumber(2);
        m_CreditCardNumberBpay = getStringFieldNumber(3);
        m_ExpiryDateBpay = getStringFieldNumber(4);
        m_NpsAccountIdBpay = getStringFieldNumber(5);
        m_HasBpAccount = getBoolFieldNumber(6);
        m_HasBpayAccount = getBoolFieldNumber(7);
        this.remainingLimit = getLongFieldNumber(8);
        this.cvcKeyStored = getBoolFieldNumber(9);
        this.remainingLimitBpay = getLongFieldNumber(10);
        this.cvcKeyStoredBpay = getBoolFieldNumber(11);
        this.paymentCardOpensDate = getDateFieldNumber(12);
        this.paymentCardBpayOpensDate = getDateFieldNumber(13);
        this.paymentCardVerified = getStringFieldNumber(14);
        this.paymentCardBpayVerified = getStringFieldNumber(15);

        return true;
    }

    /**
     * The getters return the parsed values; the two Date fields have no getter, so callers read
     * those fields directly.
     */
    public String getCreditCardNumber() {
        return m_CreditCardNumber;
    }

    public String getExpiryDate() {
        return m_ExpiryDate;
    }

    public String getNpsAccountId() {
        return m_NpsAccountId;
    }

    public String getCreditCardNumberBpay() {
        return m_CreditCardNumberBpay;
    }

    public String getExpiryDateBpay() {
        return m_ExpiryDateBpay;
    }

    public String getNpsAccountIdBpay() {
        return m_NpsAccountIdBpay;
    }

    public boolean hasBpAccount() {
        return m_HasBpAccount;
    }

    public boolean hasBpayAccount() {
        return m_HasBpayAccount;
    }

    public long getRemainingLimit() {
        return remainingLimit;
    }

    public boolean isCvcKeyStored() {
        return cvcKeyStored;
    }

    public long getRemainingLimitBpay() {
        return remainingLimitBpay;
    }

    public boolean isCvcKeyStoredBpay() {
        return cvcKeyStoredBpay;
    }

    public String getPaymentCardBpayVerified() {
        return paymentCardBpayVerified;
    }

    public String getPaymentCardVerified() {
        return paymentCardVerified;
    }
}
