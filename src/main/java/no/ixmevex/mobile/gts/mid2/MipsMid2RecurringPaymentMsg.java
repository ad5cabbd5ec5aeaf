/*
 * Recurring payment contract record with fourteen fields mapped to slots 0 to 13 in declaration
 * order, mixing longs, an int status, strings, dates and a flag. generateMessage writes all slots,
 * calls the base generateMessage and returns true regardless of its result. parseMessage runs the
 * base parse first and fills the fields only when it succeeds. The getters return the parsed
 * values, though the fields are also public.
 */
package no.ixmevex.mobile.gts.mid2;

import java.util.Date;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2RecurringPaymentMsg extends MipsMsg {

    /**
     * The -1 in the long and int fields and null in the dates are the values written when the
     * sender does not assign them.
     */
    public long contractId = -1;
    public long ixmevexId = -1;
    public long merchantId = -1;
    public String merchantName = null;
    public int status = -1;
    public long maxAmount = -1;
    public Date minDate = null;
    public Date maxDate = null;
    public boolean debitRequired = false;
    public String accountNumber = null;
    public Date accountExpiry = null;
    public Date lastUsed = null;
    public long amountUsed = -1;
    public Date created = null;

    public boolean generateMessage() {
        setLongFieldNumber(0, contractId);
        setLongFieldNumber(1, ixmevexId);
        setLongFieldNumber(2, merchantId);
        setStringFieldNumber(3, merchantName);
        setIntFieldNumber(4, status);
        setLongFieldNumber(5, maxAmount);
        // Dates use the date slot calls, and a null date field is passed to setDateFieldNumber as
        // is.
        setDateFieldNumber(6, minDate);
        setDateFieldNumber(7, maxDate);
        setBoolFieldNumber(8, debitRequired);
        setStringFieldNumber(9, accountNumber);
        setDateFieldNumber(10, accountExpiry);
        setDateFieldNumber(11, lastUsed);
        setLongFieldNumber(12, amountUsed);
        setDateFieldNumber(13, created);

        super.generateMessage();
        return true;
    }

    public boolean parseMessage() {

        if (super.parseMessage() == false) {
            return false;
        }

        contractId = getLongFieldNumber(0);
        ixmevexId = getLongFieldNumber(1);
        merchantId = getLongFieldNumber(2);
        merchantName = getStringFieldNumber(3);
        status = getIntFieldNumber(4);
        maxAmount = getLongFieldNumber(5);
        minDate = getDateFieldNumber(6);
        maxDate = getDateFieldNumber(7);
        debitRequired = getBoolFieldNumber(8);
        accountNumber = getStringFieldNumber(9);
        accountExpiry = getDateFieldNumber(10);
        lastUsed = getDateFieldNumber(11);
        amountUsed = getLongFieldNumber(12);
        created = getDateFieldNumber(13);

        return true;
    }

    public MipsMid2RecurringPaymentMsg() {
        // 133 is above the signed byte range, so the (byte) cast stores -123.
        super((byte) 133, (byte) 1);
    }

    /**
     * Date getters return the field's own object, so a caller that changes that object changes
     * this message.
     */
    public Date getAccountExpiry() {
        return accountExpiry;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public long getAmountUsed() {
        return amountUsed;
    }

    public long getIxmevexId() {
        return ixmevexId;
    }

    public long getContractId() {
        return contractId;
    }

    public Date getCreated() {
        return created;
    }

    public Date getLastUsed() {
        return lastUsed;
    }

    public long getMaxAmount() {
        return maxAmount;
    }

    public Date getMaxDate() {
        return maxDate;
    }

    public long getMerchantId() {
        return merchantId;
    }

    public String getMerchantName() {
        return merchantName;
    }

    public Date getMinDate() {
        return minDate;
    }

    public int getStatus() {
        return status;
    }

    public boolean isDebitRequired() {
        return debitRequired;
    }



}
