/*
 * Account information response that maps twelve fields onto slots 0 to 11 in declaration order.
 * The fields are strings, longs for the balance and soft limit, and ints for status, counts and
 * preferences. generateMessage writes every slot before calling the base generateMessage, ignores
 * that call's result and returns true. parseMessage returns false early if the base parse fails
 * and otherwise overwrites all twelve fields.
 */
package no.ixmevex.mobile.gts.mid2;

import no.ixmevex.mobile.gts.MipsMsg;

public class MipsMid2MerchantGetAccountInfoRespMsg extends MipsMsg {

    public String m_IxmevexId = null;
    public String m_AccountNumber = null;
    public String m_AccountDescription = null;
    public long m_BalanceOre = -1;
    public String m_Currency = null;
    /**
     * m_UpdateStatus has no initializer, so Java's default 0 is written to slot 5 if it is never
     * set; the two strings after it default to null.
     */
    public int m_UpdateStatus;
    public String m_UpdateMessage;
    public String m_CardProductVersion;
    public int m_NumberOfPrizes = 0;
    public int m_PrizeNotifyPrefs = 0;
    public long m_SoftUpperLimit = -1;
    /**
     * Slot 11 is the last index used; a new field would take 12 in both generateMessage and
     * parseMessage.
     */
    public int m_CouponNotifyPrefs = -1;

    public boolean generateMessage() {
        setStringFieldNumber(0, m_IxmevexId);
        setStringFieldNumber(1, m_AccountNumber);
        setStringFieldNumber(2, m_AccountDescription);
        setLongFieldNumber(3, m_BalanceOre);
        setStringFieldNumber(4, m_Currency);
        setIntFieldNumber(5, m_UpdateStatus);
        setStringFieldNumber(6, m_UpdateMessage);
        setStringFieldNumber(7, m_CardProductVersion);
        setIntFieldNumber(8, m_NumberOfPrizes);
        setIntFieldNumber(9, m_PrizeNotifyPrefs);
        setLongFieldNumber(10, m_SoftUpperLimit);
        setIntFieldNumber(11, m_CouponNotifyPrefs);

        super.generateMessage();
        return true;
    }

    public boolean parseMessage() {
        if (super.parseMessage() == false) {
            return false;
        }
        m_IxmevexId = getStringFieldNumber(0);
        m_AccountNumber = getStringFieldNumber(1);
        m_AccountDescription = getStringFieldNumber(2);
        m_BalanceOre = getLongFieldNumber(3);
        m_Currency = getStringFieldNumber(4);
        m_UpdateStatus = getIntFieldNumber(5);
        m_UpdateMessage = getStringFieldNumber(6);
        m_CardProductVersion = getStringFieldNumber(7);
        m_NumberOfPrizes = getIntFieldNumber(8);
        m_PrizeNotifyPrefs = getIntFieldNumber(9);
        m_SoftUpperLimit = getLongFieldNumber(10);
        m_CouponNotifyPrefs = getIntFieldNumber(11);
        return true;
    }

    public MipsMid2MerchantGetAccountInfoRespMsg() {
        super((byte) '\\', (byte) 1);
    }
}
